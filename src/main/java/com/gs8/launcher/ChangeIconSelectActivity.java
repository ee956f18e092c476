/*
 * Loads the pack's resources from the package_name extra and parses its appfilter XML once in
 * onCreate. The bitmaps are kept in mIcons, which both the grid adapter and the click handler
 * index by position. The window title comes from the app_name extra.
 */
package com.gs8.launcher;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import org.xmlpull.v1.XmlPullParser;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

/**
 * The icons of one icon pack (the drawables that its appfilter names); the one tapped goes back
 * as PNG bytes in "package_icon".
 */
public class ChangeIconSelectActivity extends Activity {
    private final ArrayList<Bitmap> mIcons = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("app_name"));
        String packageName = getIntent().getStringExtra("package_name");
        ArrayList<String> names = new ArrayList<>();
        try {
            Resources resources = getPackageManager().getResourcesForApplication(packageName);
            // If the pack has no appfilter, getIdentifier returns 0 and getXml throws; the catch
            // below then leaves the grid empty.
            XmlPullParser parser = resources.getXml(resources.getIdentifier("appfilter", "xml", packageName));
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                // Only start tags are checked, and a tag with no drawable attribute gives null and
                // is skipped.
                String name = event == XmlPullParser.START_TAG ? parser.getAttributeValue(null, "drawable") : null;
                // A name already taken, or one that resolves to 0, is skipped, so an icon mapped
                // to several apps appears once and names stays index-aligned with mIcons.
                int id = name == null || names.contains(name) ? 0 : resources.getIdentifier(name, "drawable", packageName);
                if (id != 0) {
                    names.add(name);
                    // A drawable that is not a BitmapDrawable throws here, which ends parsing and
                    // keeps only the icons gathered before it.
                    mIcons.add(((BitmapDrawable) resources.getDrawable(id, null)).getBitmap());
                }
            }
        } catch (Exception e) {
            // A pack without a readable appfilter offers no icons.
        }
        GridView grid = new GridView(this);
        grid.setNumColumns(4);
        grid.setAdapter(new ArrayAdapter<Bitmap>(this, 0, mIcons) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Recycled cells are always ImageViews, since this adapter makes no other view
                // type.
                ImageView view = convertView != null ? (ImageView) convertView : new ImageView(getContext());
                view.setImageBitmap(getItem(position));
                return view;
            }
        });
        grid.setOnItemClickListener((parent, view, position, id) -> {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            mIcons.get(position).compress(Bitmap.CompressFormat.PNG, 100, out);
            setResult(RESULT_OK, new Intent().putExtra("package_icon", out.toByteArray()));
            finish();
        });
        setContentView(grid);
    }
}
