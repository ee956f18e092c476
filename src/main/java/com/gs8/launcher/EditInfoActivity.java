/*
 * Lets the user rename a launcher item and change its icon, then hands the result back by
 * broadcast. The static starter packs the item's id, title, bitmap, icon resource and component
 * into extras. onCreate reads them and fills a grid whose positions drive the click handler:
 * reset, twelve mask shapes, an icon-pack chooser and an image picker. Picked images arrive
 * through onActivityResult, as request 15 and then crop request 16, and icon-pack icons arrive as
 * request 17. tempBitmap holds the unmasked image that masks and the white-base toggle start from,
 * while the ImageView holds what OK sends.
 */
package com.gs8.launcher;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gs8.launcher.graphics.LauncherIcons;
import com.gs8.launcher.util.BitmapUtil;
import com.gs8.launcher.util.FileUtil;
import com.gs8.launcher.util.MobclickAgentEvent;
import com.welrovan.s8.galaxys.launcher.R;
import com.welrovan.theme.ThemeCallback;
import com.welrovan.theme.ThemeInfo;
import com.welrovan.theme.ThemePicker;
import com.liblauncher.manager.LauncherManager;
import com.stats.agent.AnalyticsAgent;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class EditInfoActivity extends AppCompatActivity implements ActivityCompat.OnRequestPermissionsResultCallback, View.OnClickListener, View.OnFocusChangeListener, TextView.OnEditorActionListener {
    private Toolbar toolbar;
    private RecyclerView TemplateList;
    private InputMethodManager mInputMethodManager;

    /**
     * Drawable resource ids for the grid. Their order fixes the meaning of each position in the
     * item click handler and which entries the adapter labels, so inserting an entry shifts both.
     */
    ArrayList<Integer> mDatas = new ArrayList<>();

    EditText editIconName;
    ImageView appIcon;
    private Button editCancel;
    private Button editOK;
    private CheckBox mCheckBox;
    CheckBox mAddIconBase;

    private TemplateListAdapter mTemplateListAdapter;

    private String title;
    private long id;
    Bitmap icon;
    /**
     * Unmasked working image. It is set from the launch extra, a picked image, an icon-pack icon
     * or a reset, and is the mask source when the white base is off, so a new mask replaces the
     * previous one instead of stacking on it.
     */
    Bitmap tempBitmap;
    /**
     * Last image built by the white-base checkbox; the mask positions draw from it instead of
     * tempBitmap while isAddIconBase is true.
     */
    Bitmap tempIconBase;
    ComponentName mComponentName;
    private String tempFile;
    private boolean isNoCrop = false;
    /**
     * 1 when the launch carried no component name, else 0; with 1, pressing OK right after a reset
     * closes without broadcasting.
     */
    private int itemType;
    private boolean isWorkspace = false;
    Intent.ShortcutIconResource mShortcutIconResource;

    /**
     * Mirrors the drawer checkbox, which is shown only when launcher_state was true, and travels
     * with the OK broadcast.
     */
    boolean isApplyInDrawer = false;
    /**
     * Set by grid position 0 and cleared by every other tap; it decides whether OK sends a bitmap,
     * and for itemType 1 whether OK sends anything.
     */
    boolean isReset = false;
    /**
     * Mirrors the white-base checkbox; it is cleared when a new image arrives so masks read
     * tempBitmap again.
     */
    boolean isAddIconBase = false;
    private ActionMode.Callback mActionModeCallback;
    /**
     * The selection callback clears the menu in both create and prepare, so selecting text in the
     * name field starts an action mode with an empty menu.
     */
    public EditInfoActivity() {
        this.mActionModeCallback = new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                menu.clear();
                return true;
            }

            @Override
            public boolean onPrepareActionMode(final ActionMode mode, final Menu menu) {
                menu.clear();
                return false;
            }

            @Override
            public boolean onActionItemClicked(final ActionMode mode, final MenuItem item) {
                return false;
            }

            @Override
            public void onDestroyActionMode(final ActionMode mode) {
            }
        };
    }

    /**
     * Scales to exactly newWidth by newHeight through a matrix, ignoring aspect ratio. w holds the
     * height and h the width, so the x factor is newWidth over the width: a 100x50 mask scaled to
     * 200x200 gets factors 2 and 4. Null input gives null.
     */
    static Bitmap scaleBitmap(Bitmap bitmap, int newWidth, int newHeight) {
        if (bitmap == null) {
            return null;
        }
        int w = bitmap.getHeight();
        int h = bitmap.getWidth();
        Matrix matrix = new Matrix();
        matrix.postScale(((float) newWidth) / ((float) h), ((float) newHeight) / ((float) w));
        return Bitmap.createBitmap(bitmap, 0, 0, h, w, matrix, true);
    }

    /**
     * Launch entry point; launcher_state becomes isWorkspace on the other side.
     * FLAG_ACTIVITY_NEW_TASK lets a non-activity context start it.
     */
    public static void startActivity(Context context, long id, String title, Bitmap icon, ComponentName mComponentName, boolean state, Intent.ShortcutIconResource mShortcutIconResource) {
        Intent intent = new Intent(context, EditInfoActivity.class);
        intent.putExtra("icon_id", id);
        intent.putExtra("icon_title", title);
        intent.putExtra("icon_bitmap", icon);
        intent.putExtra("icon_resource", mShortcutIconResource);
        intent.putExtra("component_name", mComponentName);
        intent.putExtra("launcher_state", state);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Handles the chained results; any resultCode other than RESULT_OK, such as a cancelled
     * picker, changes nothing here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (requestCode == 15) {
                if (data != null) {
                    Uri uri = data.getData();
                    // Request 15 returns the picked image. A timestamped PNG path under the base
                    // directory is chosen as the crop output, and the directory is created first
                    // so the crop app has somewhere to write.
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-ddhh-mm-ss", Locale.SIMPLIFIED_CHINESE);
                    String path = FileUtil.getBasePath();
                    tempFile = path + "/launcher_" + formatter.format(new Date()) + ".png";
                    File file = new File(path);
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    if (!isNoCrop) {
                        // Asks a crop activity for a square crop sized to the launcher icon
                        // dimension, written as PNG to tempFile; its result comes back as request
                        // 16.
                        Intent crop = new Intent("com.android.camera.action.CROP");
                        crop.setDataAndType(uri, "image/*");
                        crop.putExtra("crop", "true");
                        crop.putExtra("aspectX", 1);
                        crop.putExtra("aspectY", 1);
                        int size = (int) getResources().getDimension(R.dimen.app_icon_size);
                        crop.putExtra("outputX", size);
                        crop.putExtra("outputY", size);
                        crop.putExtra("scale", true);
                        crop.putExtra("output", Uri.fromFile(new File(tempFile)));
                        crop.putExtra("outputFormat", "PNG");
                        Utilities.startActivityForResultSafely(this, crop, 16);
                    }
                }
            } else if (requestCode == 16) {
                if (data != null) {
                    Bitmap mBitmap;
                    Uri uri = data.getData();
                    try {
                        // Some crop apps return a uri, and then that file or content is loaded and
                        // resampled. Others return no uri and write only to the requested output, so
                        // tempFile is read instead.
                        if (uri != null) {
                            int size = (int) getResources().getDimension(R.dimen.app_icon_size);
                            // Content uris are decoded at full size through the resolver, and file
                            // paths through BitmapUtil at icon size; either result then goes
                            // through Utilities.resampleIconBitmap.
                            mBitmap = "content".equals(uri.getScheme())
                                    ? BitmapFactory.decodeStream(getContentResolver().openInputStream(uri))
                                    : BitmapUtil.getBitmap(uri.getPath(), size, size);
                            if (mBitmap != null) {
                                mBitmap = Utilities.resampleIconBitmap(mBitmap, this);
                            }
                        } else {
                            mBitmap = BitmapUtil.getBitmap(tempFile);
                        }
                        // A null decode only shows the invalid-file toast. Otherwise the image
                        // becomes both icon and the tempBitmap base, and the white base is dropped
                        // so masks start from the new image.
                        if (mBitmap == null) {
                            Toast.makeText(this, R.string.invalid_file, Toast.LENGTH_SHORT).show();
                        } else {
                            icon = mBitmap;
                            tempBitmap = icon;
                            appIcon.setImageBitmap(icon);
                            isAddIconBase = false;
                            // Unchecking fires the checkbox listener, which shows tempBitmap, now
                            // the same new image.
                            if (mAddIconBase.isChecked()) {
                                mAddIconBase.setChecked(false);
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            }else if (requestCode == 17){
                if (data!= null){
                    Bitmap mBitmap;
                    // Request 17 carries the icon-pack icon as encoded bytes. A missing extra
                    // throws on icons.length, and the catch absorbs it, leaving the icon
                    // unchanged.
                    byte[] icons = data.getByteArrayExtra("package_icon");
                    try{
                        mBitmap=BitmapFactory.decodeByteArray(icons, 0, icons.length);
                        icon = mBitmap;
                        tempBitmap = icon;
                        appIcon.setImageBitmap(icon);
                        isAddIconBase = false;
                        if (mAddIconBase.isChecked()) {
                            mAddIconBase.setChecked(false);
                        }
                    }catch (Exception e) {
                    }
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Cancel closes without sending. OK broadcasts the edit and closes, except that an item
     * without a component closes silently right after a reset.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.edit_cancel:
                finish();
                break;
            case R.id.edit_ok:
                if (itemType == 1 && isReset) {
                    finish();
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("icon_id", id);
                    // The name is trimmed, so surrounding spaces are not sent.
                    intent.putExtra("icon_title", editIconName.getText().toString().trim());
                    // The || short-circuits, so the ChangeIconPreference lookup, which
                    // dereferences mComponentName, runs only after a reset. A reset reaches this
                    // line only with itemType 0, so the component is non-null. A reset with no
                    // stored custom icon sends no bitmap.
                    if (!isReset || ChangeIconPreference.getInstance(this).getValue(mComponentName.getPackageName(), mComponentName.getClassName()) != null){
                        // Sends whatever the ImageView shows, mask and white base included. A
                        // StateListDrawable contributes its current state's bitmap, and any other
                        // drawable type leaves the extra null.
                        Drawable drawable = appIcon.getDrawable();
                        Bitmap mIconBitmap = null;
                        if (drawable instanceof BitmapDrawable) {
                            BitmapDrawable bd = (BitmapDrawable) drawable;
                            mIconBitmap = bd.getBitmap();
                        } else if (drawable instanceof StateListDrawable) {
                            BitmapDrawable current = (BitmapDrawable) drawable.getCurrent();
                            mIconBitmap = current.getBitmap();
                        }
                        intent.putExtra("icon_bitmap", mIconBitmap);
                    }
                    intent.putExtra("component_name", mComponentName);
                    intent.putExtra("isApplyInDrawer", isApplyInDrawer);
                    intent.putExtra("isReset", isReset);
                    intent.setAction("com.welrovan.s8.galaxys.launcher_editinfo_action");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    sendBroadcast(intent);
                    finish();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds the screen from the launch extras, fills the grid and wires every listener.
     */
    @SuppressLint("RestrictedApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Pan mode keeps the focused name field visible when the keyboard opens, without resizing
        // the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        //为5.0以上系统状态栏着色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#03a9f4"));
        }
        setContentView(R.layout.edit_info_act);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setTitleTextColor(getResources().getColor(android.R.color.white));
        toolbar.setTitle(R.string.quickmenu_edit_dialog_title);

        editIconName = (EditText) findViewById(R.id.edit_icon_name);
        appIcon = (ImageView) findViewById(R.id.info_icon);
        editCancel = (Button) findViewById(R.id.edit_cancel);
        editOK = (Button) findViewById(R.id.edit_ok);
        mCheckBox = (CheckBox) findViewById(R.id.checkbox);
        mAddIconBase = (CheckBox) findViewById(R.id.checkbox2);
        TemplateList = (RecyclerView) findViewById(R.id.template_list);
        // Four columns, so the fifteen entries fill four rows, the last one partly.
        TemplateList.setLayoutManager(new GridLayoutManager(this, 4));

        mInputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        Intent intent = getIntent();
        // A missing id reads as -1 and is echoed back unchanged by OK.
        id = intent.getLongExtra("icon_id", -1);
        icon = intent.getParcelableExtra("icon_bitmap");
        title = intent.getStringExtra("icon_title");
        mComponentName = intent.getParcelableExtra("component_name");
        isWorkspace = intent.getBooleanExtra("launcher_state", false);
        mShortcutIconResource = intent.getParcelableExtra("icon_resource");

        // The launch bitmap is the first base for masks and the white-base toggle.
        tempBitmap = icon;
        appIcon.setImageBitmap(icon);

        if (mComponentName == null)
            itemType = 1;
        else
            itemType = 0;

        //设置edittext图标
        Drawable drawable = getResources().getDrawable(R.drawable.edit_info_logo);
        // The edit logo is bounded to 15dp square and placed at the start of the name field.
        drawable.setBounds(0, 0, Utilities.pxFromDp(15f, getResources().getDisplayMetrics()), Utilities.pxFromDp(15f, getResources().getDisplayMetrics()));
        editIconName.setCompoundDrawables(drawable, null, null, null);

        editIconName.setText(title);

        // The drawer checkbox only applies to workspace launches. When it is hidden, the
        // white-base checkbox gets wrap-content params with no right margin.
        if (!isWorkspace) {
            mCheckBox.setVisibility(View.GONE);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout
                    .LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.rightMargin = 0;
            mAddIconBase.setLayoutParams(layoutParams);
        } else
            mCheckBox.setVisibility(View.VISIBLE);

        // Position 0 is reset, 1 to 12 are mask shapes, 13 opens the icon-pack chooser and 14 the
        // image picker; the click handler hard-codes these numbers.
        mDatas.add(R.drawable.ic_reset);
        mDatas.add(R.drawable.template_1);
        mDatas.add(R.drawable.template_2);
        mDatas.add(R.drawable.template_3);
        mDatas.add(R.drawable.edit_icon_teardrop);
        mDatas.add(R.drawable.edit_icon_squircle);
        mDatas.add(R.drawable.edit_icon_ios_shape);
        mDatas.add(R.drawable.edit_icon_s8_shape);
        mDatas.add(R.drawable.template_4);
        mDatas.add(R.drawable.template_5);
        mDatas.add(R.drawable.template_6);
        mDatas.add(R.drawable.template_7);
        mDatas.add(R.drawable.template_8);
        mDatas.add(R.drawable.icon_pack);
        mDatas.add(R.drawable.select_pic);

        mTemplateListAdapter = new TemplateListAdapter(this);

        TemplateList.setAdapter(mTemplateListAdapter);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                    finish();
            }
        });

        mTemplateListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public final void onItemClick(final int position) {
                // Every tap clears the flag first, so only a reset as the last tap before OK
                // counts.
                isReset = false;
                // Reset first tries the shortcut's icon resource, then the theme icon cache. With
                // no component name there is no app label to restore.
                if (position == 0) {
                    isReset = true;
                    if (mAddIconBase.isChecked()) mAddIconBase.setChecked(false);
                    Bitmap iconbitmap = null;
                    try {
                        if (mShortcutIconResource != null) {
                            iconbitmap = LauncherIcons.createIconBitmap(mShortcutIconResource,
                                    EditInfoActivity.this);
                        }
                        if (iconbitmap == null) {
                            IconCache iconCache = LauncherAppState.getInstance(EditInfoActivity.this).getIconCache();
                            iconbitmap = iconCache.getThemeIconFromIconCache(mComponentName);
                        }
                        // With a component, the installed app's label also replaces the edited
                        // name, with the cursor placed after it. If neither source yields a
                        // bitmap, nothing changes, yet isReset stays true.
                        if (iconbitmap != null && mComponentName == null) {
                            appIcon.setImageBitmap(iconbitmap);
                            tempBitmap = iconbitmap;
                        } else if (iconbitmap != null){
                            appIcon.setImageBitmap(iconbitmap);
                            PackageManager pm = getPackageManager();
                            PackageInfo info = pm.getPackageInfo(mComponentName.getPackageName(), 0);
                            editIconName.setText(info.applicationInfo.loadLabel(pm));
                            editIconName.setSelection(info.applicationInfo.loadLabel(pm).length());
                            tempBitmap = iconbitmap;
                        }

                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                }

                // Mask positions: the source is tempIconBase while the white base is on, else
                // tempBitmap. Either way, a new mask starts from the unmasked image rather than
                // the shown one.
                if (position > 0 && position <= 12) {
                    if (isAddIconBase) {
                        icon = tempIconBase;
                    } else {
                        icon = tempBitmap;
                    }
                    Bitmap sourceBitmap = icon;
                    Bitmap sBitmap;        //Scaled mask bitmap
                    Bitmap dBitmap;        //Mask bitmap
                    Bitmap mBitmap;        //Result bitmap

                    dBitmap = BitmapFactory.decodeResource(getResources(), mDatas.get(position));
                    float[] scaleXY = Utilities.getIconScaleXY(icon);
                    float x1 = scaleXY[0];
                    float y1 = scaleXY[1];
                    int left, top;

                    // Factors of exactly 1 stretch the mask over the whole icon from the origin.
                    if (x1 == 1.0F && y1 == 1.0F) {
                        left = 0;
                        top = 0;
                        sBitmap = scaleBitmap(dBitmap, icon.getWidth(), icon.getHeight());

                        // create the new blank bitmap
                        mBitmap = Bitmap.createBitmap(sBitmap.getWidth(),
                                sBitmap.getHeight(), Bitmap.Config.ARGB_8888);

                    } else {
                        // the horizontal scale is used for both sides
                        sBitmap = scaleBitmap(dBitmap, (int) (sourceBitmap.getWidth() * x1),
                                (int) (sourceBitmap.getHeight() * x1));
                        mBitmap = Bitmap.createBitmap(tempBitmap.getWidth(),
                                tempBitmap.getHeight(), Bitmap.Config.ARGB_8888);
                        // The shrunk mask is centered. For a 192-pixel icon with x1 of 0.9 the
                        // mask becomes 172 square, since 172.8 truncates, and left and top are
                        // (192 - 172) / 2 = 10.
                        left = (sourceBitmap.getWidth() - (int)(sourceBitmap.getWidth() * x1)) / 2;
                        top = left;
                    }

                    Canvas canvas = new Canvas(mBitmap);
                    // Clear the bitmap to completely transparent before drawing into it
                    canvas.drawARGB(0, 0, 0, 0);

                    Paint paint = new Paint();
                    int color = 0xff424242;
                    paint.setColor(color);
                    paint.setAntiAlias(true);
                    Rect src = new Rect(0, 0, tempBitmap.getWidth(),
                            tempBitmap.getHeight());
                    Rect dst = new Rect(0, 0, tempBitmap.getWidth(),
                            tempBitmap.getHeight());
                    // draw image
                    canvas.setDrawFilter(new PaintFlagsDrawFilter(0,
                            Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));

                    // The mask is drawn with the plain paint before the transfer mode is set, so
                    // it becomes the destination. The source drawn with SRC_IN then keeps only its
                    // pixels that land on opaque mask pixels, giving the icon the mask's outline.
                    canvas.drawBitmap(sBitmap, left, top, paint);
                    // set the mode
                    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                    // draw source
                    canvas.drawBitmap(sourceBitmap, src, dst, paint);

                    // The result is only shown, not stored, so OK reads it back from the
                    // ImageView.
                    canvas.setBitmap(null);

                    appIcon.setImageBitmap(mBitmap);
                } else if (position == 13) {
                    // Icon-pack flow: a chosen pack other than this app opens
                    // ChangeIconSelectActivity, whose pick returns as request 17; picking this
                    // app's own package does nothing further.
                    ThemePicker tp = new ThemePicker();
                    tp.enableThemeScan();
                    tp.showThemePicker(EditInfoActivity.this, new ThemeCallback() {
                        @Override
                        public final void event(final Object t) {
                            ThemeInfo f = (ThemeInfo) t;

                            String packName = f.getPackageName();
                            String label = f.getAppName();
                            try {
                                // Analytics failures are caught so they do not stop the pick.
                                MobclickAgentEvent.onEvent(EditInfoActivity.this.getApplicationContext(), "Theme_EditIcon", label + " " + packName);
                            } catch (Exception ignored) {
                            }
                            if (!packName.equals(getPackageName())) {
                                Intent intent = new Intent(getApplicationContext(), ChangeIconSelectActivity.class);
                                intent.putExtra("package_name", f.getPackageName());
                                intent.putExtra("app_name", f.getAppName());
                                startActivityForResult(intent, 17);
                            }
                        }
                    });
                } else if (position == 14){
                    // On Android 6.0 and up without storage read permission, it only requests it
                    // under code 1 and does not open the picker, so the user taps again after
                    // granting. Earlier versions open the picker directly.
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (ContextCompat.checkSelfPermission(EditInfoActivity.this,
                                Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(EditInfoActivity.this,
                                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
                        }else {
                            try {
                                Intent intent = new Intent().setType("image/*");
                                // Below KitKat GET_CONTENT is used, otherwise PICK; a chooser
                                // wraps it and the result returns as request 15.
                                if(Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)
                                    intent.setAction(Intent.ACTION_GET_CONTENT);
                                else
                                    intent.setAction(Intent.ACTION_PICK);

                                Utilities.startActivityForResultSafely(EditInfoActivity.this,
                                        Intent.createChooser(intent, getString(R.string.select_image)), 15);
                            } catch (Exception ignored) {
                            }
                        }
                    }else {
                        try {
                            Intent intent = new Intent().setType("image/*");
                            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)
                                intent.setAction(Intent.ACTION_GET_CONTENT);
                            else
                                intent.setAction(Intent.ACTION_PICK);

                            Utilities.startActivityForResultSafely(EditInfoActivity.this,
                                    Intent.createChooser(intent, getString(R.string.select_image)), 15);
                        } catch (Exception ignored) {
                        }
                    }
                }
            }
        });

        // Only stored here; it is sent with OK.
        mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isApplyInDrawer = isChecked;
            }
        });

        editCancel.setOnClickListener(this);
        editOK.setOnClickListener(this);
        // Checking composes the currently shown image, mask included, onto a white base and keeps
        // it in tempIconBase. Unchecking shows tempBitmap again, which also drops any applied
        // mask.
        mAddIconBase.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                isAddIconBase = b;
                if (isAddIconBase) {
                    Drawable current = appIcon.getDrawable();
                    if (current instanceof BitmapDrawable) {
                        icon = ((BitmapDrawable) appIcon.getDrawable()).getBitmap();
                    } else if (current instanceof StateListDrawable) {
                        icon = ((BitmapDrawable) current.getCurrent()).getBitmap();
                    }
                    int baseWidth = (int) (icon.getWidth() * 0.9);
                    int baseHeight = (int) (icon.getHeight() * 0.9);
                    Bitmap.createBitmap(icon.getWidth(), icon.getHeight(), icon.getConfig());
                    // white base, slightly smaller than the icon
                    Bitmap baseBitmap = Bitmap.createBitmap(baseWidth, baseHeight, icon.getConfig());
                    baseBitmap.eraseColor(Color.WHITE);

                    Paint paint = new Paint();
                    int color = 0xff424242;
                    paint.setColor(color);
                    paint.setAntiAlias(true);
                    Canvas canvas = new Canvas(baseBitmap);
                    canvas.setDrawFilter(new PaintFlagsDrawFilter(0,
                            Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
                    canvas.drawARGB(0, 0, 0, 0);
                    canvas.save();
                    int width = icon.getWidth();
                    int offset;
                    // center the icon, drawn at 80%, on the base
                    if (width * 0.8F < baseBitmap.getWidth()) {
                        // For a 192-pixel icon the base is 172 square and the drawn icon 153.6, so
                        // the offset is (172 - 153.6) / 2 = 9 after truncation.
                        offset = (int) ((baseBitmap.getWidth() - width * 0.8F) / 2.0F);
                    } else {
                        offset = 1;
                    }
                    // Translating before scaling, inside save and restore, keeps the offset in
                    // base pixels and scales only the icon drawing.
                    canvas.translate(offset, offset);
                    canvas.scale(0.8F, 0.8F);
                    canvas.drawBitmap(icon, 0.0F, 0.0F, paint);
                    canvas.restore();
                    appIcon.setImageBitmap(baseBitmap);
                    // Later mask taps read this base instead of tempBitmap while the box stays
                    // checked.
                    tempIconBase = baseBitmap;
                    canvas.setBitmap(null);
                } else {
                    appIcon.setImageBitmap(tempBitmap);
                }
            }
        });
        // Focus selects all the text and forces the keyboard open, DONE hides it, and the empty
        // selection callback applies.
        editIconName.setOnFocusChangeListener(this);
        editIconName.setSelectAllOnFocus(true);
        editIconName.setOnEditorActionListener(this);
        editIconName.setCustomSelectionActionModeCallback(mActionModeCallback);
        // The flags are ORed onto the layout's input type, turning off suggestions and
        // capitalizing each word.
        editIconName.setInputType(editIconName.getInputType() | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        editIconName.setFocusableInTouchMode(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LauncherManager.onDestroy(this);
    }

    /**
     * Consumes only IME_ACTION_DONE, hiding the keyboard; other actions return false so they get
     * default handling.
     */
    @Override
    public boolean onEditorAction(final TextView tv, final int id,
                                  final KeyEvent e) {
        if (id == EditorInfo.IME_ACTION_DONE) {
            mInputMethodManager.hideSoftInputFromWindow(editIconName.getWindowToken(), 0);
            return true;
        }
        return false;
    }

    /**
     * Each gain of focus forces the keyboard open; losing focus does nothing here.
     */
    @Override
    public void onFocusChange(final View v, final boolean hasFocus) {
        if (hasFocus)
            mInputMethodManager.toggleSoftInput(0,
                    InputMethodManager.SHOW_FORCED);
    }

    /**
     * Reports to AnalyticsAgent, paired with the call in onResume.
     */
    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsAgent.onPause(this);
    }

    /**
     * Only request 1, the storage read asked for by the image picker, is handled. A grant changes
     * nothing, so the user taps the picker again; a denial or an empty result closes the activity.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            } else {
                finish();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsAgent.onResume(this);
    }
}
