/*
 * Lists installed apps so the user can uninstall them and reorder the list by name, install date
 * or code size. onCreate builds the views, then the data, then the listeners. initData starts a
 * background HandlerThread, fills mAppsListItem synchronously through getAllApps, attaches the
 * adapter and then starts a separate search thread. Items come from the application's own app list
 * when it is a SearchApplication, and otherwise from a launcher-activity query. A package-removed
 * receiver is registered for the activity's lifetime; onDestroy unregisters it and quits the
 * handler thread.
 */
package com.welrovan.sidebar;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.ListView;

import com.battery.model.AppItem;
import com.analytics.agent.AnalyticsAgent;
import com.example.search.SearchApplication;
import com.example.search.model.AppEntry;
import com.welrovan.sidebar.utils.StatusBarUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public  class CleanerActivity extends AppCompatActivity {
    public static final int INSTALL = 1;
    private PackageManager pm;
    private ListView mListView;
    private Button mUninstallButton;
    private Toolbar mToolBar;
    /**
     * Same string as the platform's package-removed broadcast, which is sent for any package
     * removal; initListener matches it together with the package data scheme.
     */
    public static final String ACTION_UNINSTALL = "android.intent.action.PACKAGE_REMOVED";
    public InstallAdapter mInstallAdapter;
    private UninstallReceiver mUninstallReceiver;
    private HandlerThread mLoadDataThread;// 开线程负责从手机上拉取应用和设置数据
    /**
     * Bound to mLoadDataThread's looper, so messages that getAllApps sends here are handled off
     * the main thread; it must exist before getAllApps runs.
     */
    private Handler mLoadDataHandler;

    /**
     * Holds the ApplicationInfo of each item whose package lookup succeeded, which is the input
     * getPackageSizes expects; created lazily and cleared on every getAllApps call.
     */
    List<ApplicationInfo> packages = null;
    private Thread searchThread;

    /**
     * Groups items by package name, so a package with several launcher entries maps to a list of
     * several items.
     */
    HashMap<String, ArrayList<AppItem>> mAppsMapItem = new HashMap<String, ArrayList<AppItem>>();
    /**
     * The list the sort menu reorders and setData replaces; getAllApps leaves it sorted by name.
     */
    ArrayList<AppItem> mAppsListItem = new ArrayList<AppItem>();
    Lock lock = new ReentrantLock();
    static int index = 0;
    int count = 0;
    Handler mHandler = new Handler();

    /**
     * Created while the activity is constructed, so its callback runs on the main thread's looper.
     */
    Handler myHandler = new Handler(new MainHandlerCallback(this));

    protected void onResume() {
        super.onResume();
        AnalyticsAgent.onResume(this);
    }

    protected void onPause() {
        super.onPause();
        AnalyticsAgent.onPause(this);
    }

    private void loadData() {
        // Each call creates and starts a new plain thread running SearchTask; the previous
        // reference in searchThread is simply replaced.
        searchThread = new Thread(new SearchTask(this), "search_thread");//开启线程
        searchThread.start();
    }

    private void initView() {
        setContentView(R.layout.activity_cleaner);
        // Uses the platform list id, so the layout's ListView must be declared with
        // android.R.id.list.
        mListView = (ListView) findViewById(android.R.id.list);
        mUninstallButton = (Button) findViewById(R.id.uninstall_button);
        mToolBar = (Toolbar) findViewById(R.id.toolbar);
        mToolBar.setNavigationIcon(getResources().getDrawable(R.drawable.toolbar_icon));
        // 设置沉浸式状态栏
        StatusBarUtils.setStatusBarColor(this, Color.parseColor("#00a8ff"));
        // toolbar
        setSupportActionBar(mToolBar);
        //返回home按钮
        getSupportActionBar().show();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void initData() {
        pm = getPackageManager();
        // Order matters: the load-data handler must exist before getAllApps, whose launcher-query
        // branch sends messages to it, and the list must be filled before the adapter is created
        // and attached.
        initLoadDataThread();
        getAllApps();
        mInstallAdapter = new InstallAdapter(this);
        mListView.setAdapter(mInstallAdapter);
        loadData();
    }

    private void initListener() {
        mUninstallButton.setOnClickListener(new UninstallClickListener(this));

        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_UNINSTALL);
        // Removal broadcasts carry a package: data URI, and a filter without a data scheme would
        // not match them.
        filter.addDataScheme("package");
        // The null check keeps registration to at most once per instance, matching the single
        // unregister in onDestroy.
        if (mUninstallReceiver == null) {
            mUninstallReceiver = new UninstallReceiver(this);
            registerReceiver(mUninstallReceiver, filter);
        }
        mToolBar.setNavigationOnClickListener(new ToolbarNavListener(this));
    }

    private void initLoadDataThread() {
        //初始化无界面的线程和handler，开线程从后台加载应用
        this.mLoadDataThread = new HandlerThread("LoadDataThread");
        this.mLoadDataThread.start();
        // getLooper waits until the started thread has prepared its looper, which is why start()
        // must come first.
        this.mLoadDataHandler = new LoadDataHandler(this, this.mLoadDataThread.getLooper());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run first because initData and initListener both use the views it looks
        // up.
        initView();
        initData();
        initListener();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_cleaner, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mUninstallReceiver != null) {
            try {
                // unregisterReceiver throws IllegalArgumentException for a receiver that is not
                // registered, hence the swallowed exception.
                unregisterReceiver(mUninstallReceiver);
                mUninstallReceiver = null;
            } catch (Exception e) {
                //broadcastReceiver not registered 运行时错误
            }
        }
        if (this.mLoadDataThread != null) {
            try {
                // quit discards any messages still queued for LoadDataHandler.
                this.mLoadDataThread.quit();
            } catch (Exception e) {
                //do nothing
            }
        }
    }

    /**
     * Each of these three sorts reorders the given list in place with a comparator that holds this
     * activity; callers then pass the same list to setData so the adapter redraws.
     */
    public void sortByInstallDate(ArrayList<AppItem> appItems) {
        Collections.sort(appItems, new InstallDateComparator(this));
    }

    public void sortByName(ArrayList<AppItem> appItems) {
        Collections.sort(appItems, new NameComparator(this));
    }

    public void sortByCodeSize(ArrayList<AppItem> appItems) {
        Collections.sort(appItems, new CodeSizeComparator(this));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean ret = false;

        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                ret = true;
                break;
            case R.id.sort_by_date:
                sortByInstallDate(mAppsListItem);
                setData(mAppsListItem, true);
                ret = true;
                break;
            case R.id.sort_by_name:
                sortByName(mAppsListItem);
                setData(mAppsListItem, true);
                ret = true;
                break;
            case R.id.sort_by_size:
                sortByCodeSize(mAppsListItem);
                setData(mAppsListItem, true);
                ret = true;
                break;

            default:
                ret = super.onOptionsItemSelected(item);
                break;
        }

        return ret;
    }

    /**
     * Replaces mAppsListItem and notifies the existing adapter, or creates and attaches an adapter
     * when none exists yet.
     */
    public void setData(ArrayList<AppItem> data, boolean isSort) {
        mAppsListItem = data;
        if (mInstallAdapter != null) {
            mInstallAdapter.notifyDataSetChanged();
        } else {
            mInstallAdapter = new InstallAdapter(this);
            mListView.setAdapter(mInstallAdapter);
        }
    }

    public void uninstallAPK(String packageName) {
        // Opens the system uninstall confirmation for the package; nothing is removed until the
        // user confirms, and only then does the package-removed broadcast arrive.
        Uri packageURI = Uri.parse("package:" + packageName);
        Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageURI);
        startActivity(uninstallIntent);
    }

    private Method getMethod(String name) {
        Method method = null;
        // getMethods returns public methods, including inherited ones, in no fixed order. The
        // first method whose name matches is returned regardless of its parameter list, and null
        // is returned when none matches.
        Method[] methods = this.pm.getClass().getMethods();
        int length = methods.length;
        for (int i = 0; i < length; i++) {
            method = methods[i];
            if (method.getName().equals(name)) {
                return method;
            }
        }
        return null;
    }

    public void getAllApps() {

        // Resets both the item list and packages, so repeated calls rebuild the data rather than
        // append to it.
        if (mAppsListItem.size() > 0) {
            mAppsListItem.clear();
        }
        if (packages == null) {
            packages = new ArrayList<ApplicationInfo>();
        } else {
            packages.clear();
        }
        // This path uses the application's cached entries: items get the entry's title and icon
        // but no ResolveInfo, and nothing is sent to the load-data handler.
        if (getApplication() instanceof SearchApplication) {
            ArrayList<AppEntry> mAllApps = ((SearchApplication) getApplication()).getAllApps();
            if (mAllApps != null && !mAllApps.isEmpty()) {
                PackageManager packageManager = getPackageManager();
                for (AppEntry appEntry : mAllApps) {
                    AppItem item = new AppItem();
                    // The package name is set only when the entry's intent names a component;
                    // otherwise it keeps AppItem's default.
                    if (appEntry.intent != null && appEntry.intent.getComponent() != null && appEntry.intent.getComponent().getPackageName() != null)
                        item.packageName = appEntry.intent.getComponent().getPackageName();
                    item.appName = appEntry.title;
                    item.icon = appEntry.icon;
                    // The item is added to the list and map before the package lookup, so an entry
                    // whose package is not found still appears, just without an install time, a
                    // user flag or an ApplicationInfo.
                    mAppsListItem.add(item);//加入到list
                    if (mAppsMapItem.containsKey(item.packageName)) {
                        (mAppsMapItem.get(item.packageName)).add(item);
                    } else {
                        ArrayList<AppItem> list = new ArrayList<AppItem>();
                        list.add(item);
                        mAppsMapItem.put(item.packageName, list);
                    }
                    try {
                        ApplicationInfo aInfo = packageManager.getApplicationInfo(item.packageName, 0);
                        PackageInfo pInfo = packageManager.getPackageInfo(item.packageName, 0);
                        item.setInstallTime(pInfo.firstInstallTime);
                        // Masking with FLAG_SYSTEM yields either 0 or the flag's value, so <= 0
                        // means not a system app. An app outside the system image gives 0 and
                        // userApp 1; a system-image app gives userApp 0.
                        if ((aInfo.flags & ApplicationInfo.FLAG_SYSTEM) <= 0) {
                            //非系统应用
                            item.userApp = 1;
                        } else {
                            item.userApp = 0;
                        }
                        packages.add(aInfo);
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }

                }
            }
        } else {

            PackageManager pManager = getPackageManager();
            List<ResolveInfo> apps = null;
            Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
            mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            // Matches every activity that has both MAIN and LAUNCHER, so a package with several
            // launcher icons yields several items.
            apps = pManager.queryIntentActivities(mainIntent, PackageManager.GET_ACTIVITIES);

            for (ResolveInfo info : apps) {
                try {
                    AppItem item = new AppItem();
                    item.packageName = info.activityInfo.packageName;
                    // Both lookups happen before the item is stored anywhere, so a
                    // NameNotFoundException here drops the item completely.
                    ApplicationInfo aInfo = pManager.getApplicationInfo(item.packageName, 0);
                    PackageInfo pInfo = pManager.getPackageInfo(item.packageName, 0);
                    item.resolveInfo = info;
                    item.appName = (String) item.resolveInfo.loadLabel(getPackageManager());
                    item.setInstallTime(pInfo.firstInstallTime);
                    //根据ApplicationInfo下flags属性，来判断是否是系统应用
                    if ((aInfo.flags & ApplicationInfo.FLAG_SYSTEM) <= 0) {
                        //非系统应用
                        item.userApp = 1;
                    } else {
                        item.userApp = 0;
                    }
                    mAppsListItem.add(item);//加入到list
                    if (mAppsMapItem.containsKey(item.packageName)) {
                        (mAppsMapItem.get(item.packageName)).add(item);
                    } else {
                        ArrayList<AppItem> list = new ArrayList<AppItem>();
                        list.add(item);
                        mAppsMapItem.put(item.packageName, list);
                    }
                    packages.add(aInfo);
                    // Each item that is built successfully is also posted to the background
                    // handler, one message per item.
                    Message msg = mLoadDataHandler.obtainMessage();
                    msg.obj = item;
                    mLoadDataHandler.sendMessage(msg);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }

            }

        }
        //排序
        sortByName(mAppsListItem);
    }

    public void getPackageSizes(final List<ApplicationInfo> packages) {//查询安装的应用大小
        // getPackageSizeInfo is a hidden PackageManager method, so it is found by name through
        // reflection rather than called directly.
        Method method = getMethod("getPackageSizeInfo");
        for (int i = 0; i < packages.size(); i++) {
            ApplicationInfo app = packages.get(i);
            try {
                // One call per package, each with its own SizeInfoCallback sharing the packages
                // list. Results arrive asynchronously through the callback, and reflection
                // failures are printed before the loop moves on.
                method.invoke(this.pm, new Object[]{app.packageName, new SizeInfoCallback(this, packages)});
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }
}
