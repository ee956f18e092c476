/*
 * Drives EditInfoActivity from a launcher with one installed app. The editor is opened by
 * long-pressing the desktop icon, and the launcher's intent is checked before the editor is built
 * from it. Templates are picked by clicking template_list rows by adapter position, and the edited
 * picture is read back from info_icon. Native graphics mode gives bitmaps real pixel colors and
 * alpha, which the mask, pack and gallery checks read.
 */
package com.gs8.launcher;

import static com.gs8.launcher.LauncherTestUtil.allAppsTitles;
import static com.gs8.launcher.LauncherTestUtil.desktopIcon;
import static com.gs8.launcher.LauncherTestUtil.desktopTitles;
import static com.gs8.launcher.LauncherTestUtil.installApp;
import static com.gs8.launcher.LauncherTestUtil.waitForModel;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ImageView;

import com.gs8.launcher.setting.data.SettingData;
import com.welrovan.s8.galaxys.launcher.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;

/**
 * A long press on an icon opens the editor; OK renames the icon and changes its picture on the
 * launcher, and the change is kept.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditInfoTest {
    private Launcher launcher;
    /**
     * The component installApp returns for Mail. It is compared with the editor's intent and is
     * the key under which custom icons are stored.
     */
    private ComponentName mail;

    @Before
    public void startLauncher() {
        // Recorded before the launcher is built, so the launcher starts with its first-run welcome
        // flag already set.
        SettingData.setIsFirstRunWelcome(RuntimeEnvironment.getApplication());
        mail = installApp("com.example.mail", "Mail");
        launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        waitForModel();
    }

    /** The edits are kept by a process-wide instance; the next test starts as a new process. */
    @After
    public void endProcess() {
        ReflectionHelpers.setStaticField(ChangeIconPreference.class, "sInstance", null);
    }

    /**
     * The launcher must send component_name and icon_title for Mail. Building the editor from that
     * same intent makes it edit the icon the launcher chose.
     */
    private EditInfoActivity openEditor() {
        desktopIcon(launcher, "Mail").performLongClick();
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        assertEquals(EditInfoActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(mail, intent.getParcelableExtra("component_name"));
        assertEquals("Mail", intent.getStringExtra("icon_title"));
        return Robolectric.buildActivity(EditInfoActivity.class, intent).setup().get();
    }

    private static void clickTemplate(EditInfoActivity editor, int position) {
        RecyclerView list = editor.findViewById(R.id.template_list);
        // The list is measured and laid out by hand in a tall 1000 by 5000 box, so enough rows are
        // bound for later positions such as 13 and 14. findViewHolderForAdapterPosition returns
        // null for a row that is not bound.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 5000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static Bitmap shown(EditInfoActivity editor) {
        return ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.info_icon)).getDrawable()).getBitmap();
    }

    @Test
    public void renameInDrawerTooIsShownAndKept() {
        EditInfoActivity editor = openEditor();
        ((EditText) editor.findViewById(R.id.edit_icon_name)).setText(" Post ");
        editor.findViewById(R.id.checkbox).performClick();
        editor.findViewById(R.id.edit_ok).performClick();
        waitForModel();

        assertTrue(editor.isFinishing());
        assertTrue(desktopTitles(launcher).contains("Post"));
        assertTrue(allAppsTitles(launcher).contains("Post"));
        // A newly built Launcher must show Post again, so the name is stored and not just set on
        // the live views.
        Launcher restarted = Robolectric.buildActivity(Launcher.class).setup().get();
        waitForModel();
        assertTrue(desktopTitles(restarted).contains("Post"));
        assertTrue(allAppsTitles(restarted).contains("Post"));
    }

    @Test
    public void cancelLeavesTheIcon() {
        EditInfoActivity editor = openEditor();
        ((EditText) editor.findViewById(R.id.edit_icon_name)).setText("Post");
        // Cancel must leave the Mail title even though the field was changed.
        editor.findViewById(R.id.edit_cancel).performClick();
        waitForModel();
        assertTrue(desktopTitles(launcher).contains("Mail"));
    }

    @Test
    public void maskShapesTheIconAndResetTakesItBack() {
        EditInfoActivity editor = openEditor();
        Bitmap original = shown(editor);
        // Template 1 must make pixel (0,0) fully transparent right after the click. After OK,
        // ChangeIconPreference holds a bitmap for Mail's package and class, and the desktop icon's
        // top drawable is transparent there too.
        clickTemplate(editor, 1);
        assertEquals(0, Color.alpha(shown(editor).getPixel(0, 0)));
        editor.findViewById(R.id.edit_ok).performClick();
        waitForModel();
        Bitmap custom = ChangeIconPreference.getInstance(launcher).getValue(mail.getPackageName(), mail.getClassName());
        assertNotNull(custom);
        Bitmap onDesktop = ((BitmapDrawable) desktopIcon(launcher, "Mail").getCompoundDrawables()[1]).getBitmap();
        assertEquals(0, Color.alpha(onDesktop.getPixel(0, 0)));

        editor = openEditor();
        // Template 0 resets the icon. The preview must be the very bitmap object the icon cache
        // holds for Mail, and after OK no custom icon is stored.
        clickTemplate(editor, 0);
        assertSame(LauncherAppState.getInstance(launcher).getIconCache().getThemeIconFromIconCache(mail), shown(editor));
        editor.findViewById(R.id.edit_ok).performClick();
        waitForModel();
        assertNull(ChangeIconPreference.getInstance(launcher).getValue(mail.getPackageName(), mail.getClassName()));
    }

    @Test
    public void iconPackPickOpensItsIconsAndTheChosenOneShows() {
        // An app whose activity filters org.adw.launcher.THEMES is offered as an icon pack.
        // Template 13 opens a dialog whose first item is that app's label, and picking it starts
        // ChangeIconSelectActivity for the pack's package.
        installApp("com.example.pack", "Pack");
        shadowOf(launcher.getPackageManager()).addIntentFilterForActivity(
                new ComponentName("com.example.pack", "com.example.pack.Main"), new IntentFilter("org.adw.launcher.THEMES"));
        EditInfoActivity editor = openEditor();
        clickTemplate(editor, 13);
        AlertDialog picker = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Pack", picker.getListView().getAdapter().getItem(0));
        shadowOf(picker).clickOnItem(0);
        Intent select = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(ChangeIconSelectActivity.class.getName(), select.getComponent().getClassName());
        assertEquals("com.example.pack", select.getStringExtra("package_name"));

        // The chosen icon comes back as PNG bytes under package_icon. A red 8 by 8 bitmap must
        // therefore decode to a red preview at its centre.
        Bitmap packIcon = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        packIcon.eraseColor(Color.RED);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        packIcon.compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(editor).receiveResult(select, EditInfoActivity.RESULT_OK, new Intent().putExtra("package_icon", png.toByteArray()));
        assertEquals(Color.RED, shown(editor).getPixel(4, 4));
    }

    @Test
    public void galleryImageIsCroppedAndShown() throws Exception {
        EditInfoActivity editor = openEditor();
        // With storage read permission granted, template 14 starts a picker. Returning a content
        // URI must make the editor start a crop with action com.android.camera.action.CROP.
        shadowOf(editor.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        clickTemplate(editor, 14);
        Intent chooser = shadowOf(editor).getNextStartedActivityForResult().intent;
        shadowOf(editor).receiveResult(chooser, EditInfoActivity.RESULT_OK, new Intent().setData(android.net.Uri.parse("content://media/1")));
        Intent crop = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());

        // The crop's result is read from the file named by its output extra, so the test writes a
        // blue PNG there before returning. The preview must then be blue.
        Bitmap picture = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(((android.net.Uri) crop.getParcelableExtra("output")).getPath())) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(editor).receiveResult(crop, EditInfoActivity.RESULT_OK, new Intent());
        assertEquals(Color.BLUE, shown(editor).getPixel(4, 4));
    }

    @Test
    public void resetOfAShortcutWithoutComponentShowsItsResourceIcon() {
        // A shortcut with no component and an icon resource is opened directly. Reset must show a
        // picture as wide as the device profile's iconSizePx rather than the 8 pixel bitmap passed
        // in, and the title field must hold Link.
        Bitmap icon = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        EditInfoActivity.startActivity(launcher, 5, "Link", icon, null, true,
                Intent.ShortcutIconResource.fromContext(launcher, R.drawable.ic_reset));
        EditInfoActivity editor = Robolectric.buildActivity(EditInfoActivity.class,
                shadowOf(launcher).getNextStartedActivity()).setup().get();
        clickTemplate(editor, 0);
        assertEquals(LauncherAppState.getIDP(launcher).getDeviceProfile(launcher).iconSizePx, shown(editor).getWidth());
        assertEquals("Link", ((EditText) editor.findViewById(R.id.edit_icon_name)).getText().toString());
    }
}
