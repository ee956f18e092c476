/*
 * Shows the detail screen for one theme, passed in the intent as a ThemeInfo, with a screen-sized
 * preview, a like count and buttons to go back, apply or uninstall. onCreate reads the intent,
 * sizes the preview, and picks its source: the theme package's own drawable or app icon, a preview
 * URL, a background task for extra preview paths, or a bundled drawable chosen by package name.
 * onClick drives applying: an offline store theme goes through applyStoreTheme, which broadcasts
 * to this app and then sets the wallpaper or calls onThemeApplied, while every other theme is
 * posted to the handler after 100 ms. onGlobalLayout resizes the preview only once layoutReady is
 * true, which markLayoutReady sets. previewWidth and previewHeight are computed in onCreate and
 * are also the target size for decoding in loadPreviewBitmap.
 */
package com.welrovan.theme.store;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welrovan.theme.IconConfig;
import com.welrovan.theme.R;
import com.welrovan.theme.store.config.ThemeConfig;
import com.welrovan.theme.store.model.ThemeInfo;
import com.welrovan.theme.store.util.BitmapLoader;
import com.welrovan.theme.store.util.ScreenUtil;
import com.welrovan.theme.store.util.StoragePaths;
import com.welrovan.theme.store.util.StoreInitializer;
import com.welrovan.theme.store.util.TraceLogger;
import com.welrovan.theme.store.util.ViewBackgroundUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class ThemeApplyActivity extends AppCompatActivity
        implements View.OnClickListener, ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Full-screen layer behind the preview; fillWithColor and setPreviewBitmap replace its
     * background.
     */
    private RelativeLayout previewLayout;
    /**
     * Backdrop color for icon previews, read in onCreate from the "theme_icon_bg_color" extra with
     * a fixed default.
     */
    private int iconBackgroundColor;
    private FrameLayout contentFrame;
    /**
     * Instance fields, so the aspect-ratio test runs on the first pass of onCreate for each
     * activity instance.
     */
    private volatile boolean screenChecked;
    /**
     * Drawable names tried in this order by loadPreviewBitmap when the "theme_preview1" string
     * does not name a drawable.
     */
    public static final String[] previewNames = {"theme_preview1", "theme_preview", "preview", "preview1", "themepreview"};
    /**
     * Maps a package name to a one-slot array holding its decoded preview; the slot starts null,
     * and onCreate can also store an app icon bitmap here.
     */
    private HashMap<String, Bitmap[]> previewCache;
    /**
     * Packages whose cached bitmap is an app icon, not a preview; those are drawn centered on
     * iconBackgroundColor rather than stretched.
     */
    private ArrayList<String> iconCachedPackages;
    private PackageManager packageManager;
    ThemeInfo themeInfo;
    private View previewItem;
    ImageView previewImage;
    /**
     * List position from the intent, sent back in the apply and uninstall broadcasts and handed to
     * ApplyThemeRunnable.
     */
    private int position;
    LinearLayout previewContainer;
    TextView countView;
    ImageView likeIcon;
    private LinearLayout wallpaperToggle;
    private ProgressDialog progressDialog;
    private Button applyButton;
    /**
     * Preview size in pixels: previewHeight is screen height less 74 dp, 48 dp and any navigation
     * bar, and previewWidth is 0.52 of it.
     */
    int previewWidth;
    int previewHeight;
    private volatile boolean tallScreen;
    private LinearLayout backLayout;
    /**
     * Up to three preview paths taken from previewUrls entries 1 to 3 and handed to
     * PreviewLoadTask; slots without a path stay null.
     */
    private String[] extraPreviewPaths;
    private ImageView themeImage;
    private TextView nameView;
    private ImageView uninstallView;
    private RelativeLayout rootLayout;
    private TextView nameLabel;
    private HorizontalScrollView thumbnailScroll;
    static final int placeholderRes = R.drawable.r;
    /**
     * Like count shown in countView, and whether the user liked this theme; both are loaded in
     * onCreate.
     */
    int count;
    boolean liked;

    private int mode = 0;
    /**
     * Created at the end of onCreate; onClick posts ApplyThemeRunnable on it, so a click can only
     * arrive after it exists.
     */
    Handler handler;

    /**
     * Makes a 200 × 800 bitmap of a single color and uses it as the layer background, so an icon
     * preview sits on a matching backdrop.
     */
    private void fillWithColor(int color) {
        Bitmap bitmap = Bitmap.createBitmap(200, 800, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        setPreviewBitmap(bitmap);
    }

    /**
     * Every background change of the preview layer passes through here.
     */
    private void setPreviewBitmap(Bitmap bitmap) {
        ViewBackgroundUtil.setBackground(bitmap, previewLayout);
    }

    /** 供外部类设置预览背景 **/
    static void applyPreviewBackground(ThemeApplyActivity activity, Bitmap bitmap) {
        // Static so other classes in the package can reach the private setter.
        activity.setPreviewBitmap(bitmap);
    }

    /**
     * Returns the cached preview for a package, or opens the package's context, finds a preview
     * drawable and decodes it at previewWidth × previewHeight.
     */
    private Bitmap loadPreviewBitmap(String packageName) {
        Bitmap[] previewData = previewCache.get(packageName);
        Context context;
        if (previewData == null) {
            try {
                context = createPackageContext(packageName, 2);
            } catch (PackageManager.NameNotFoundException e) {
                // 找不到主题包时退回到本应用
                context = this;
            }
            // createPackageContext either returns a context or throws, and the catch falls back to
            // this activity, so this return is a guard only.
            if (context == null) return null;

            // The empty slot is stored before decoding, so the cache entry exists even if decoding
            // yields null.
            previewData = new Bitmap[1];
            previewCache.put(packageName, previewData);
        } else {
            context = null;
        }

        Bitmap bitmap = previewData[0];
        if (bitmap == null) {
            Resources resources = context.getResources();
            // First choice is a string resource whose value names the drawable; if
            // "theme_preview1" holds "my_preview", the drawable "my_preview" is looked up.
            int stringId = resources.getIdentifier("theme_preview1", "string", context.getPackageName());
            int drawableId = 0;
            if (stringId > 0) {
                drawableId = resources.getIdentifier(resources.getString(stringId),
                        "drawable", context.getPackageName());
            }
            // The fallback stops at the first name that resolves; if only "preview" exists, the
            // loop checks two names and then finds it. If none exists, drawableId stays 0 and is
            // still passed to decode.
            if (drawableId == 0) {
                for (int i = 0; i < previewNames.length; i++) {
                    drawableId = resources.getIdentifier(previewNames[i],
                            "drawable", context.getPackageName());
                    if (drawableId > 0) break;
                }
            }

            bitmap = BitmapLoader.decode(context.getResources(), drawableId, previewWidth, previewHeight);
            // The result is stored even when null, and a null slot sends a later call into
            // decoding again.
            previewData[0] = bitmap;
        }

        return bitmap;
    }

    /** A config theme that could not be downloaded: the user is told, and nothing is applied. */
    final void onThemeDownloadFailed() {
        // The dialog dismissed here is the one onClick creates before handing the work to
        // ApplyThemeRunnable.
        progressDialog.dismiss();
        Toast.makeText(this, R.string.theme_download_failed, Toast.LENGTH_SHORT).show();
    }

    /** 隐藏progressDialog并提示主题已应用 **/
    final void onThemeApplied() {
        // progressDialog is only created by an apply click, so no toast appears unless an apply is
        // under way.
        if (progressDialog != null) {
            progressDialog.dismiss();
            Toast.makeText(this, "Theme applied, go back to desktop to use", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Applies a theme unpacked in the store's folder: the launcher takes it, then its wallpaper is
     * set when the theme has one.
     */
    final void applyStoreTheme() {
        // Set first, so a second tap on the apply button returns early in onClick.
        themeInfo.applied = true;
        String themeName = themeInfo.name;
        // The action is built from this app's package name, and setPackage delivers the broadcast
        // only to this app.
        Intent intent = new Intent(getPackageName() + ".ACTION_APPLY_THEME");
        // 存放主题名字
        intent.putExtra("EXTRA_THEME_FILE_NAME", themeName);
        intent.putExtra("EXTRA_THEME_PKG", themeInfo.packageName);
        intent.putExtra("EXTRA_THEME_NAME", themeInfo.name);
        // The whole ThemeInfo travels as "theme_data", the same key onCreate reads it from with
        // getSerializableExtra.
        intent.putExtra("theme_data", themeInfo);
        // position就是当前主题在列表中的位置
        intent.putExtra("position", position);
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
        // 主题名去掉首尾空格后拼出壁纸路径
        String wallpaper = StoragePaths.themeDir + themeInfo.name.trim() + "/wallpaper.jpg";
        if (StoragePaths.exists(wallpaper)) {
            // The wallpaper is set on the thread pool, not the main thread; without a wallpaper
            // file the apply ends at once with onThemeApplied.
            new WallpaperApplyTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{wallpaper});
        } else {
            onThemeApplied();
        }
    }

    /** 供外部类标记布局已就绪 **/
    static boolean markLayoutReady(ThemeApplyActivity activity) {
        // Opens the gate in onGlobalLayout; the return value is always true.
        activity.layoutReady = true;
        return true;
    }

    /**
     * When true, applyWallpaper never sets a wallpaper and returns false.
     */
    boolean wallpaperBlocked = false;
    /**
     * Looks up the string "theme_wallpaper" in the theme package, whose value names a drawable,
     * and sets that as the wallpaper. It returns false when either lookup fails, when
     * wallpaperBlocked is set, or on any exception, such as a package that is not installed.
     */
    protected final boolean applyWallpaper(String packageName) {
        try {
            Context context = createPackageContext(packageName, 2);
            Resources resources = context.getResources();
            int stringId = resources.getIdentifier("theme_wallpaper", "string", packageName);
            if (stringId > 0) {
                int drawableId = resources.getIdentifier(resources.getString(stringId),
                        "drawable", packageName);
                // wallpaperBlocked表示是否禁止应用壁纸
                if (drawableId > 0 && !wallpaperBlocked) {
                    ScreenUtil.setWallpaper(this, resources, drawableId);
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /** 点击返回关闭详情界面；点击“应用”按钮应用主题；点击卸载按钮发送卸载广播 **/
    @Override
    public void onClick(View v) {
        // Back control: closes the screen.
        if (v.getId() == R.id.n) {
            finish();
        } else if (v.getId() == R.id.P) {
            // Copied into a final local so the value can be handed to ApplyThemeRunnable.
            final int position = this.position;
            // 已在应用中则忽略
            if (themeInfo.applied) {
                return;
            }
            MobclickThemeReceiver.onEvent(this, "theme_mine_click_apply_theme");
            // 显示进度对话框
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(getString(R.string.applying));
            progressDialog.show();
            // A config theme is downloaded first, through ApplyThemeRunnable.
            if (themeInfo.isStoreTheme && !themeInfo.isOnline) {
                applyStoreTheme();
            } else {
                handler.postDelayed(new ApplyThemeRunnable(this, position), 100L);
            }
        } else if (v.getId() == R.id.i) {
            final String pkg = themeInfo.packageName;
            final String themeName = themeInfo.name;
            // A theme that lives in this app's own package is never uninstalled; the click then
            // does nothing. Otherwise the broadcast carries position, package and name, and the
            // screen closes.
            if (!TextUtils.equals(getPackageName(), pkg)) {
                Intent intent = new Intent("uninstall_theme");
                intent.putExtra("uninstall_position", position);
                intent.putExtra("uninstall_pkg", pkg);
                intent.putExtra("uninstall_name", themeName);
                sendBroadcast(intent);
                finish();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // screenHeight is 0 until ThemeConfig.init has run, and the preview sizes below are
        // computed from it.
        if (ThemeConfig.screenHeight == 0) {
            ThemeConfig.init(getApplicationContext());
        }
        StoreInitializer.initialize();

        super.onCreate(savedInstanceState);
        //下面一行让其全屏显示，主要是将状态栏隐藏起来
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.v);
        // 设置界面只显示为竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        rootLayout = (RelativeLayout) findViewById(R.id.ae);
        themeImage = (ImageView) findViewById(R.id.af);
        nameView = (TextView) findViewById(R.id.ag);
        previewContainer = (LinearLayout) findViewById(R.id.V);
        nameLabel = (TextView) findViewById(R.id.T);
        likeIcon = (ImageView) findViewById(R.id.r);
        countView = (TextView) findViewById(R.id.S);
        applyButton = (Button) findViewById(R.id.P);       // 底部的应用主题按钮
        backLayout = (LinearLayout) findViewById(R.id.n); // 回退x
        wallpaperToggle = (LinearLayout) findViewById(R.id.Q);
        thumbnailScroll = (HorizontalScrollView) findViewById(R.id.H);
        previewLayout = (RelativeLayout) findViewById(R.id.l); // =预览显示层=
        uninstallView = (ImageView) findViewById(R.id.i);  // 卸载按钮

        // 获取root布局layout参数
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) rootLayout.getLayoutParams();
        if (!screenChecked) {
            screenChecked = true;
            tallScreen = false;

            // Below this SDK level tallScreen stays false and no margin is added.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
                if (windowManager != null) {
                    Display display = windowManager.getDefaultDisplay();
                    Point point = new Point();
                    //getRealSize()仅仅存在于JELLY_BEAN_MR1及以上
                    display.getRealSize(point);
                    float width, height;
                    // 取短边为宽，长边为高
                    if (point.x < point.y) {
                        width = point.x;
                        height = point.y;
                    } else {
                        width = point.y;
                        height = point.x;
                    }
                    // 长宽比不小于1.97视为长屏
                    if (height / width >= 1.97f) {
                        tallScreen = true;
                    }
                }
            }
        }
        // On tall screens the root moves down by the system status bar height, looked up by name;
        // if that dimension is missing, 0 is added.
        if (tallScreen) {
            int marginTop = params.topMargin;
            int resourceStatusBar = getResources().getIdentifier("status_bar_height", "dimen", "android");
            int statusBarHeight = 0;
            if (resourceStatusBar > 0) {
                statusBarHeight = getResources().getDimensionPixelSize(resourceStatusBar);
            }
            // 最后的marginTop = 之前的marginTop + 状态栏的高度
            params.topMargin = marginTop + statusBarHeight;
        }

        // Fresh caches for each activity instance.
        previewCache = new HashMap<>();
        iconCachedPackages = new ArrayList<>();
        packageManager = getPackageManager();
        Intent intent = getIntent();
        // Intent传递的是Serializable，所以*类要实现Serializable
        themeInfo = (ThemeInfo) intent.getSerializableExtra("theme_data");
        position = intent.getIntExtra("position", 0);
        iconBackgroundColor = intent.getIntExtra("theme_icon_bg_color", -9122305);

        // 设置当前主题的名字
        nameView.setText(themeInfo.name);
        nameLabel.setText(themeInfo.name);
        // 存放其它3个预览图的地址
        extraPreviewPaths = new String[3];
        // 包名与当前app包名不同时显示卸载按钮
        if (!TextUtils.equals(getPackageName(), themeInfo.packageName)) {
            uninstallView.setVisibility(View.VISIBLE);
        } else {
            uninstallView.setVisibility(View.INVISIBLE);
        }
        // 以下包名不显示卸载按钮
        if (TextUtils.equals(themeInfo.packageName, "com.oro.launcher.Native")
                || TextUtils.equals(themeInfo.packageName, "com.oro.launcher.o")
                || TextUtils.equals(themeInfo.packageName, "com.oro.launcher.o.round")
                || TextUtils.equals(themeInfo.packageName, "com.oro.launcher.o.teardrop")
                || TextUtils.equals(themeInfo.packageName, "com.oro.launcher.o.square")
                || TextUtils.equals(themeInfo.packageName, "com.oro.launcher.o.s8")
                || TextUtils.equals(themeInfo.packageName, "com.oro.launcher.o.s8_no_unity")
                || TextUtils.equals(themeInfo.packageName, "com.oro.launcher.o.ios")
                || TextUtils.equals(themeInfo.packageName, "launcher.pie.launcher.AndroidP")
                || TextUtils.equals(themeInfo.packageName, "launcher.pie.launcher.Android_ROUND")
                || TextUtils.equals(themeInfo.packageName, "launcher.pie.launcher.Native")
                || TextUtils.equals(themeInfo.packageName, "launcher.mi.launcher.AndroidP")
                || TextUtils.equals(themeInfo.packageName, "launcher.mi.launcher.Android_ROUND")
                || TextUtils.equals(themeInfo.packageName, "launcher.mi.launcher.Native")
                || TextUtils.equals(themeInfo.packageName, "launcher.mi.launcher.Mi10")
                || TextUtils.equals(themeInfo.packageName, "launcher.mi.launcher.Mi10_UNBOUNDED")
        ) {
            uninstallView.setVisibility(View.GONE);
        }
        /** 拿到其它3个预览图的地址，存起来；从previewUrls的第二项开始取 **/
        for (int i = 0; i < 3 && i < themeInfo.previewUrls.size() - 1; i++) {
            if (!TextUtils.isEmpty(themeInfo.previewUrls.get(i + 1))) {
                extraPreviewPaths[i] = themeInfo.previewUrls.get(i + 1);
            }
        }
        // storeInfo不为空时以主题名为键，否则以包名为键
        if (themeInfo.storeInfo != null) {
            count = IconConfig.getLikeCount(this, themeInfo.name, themeInfo.likeCount);
            liked = IconConfig.isLiked(this, themeInfo.name);
        } else {
            count = IconConfig.getLikeCount(this, themeInfo.packageName, themeInfo.packageLikeCount);
            liked = IconConfig.isLiked(this, themeInfo.packageName);
        }
        // 保存的数值与默认值相差不在0~1之间时，重置为默认值
        if (!((themeInfo.storeInfo != null && (count - themeInfo.likeCount <= 1 && count - themeInfo.likeCount >= 0))
                || (themeInfo.storeInfo == null && (count - themeInfo.packageLikeCount <= 1 && count - themeInfo.packageLikeCount >= 0)))) {
            if (themeInfo.storeInfo != null) {
                count = themeInfo.likeCount;
                IconConfig.setLikeCount(this, themeInfo.name, themeInfo.likeCount);
            } else {
                count = themeInfo.packageLikeCount;
                IconConfig.setLikeCount(this, themeInfo.packageName, themeInfo.packageLikeCount);
            }

        }
        countView.setText(count + "");
        // A negative package like count hides the count for themes without storeInfo.
        if (themeInfo.storeInfo == null && themeInfo.packageLikeCount < 0) {
            countView.setVisibility(View.GONE);
        } else {
            countView.setVisibility(View.VISIBLE);
        }
        // The like state is copied into themeInfo and shown by the heart icon.
        themeInfo.liked = liked;
        if (liked) {
            likeIcon.setImageResource(R.drawable.theme_liked);
        } else {
            likeIcon.setImageResource(R.drawable.theme_like);
        }
        // Tapping the wallpaper area is handled by WallpaperToggleListener.
        wallpaperToggle.setOnClickListener(new WallpaperToggleListener(this));
        // 通过WindowManager获得当前窗口管理器
        WindowManager windowManager = getWindowManager();
        int realHeight;
        // 有导航栏时再减去导航栏高度
        if (ScreenUtil.hasNavigationBar(windowManager)) {
            // With screenHeight 1920, 222 px and 144 px for the two dp values and no navigation
            // bar, previewHeight is 1554 and previewWidth is 808 (1554 × 0.52 = 808.08,
            // truncated).
            realHeight = ThemeConfig.screenHeight - ScreenUtil.dpToPx(this, 74.0F) - ScreenUtil.dpToPx(this, 48.0F) - ScreenUtil.getNavigationBarHeight(getResources());
        } else {
            realHeight = ThemeConfig.screenHeight - ScreenUtil.dpToPx(this, 74.0F) - ScreenUtil.dpToPx(this, 48.0F);
        }
        previewHeight = realHeight;
        previewWidth = (int) (previewHeight * 0.52d);
        // All preview setup is inside one try, so a failure leaves the screen without a preview
        // while the listeners below are still set.
        try {
            previewItem = View.inflate(this, R.layout.A, null);
            previewImage = (ImageView) previewItem.findViewById(R.id.U);
            RelativeLayout.LayoutParams layoutParams =
                    (RelativeLayout.LayoutParams) previewImage.getLayoutParams();
            layoutParams.width = previewWidth;
            layoutParams.height = previewHeight;
            // Centers the preview: with screenWidth 1080 and width 808, each side margin is 136; a
            // height of 1554 gives a top margin of 111.
            layoutParams.leftMargin = (ThemeConfig.screenWidth - previewWidth) / 2;
            layoutParams.rightMargin = (ThemeConfig.screenWidth - previewWidth) / 2;
            layoutParams.topMargin = previewHeight / 14;
            previewImage.setLayoutParams(layoutParams);
            previewContainer.addView(previewItem);
            Bitmap bitmap;
            // The built-in themes show their bundled previews, chosen by package name below.
            if (!themeInfo.isStoreTheme && !Arrays.asList(MineThemeView.OWN_THEMES).contains(themeInfo.packageName)) {
                bitmap = loadPreviewBitmap(themeInfo.packageName);
                // ImageView 缩放
                previewImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                if (bitmap != null) {
                    // iconCachedPackages表示缓存的是应用图标的主题包
                    if (iconCachedPackages.contains(themeInfo.packageName)) {
                        previewImage.setBackgroundColor(iconBackgroundColor);
                        previewImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        previewImage.setImageBitmap(bitmap);
                        fillWithColor(iconBackgroundColor);
                    } else {
                        previewImage.setBackgroundResource(0);
                        previewImage.setScaleType(ImageView.ScaleType.FIT_XY);
                        previewImage.setImageBitmap(bitmap);
                        setPreviewBitmap(bitmap);
                    }
                } else {
                    // No preview drawable: the package's app icon is shown on the backdrop color
                    // instead; only a BitmapDrawable icon can be cached and marked as an icon.
                    if (packageManager != null) {
                        PackageInfo packageInfo = null;
                        try {
                            packageInfo = packageManager.getPackageInfo(themeInfo.packageName, 0);
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }
                        if (packageInfo != null) {
                            ApplicationInfo info = packageInfo.applicationInfo;
                            if (info != null) {
                                Drawable drawable = info.loadIcon(packageManager);
                                if (drawable != null) {
                                    previewImage.setBackgroundColor(iconBackgroundColor);
                                    previewImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                                    fillWithColor(iconBackgroundColor);
                                    previewImage.setImageDrawable(drawable);

                                    if (drawable instanceof BitmapDrawable) {
                                        this.previewCache.put(themeInfo.packageName, new Bitmap[]{
                                                ((BitmapDrawable) drawable).getBitmap()});
                                        this.iconCachedPackages.add(themeInfo.packageName);
                                    }
                                } else {
                                    // If the package is missing or has no icon, the image view is
                                    // left as laid out; the placeholder is used only when the icon
                                    // is null or no PackageManager was obtained.
                                    previewImage.setImageResource(placeholderRes);
                                }
                            }
                        }
                    } else {
                        previewImage.setImageResource(placeholderRes);
                    }
                }
            } else {
                if (themeInfo.previewUrl != null) {
                    // 从预览图地址加载
                    com.a.a.az builder = com.a.a.ak.a(this).a(themeInfo.previewUrl).a(placeholderRes);
                    builder.c(com.a.a.ar.c);
                    builder.a(new PreviewUrlTarget(this));
                } else {
                    // 不在以下包名中且包名为空或包含"launcher"时，异步加载其它预览图
                    if (!TextUtils.equals("com.oro.launcher.Native", themeInfo.packageName)
                            && !TextUtils.equals("com.oro.launcher.o", themeInfo.packageName)
                            && !TextUtils.equals("com.oro.launcher.o.round", themeInfo.packageName)
                            && !TextUtils.equals("com.oro.launcher.o.teardrop", themeInfo.packageName)
                            && !TextUtils.equals("com.oro.launcher.o.s8", themeInfo.packageName)
                            && !TextUtils.equals("com.oro.launcher.o.s8_no_unity", themeInfo.packageName)
                            && !TextUtils.equals("com.oro.launcher.o.ios", themeInfo.packageName)
                            && !TextUtils.equals("com.oro.launcher.o.square", themeInfo.packageName)
                            && !TextUtils.equals("com.oro.launcher.color_theme", themeInfo.packageName)
                            && !TextUtils.equals("launcher.pie.launcher.AndroidP", themeInfo.packageName)
                            && !TextUtils.equals("launcher.pie.launcher.Native", themeInfo.packageName)
                            && !TextUtils.equals("launcher.pie.launcher.Android_ROUND", themeInfo.packageName)
                            && !TextUtils.equals("launcher.mi.launcher.AndroidP", themeInfo.packageName)
                            && !TextUtils.equals("launcher.mi.launcher.Native", themeInfo.packageName)
                            && !TextUtils.equals("launcher.mi.launcher.Android_ROUND", themeInfo.packageName)
                            && !TextUtils.equals("launcher.mi.launcher.Mi10", themeInfo.packageName)
                            && !TextUtils.equals("launcher.mi.launcher.Mi10_UNBOUNDED", themeInfo.packageName)
                            && (themeInfo.packageName == null || themeInfo.packageName.contains("launcher"))
                    ) {
                        new PreviewLoadTask(this, this)
                                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, extraPreviewPaths);
                    } else {
                        try {
                            int previewImageResId = -1;
                            // Each case clears the background, stretches the image and looks up a
                            // bundled drawable by name; several packages share one drawable. A
                            // name with no case, such as "com.oro.launcher.color_theme", leaves
                            // previewImageResId at -1.
                            switch (themeInfo.packageName) {
                                case "com.oro.launcher.Native":
                                    previewImage.setBackgroundResource(0);
                                    previewImage.setScaleType(ImageView.ScaleType.FIT_XY);
                                    previewImageResId = getResources().getIdentifier("theme_preview_native", "drawable", getPackageName());
                                    break;
                                case "com.oro.launcher.o":
                                    previewImage.setBackgroundResource(0);
                                    previewImage.setScaleType(ImageView.ScaleType.FIT_XY);
                                    previewImageResId = getResources().getIdentifier("theme_preview_android_o", "drawable", getPackageName());
                                    break;
                                case "com.oro.launcher.o.round":
                                    previewImage.setBackgroundResource(0);
                                    previewImage.setScaleType(ImageView.ScaleType.FIT_XY);
                                    previewImageResId = getResources().getIdentifier("theme_preview_android_o_round", "drawable", getPackageName());
                                    break;
                                case "com.oro.launcher.o.teardrop":
                                    previewImage.setBackgroundResource(0);
                                    previewImage.setScaleType(ImageView.ScaleType.FIT_XY);
                                    previewImageResId = getResources().getIdentifier("theme_preview_android_o_teardrop", "drawable", getPackageName());
                                    break;
                                case "com.oro.launcher.o.s8":
                                    previewImage.setBackgroundResource(0);
                                    previewImage.setScaleType(ImageView.ScaleType.FIT_XY);
                                    previewImageResId = getResources().getIdentifier("theme_preview_android_s8", "drawable", getPackageName());
                                    break;
                                case "com.oro.launcher.o.square":
                                    previewImage.setBackgroundResource(0);
                                    previewImage.setScaleType(ImageView.ScaleType.FIT_XY);
                                    previewImageResId = getResources().getIdentifier("theme_preview_android_square", "drawable", getPackageName());
                                    break;
                                case "com.oro.launcher.o.s8_no_unity":
                                    previewImage.setBackgroundResource(0);
                                    previewImage.setScaleType(ImageView.ScaleType.FIT_XY);
                                    previewImageResId = getResources().getIdentifier("theme_preview_android_s8_no_unity", "drawable", getPackageName());
                                    break;
                                case "com.oro.launcher.o.ios":
                                    previewImage.setBackgroundResource(0);
                                    previewImage.setScaleType(ImageView.ScaleType.FIT_XY);
                                    previewImageResId = getResources().getIdentifier("theme_preview_android_ios", "drawable", getPackageName());
                                    break;
                                case "launcher.pie.launcher.AndroidP":
                                    previewImage.setBackgroundResource(0);
                                    previewImage.setScaleType(ImageView.ScaleType.FIT_XY);
                                    previewImageResId = getResources().getIdentifier("theme_preview_android_p", "drawable", getPackageName());
                                    break;
                                case "launcher.pie.launcher.Android_ROUND":
                                    previewImage.setBackgroundResource(0);
                                    previewImage.setScaleType(ImageView.ScaleType.FIT_XY);
                                    previewImageResId = getResources().getIdentifier("theme_preview_android_o_round", "drawable", getPackageName());
                                    break;
                                case "launcher.pie.launcher.Native":
                                    previewImage.setBackgroundResource(0);
                                    previewImage.setScaleType(ImageView.ScaleType.FIT_XY);
                                    previewImageResId = getResources().getIdentifier("theme_preview_native", "drawable", getPackageName());
                                    break;
                                case "launcher.mi.launcher.AndroidP":
                                    previewImage.setBackgroundResource(0);
                                    previewImage.setScaleType(ImageView.ScaleType.FIT_XY);
                                    previewImageResId = getResources().getIdentifier("theme_preview_android_p", "drawable", getPackageName());
                                    break;
                                case "launcher.mi.launcher.Android_ROUND":
                                    previewImage.setBackgroundResource(0);
                                    previewImage.setScaleType(ImageView.ScaleType.FIT_XY);
                                    previewImageResId = getResources().getIdentifier("theme_preview_android_o_round", "drawable", getPackageName());
                                    break;
                                case "launcher.mi.launcher.Native":
                                    previewImage.setBackgroundResource(0);
                                    previewImage.setScaleType(ImageView.ScaleType.FIT_XY);
                                    previewImageResId = getResources().getIdentifier("theme_preview_native", "drawable", getPackageName());
                                    break;
                                case "launcher.mi.launcher.Mi10":
                                    previewImage.setBackgroundResource(0);
                                    previewImage.setScaleType(ImageView.ScaleType.FIT_XY);
                                    previewImageResId = getResources().getIdentifier("theme_preview_mi10", "drawable", getPackageName());
                                    break;
                                case "launcher.mi.launcher.Mi10_UNBOUNDED":
                                    previewImage.setBackgroundResource(0);
                                    previewImage.setScaleType(ImageView.ScaleType.FIT_XY);
                                    previewImageResId = getResources().getIdentifier("theme_preview_mi10_unbounded", "drawable", getPackageName());
                                    break;

                            }
                            // -1 means no case matched, so nothing is requested.
                            if (previewImageResId != -1) {
                                com.a.a.ak.a(this).a(previewImageResId).a(placeholderRes)
                                        .a(new PreviewResourceTarget(this));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 返回
        backLayout.setOnClickListener(this);
        // 点击“应用主题”
        applyButton.setOnClickListener(this);
        // 点击卸载
        uninstallView.setOnClickListener(this);
        // R.id.content对应的是android不是本包下的R
        contentFrame = (FrameLayout) findViewById(android.R.id.content);
        // ContentLayoutRunnable runs once the content view has been laid out.
        contentFrame.post(new ContentLayoutRunnable(this));

        // Added here and removed in onDestroy.
        contentFrame.getViewTreeObserver().addOnGlobalLayoutListener(this);
        handler = new ThemeApplyHandler(this);
        MobclickThemeReceiver.onEvent(getApplicationContext(), "theme_click_theme_to_detail");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // removeOnGlobalLayoutListener exists only from JELLY_BEAN, so on older versions the
        // listener stays registered.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            contentFrame.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }

    /**
     * False until markLayoutReady runs; before that, onGlobalLayout does nothing.
     */
    boolean layoutReady = false;

    /**
     * 对应着OnCreate方法里的 => contentFrame.getViewTreeObserver().addOnGlobalLayoutListener(this);
     * <p>
     * 当布局发生变化，布局内的控件位置或者大小发生变化的时候会回调。
     */
    @Override
    public void onGlobalLayout() {
        // Recomputes the size with the same formula as onCreate, so a change in the navigation bar
        // is applied to the preview.
        if (layoutReady && previewImage != null) {
            if (ScreenUtil.hasNavigationBar(getWindowManager())) {
                TraceLogger.log("if");
                previewHeight =
                        ThemeConfig.screenHeight - ScreenUtil.dpToPx(this, 74.0F) - ScreenUtil.dpToPx(this, 48.0F) - ScreenUtil.getNavigationBarHeight(getResources());
            } else {
                TraceLogger.log("else");
                previewHeight = ThemeConfig.screenHeight - ScreenUtil.dpToPx(this, 74.0F) - ScreenUtil.dpToPx(this, 48.0F);
            }
            previewWidth = (int) (previewHeight * 0.52d);
            RelativeLayout.LayoutParams layoutParams =
                    (RelativeLayout.LayoutParams) previewImage.getLayoutParams();
            // Only a changed size is set, since setting it lays the screen out again.
            if (layoutParams.width == previewWidth && layoutParams.height == previewHeight) {
                return;
            }
            // Width, centering margins and top margin follow the same rules as in onCreate.
            layoutParams.width = previewWidth;
            layoutParams.height = previewHeight;
            layoutParams.leftMargin = (ThemeConfig.screenWidth - previewWidth) / 2;
            layoutParams.rightMargin = (ThemeConfig.screenWidth - previewWidth) / 2;
            layoutParams.topMargin = previewHeight / 14;
            previewImage.setLayoutParams(layoutParams);
        }
    }
}
