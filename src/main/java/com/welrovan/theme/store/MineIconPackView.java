/*
 * Lists installed icon packs as a grid tab by querying the package manager for five launcher theme
 * intents and merging the results with duplicate packages removed. Each entry keeps its index in
 * items, and positions maps each package name to that index. setCurrentPackage must run before
 * loading so the applied flag of each entry can be set; onLoad builds the list and adapter, reload
 * rebuilds the same list in place, and onReset releases it. Clicking an entry opens an options
 * dialog to apply or uninstall the pack; applyPack shows a progress dialog and posts the apply
 * task, and dismissProgressAndRefresh closes that dialog and refreshes the grid.
 */
package com.welrovan.theme.store;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;

import com.welrovan.theme.store.model.ThemeInfo;
import com.welrovan.theme.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class MineIconPackView extends com.welrovan.theme.store.TabView implements AdapterView.OnItemClickListener {

    private GridView gridView;
    private IconPackAdapter adapter;
    /**
     * Package compared with each entry to mark it as applied; setCurrentPackage replaces null with
     * this app's package.
     */
    String currentPackage;
    Context context;
    ProgressDialog progressDialog;
    List<ThemeInfo> items;
    /**
     * Package name to index in items, rebuilt together with items on every load.
     */
    HashMap<String, Integer> positions;

    public MineIconPackView(Context context) {
        super(context);
        this.context = context;
        inflateLayout();
    }

    public MineIconPackView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflateLayout();
    }

    public MineIconPackView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        inflateLayout();
    }

    private void addThemeEntries(PackageManager pm, List<ResolveInfo> list) {
        for (int i = 0; i < list.size(); ++i) {
            ResolveInfo ri = list.get(i);
            ThemeInfo ti = new ThemeInfo();
            ti.packageName = ri.activityInfo.packageName;
            ti.title = ri.activityInfo.loadLabel(pm).toString();
            ti.name = ti.title;
            // Matched against currentPackage, so a null current package marks no entry as applied.
            ti.applied = TextUtils.equals(ti.packageName, currentPackage);
            // The index that the entry takes in items if it is not a duplicate.
            ti.position = items.size();
            // Linear scan over the entries found so far: a package returned by several queries
            // keeps only its first entry, e.g. found by both the first and second query it keeps
            // the first one's title and index.
            boolean isExist = false;
            Iterator<ThemeInfo> iterator = items.iterator();
            while (iterator.hasNext()) {
                if (TextUtils.equals(iterator.next().packageName, ti.packageName)) {
                    isExist = true;
                    break;
                }
            }
            if (!isExist) {
                items.add(ti);
                // Maps the package to its index in items.
                positions.put(ti.packageName, ti.position);
            }
        }
    }

    private void inflateLayout() {
        LayoutInflater.from(context).inflate(R.layout.view_mine_icon_pack, this, true);
    }

    private void loadThemes() {
        if (items != null) {
            // The list is cleared in place rather than replaced, so an adapter already built on it
            // sees the new entries after notifyDataSetChanged.
            items.clear();
        } else {
            items = new ArrayList<>();
        }
        if (positions == null) {
            positions = new HashMap<>();
        } else {
            positions.clear();
        }
        try {
            final PackageManager pm = context.getPackageManager();
            List<ResolveInfo> mThemeInfo = pm.queryIntentActivities(new Intent("com.gau.go.launcherex.theme"), 0);
            addThemeEntries(pm, mThemeInfo);
            mThemeInfo = pm.queryIntentActivities(new Intent("org.adw.launcher.THEMES"), 0);
            addThemeEntries(pm, mThemeInfo);
            mThemeInfo = pm.queryIntentActivities(new Intent("com.oplus.launcher.themes"), 0);
            addThemeEntries(pm, mThemeInfo);
            final Intent intent = new Intent("android.intent.action.MAIN");
            intent.addCategory("com.fede.launcher.THEME_ICONPACK");
            mThemeInfo = pm.queryIntentActivities(intent, 0);
            addThemeEntries(pm, mThemeInfo);
            final Intent intent3 = new Intent("android.intent.action.MAIN");
            intent3.addCategory("com.anddoes.launcher.THEME");
            mThemeInfo = pm.queryIntentActivities(intent3, 0);
            addThemeEntries(pm, mThemeInfo);
        } catch (Exception e) {
            // A failing query or an out-of-memory error is only logged; the entries added before
            // the failure stay in the list.
            com.charging.util.EventLogger.logEvent(context, "ThemeStore", "ex_initThemeData");
        } catch (OutOfMemoryError e) {
            com.charging.util.EventLogger.logEvent(context, "ThemeStore", "oom_initThemeData");
        }
    }

    static void dismissProgressAndRefresh(MineIconPackView view) {
        if (view.progressDialog != null) {
            view.progressDialog.dismiss();
        }
        view.refreshAdapter();
    }

    final void refreshAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void reload() {
        // Rebuilds the lists first, then notifies the adapter, which still holds the same items
        // list.
        loadThemes();
        refreshAdapter();
    }

    public final void applyPack(int position) {
        // Nothing happens for the pack that is already applied.
        if (!items.get(position).applied) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage(context.getString(R.string.applying));
            progressDialog.show();
            // The apply task runs 100 ms later on the view's handler, after the progress dialog is
            // shown.
            postDelayed((new MineIconPackApplyThemeTask(this, position)), 100);
        }
    }

    @Override
    protected final void onLoad(Bundle mBundle) {
        super.onLoad(mBundle);
        gridView = (GridView) findViewById(R.id.grid_view);
        gridView.setOnItemClickListener(this);

        positions = new HashMap<>();
        loadThemes();
        if (adapter != null) {
            adapter.release();
        }
        // With no packs the empty layout is inflated as the grid's empty view, which the grid hides
        // once a reload finds packs.
        if (items.size() == 0) {
            LayoutInflater.from(context).inflate(R.layout.layout_empty, this, true);
            // inflate with attach appends the empty layout as the last child, so the final child
            // is the view just inflated.
            gridView.setEmptyView(getChildAt(getChildCount() - 1));
        }
        // The adapter shares the items list, so later reloads change it in place without a new
        // adapter.
        adapter = new IconPackAdapter(context, items);
        gridView.setAdapter(adapter);
    }

    @Override
    public final void setCurrentPackage(String mCurrentPackage) {
        currentPackage = mCurrentPackage;
        if (currentPackage == null) {
            currentPackage = context.getPackageName();
        }
        // The superclass receives the original argument, which may be null, while this class keeps
        // the fallback package.
        super.setCurrentPackage(mCurrentPackage);
    }

    @Override
    protected final void onReset() {
        super.onReset();
        if (adapter != null) {
            adapter.release();
        }
        // Needs items and positions to exist, which is only the case after onLoad or loadThemes
        // has run.
        items.clear();
        positions.clear();
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, View view, final int position, long id) {
        OptionsDialog mOptionsDialog = new OptionsDialog(context);
        String mThemePkg = items.get(position).packageName;
        items.get(position);

        ListView mListView = new ListView(context);
        List<String> mList = new ArrayList<>();
        mList.add(context.getString(R.string.icon_pack_apply));
        mList.add(context.getString(R.string.icon_pack_uninstall));

        mListView.setAdapter(new OptionsAdapter(context, mList));
        mOptionsDialog.setContent(mListView);
        // The width is set after setContent, because a new ListView has no layout params until it
        // has a parent.
        mListView.getLayoutParams().width = (int) getResources().getDimension(R.dimen.option_dialog_width);
        // The option listener gets the clicked position, its package and the dialog, so it can act
        // on that entry and close the dialog.
        mListView.setOnItemClickListener(new MineIconPackItemClickListener(this, position, mThemePkg, mOptionsDialog));
        mOptionsDialog.show();
        refreshAdapter();
    }
}
