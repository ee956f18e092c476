/*
 * Shows a list of bitmaps as ViewPager pages. Each page inflates gallery_item and sets the bitmap
 * at its position on gallery_image. The inflated view itself is returned as the page key, so
 * isViewFromObject compares identity and destroyItem removes that same view from the container.
 */
package com.welrovan.theme.store.gallery;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.welrovan.theme.R;

import java.util.List;

public final class GalleryPagerAdapter extends PagerAdapter{

	private Context context;
	private List<Bitmap> bitmaps;

	public GalleryPagerAdapter(Context context, List<Bitmap> bitmaps) {
		this.context = context;
		this.bitmaps = bitmaps;
	}

	@Override
	public final void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public final int getCount() {
		// The count follows the list passed to the constructor, which is held by reference;
		// changes to it need notifyDataSetChanged.
		return bitmaps.size();
	}

	@Override
	public final Object instantiateItem(ViewGroup container, int position) {
		View view = View.inflate(context, R.layout.gallery_item, null);
		((ImageView) view.findViewById(R.id.gallery_image)).setImageBitmap(bitmaps.get(position));
		container.addView(view);
		return view;
	}

	@Override
	public final boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
