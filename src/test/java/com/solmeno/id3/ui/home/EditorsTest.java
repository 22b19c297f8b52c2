/*
 * Drives the app's editing screens with Robolectric, either reached through the signed-in app via
 * AppHost or built from an Intent shaped like the one their callers send. NameActivity is checked
 * for its empty-name message, its rename surviving a rotation, and its two ways of reporting a
 * name: straight to the cloud, or as an activity result. PictureActivity is checked for its
 * built-in icon grid and for the gallery path, whose picked image goes through PictureCropActivity
 * and back. Results are read from the activities' shadows, and cloud-side changes are read back
 * through the SDK.
 */
package com.solmeno.id3.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import com.acomaxhome.app.acomax.R;
import com.solmeno.id3.testing.AppHost;
import com.solmeno.id3.testing.CloudTestBase;
import com.solmeno.id3.ui.module.home.MainActivity;
import com.solmeno.id3.ui.module.home.NameActivity;
import com.solmeno.id3.ui.module.home.PictureActivity;
import com.solmeno.id3.ui.module.home.PictureCropActivity;
import com.solmeno.id3.ui.module.user.SettingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The shared editors: NameActivity for its callers, PictureActivity's icons and photos, PictureCropActivity. */
public class EditorsTest extends CloudTestBase {
    /**
     * Context for building Intents and reading resource arrays.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Empty when no dialog has appeared or the last one was dismissed, so callers can poll it
     * without null checks.
     */
    private static List<String> dialogTexts() {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? List.of() : AppHost.texts(dialog.getWindow().getDecorView());
    }

    /**
     * Advances the main looper's clock and runs messages that fall due within that time, which
     * idle() alone would leave waiting.
     */
    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    // ---- NameActivity

    /** The editors of an earlier test were never destroyed: their static callbacks go, as at a screen's end. */
    @org.junit.Before
    public void clearCallbacks() {
        // withoutACallbackTheEditorReturnsTheNameAsItsResult relies on NameActivity having no
        // callback set.
        NameActivity.Companion.setOnResult(null);
        PictureActivity.Companion.setCallback(null);
    }

    @Test
    public void theNicknameEditorFromTheSettingsRenamesTheUserAtTheCloud() throws Exception {
        await(sdk.doRequestRegist("name@example.com", "secret12"));
        AppHost host = AppHost.signIn("name@example.com", "secret12");
        MainActivity main = host.waitFor(MainActivity.class);
        // the drawer's Settings row, then the Nickname row
        main.getBinding().getModel().getSettingClick().onClick(null);
        SettingActivity settings = host.waitFor(SettingActivity.class);
        host.click("Nickname");
        NameActivity editor = host.waitFor(NameActivity.class);
        // The field is prefilled with the nickname, which for a freshly registered account is
        // expected to equal the account name.
        assertEquals("name@example.com", ((android.widget.EditText) find(editor.getWindow().getDecorView(), v -> v instanceof android.widget.EditText).get(0)).getText().toString());

        // an empty name: its message, and the editor stays
        host.type(0, "");
        // clickMenuItem runs the options item with this id as if tapped; the same item submits the
        // name later in this test.
        shadowOf(editor).clickMenuItem(2);
        assertTrue(dialogTexts().toString(), dialogTexts().contains("Please enter your nickname."));
        ShadowDialog.getLatestDialog().dismiss();
        assertFalse(editor.isFinishing());

        host.rotate();                     // the screen turns: the name still goes to the cloud
        // Rotation recreates the activity, so the editor is taken again from the host before
        // typing.
        editor = (NameActivity) host.current();
        host.type(0, "Ann");
        shadowOf(editor).clickMenuItem(2);
        // Polled because the editor does not finish within the click; the rename has to reach the
        // cloud first.
        idleUntil(editor::isFinishing);
        // Read back from the cloud, so a change kept only on the phone would fail here.
        assertEquals("Ann", await(sdk.doRequestGetUserInfo()).getNickName());
        // Runs pending UI work so the settings screen underneath shows the new name.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AppHost.texts(settings.getWindow().getDecorView()).contains("Ann"));
    }

    @Test
    public void withoutACallbackTheEditorReturnsTheNameAsItsResult() throws Exception {
        // as the scene settings open it: tag 5 (scene), the current name, request code 1
        Intent intent = new Intent(app, NameActivity.class).putExtra("tag", 5).putExtra("object", "Evening");
        // setup() creates, starts, resumes and shows the activity, so its options menu exists for
        // clickMenuItem.
        ActivityController<NameActivity> controller = Robolectric.buildActivity(NameActivity.class, intent).setup();
        NameActivity editor = controller.get();
        // The title and the empty-name message both follow the tag extra.
        assertEquals("Scene name", editor.getTitle().toString());
        android.widget.EditText field = (android.widget.EditText) find(editor.getWindow().getDecorView(), v -> v instanceof android.widget.EditText).get(0);
        assertEquals("Evening", field.getText().toString());

        field.setText("");
        shadowOf(editor).clickMenuItem(2);
        assertTrue(dialogTexts().contains("Please enter the scene name."));
        ShadowDialog.getLatestDialog().dismiss();

        field.setText("Night");
        shadowOf(editor).clickMenuItem(2);
        // Without a callback the editor finishes within the click, unlike the cloud-backed rename
        // above.
        assertTrue(editor.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        // The new name comes back under the same "object" key the caller used to pass the old one
        // in.
        assertEquals("Night", shadowOf(editor).getResultIntent().getStringExtra("object"));
    }

    @Test
    public void theDeviceSettingsRenameTheDeviceThroughTheEditor() throws Exception {
        signUpAndIn("dev@example.com", "secret12");
        // The device is written into the test cloud for this token, then the two list requests
        // load it into the SDK cache so getDevice can find it.
        cloud.state.addProvisionedDevice(sdk.getAccessToken(), "5CCF7F000001", "22000000");
        await(sdk.getAreasWithDevices());
        await(sdk.doRequestDeviceListWithChild());
        // Makes the account's first home current before the screen opens.
        sdk.setCurrentHome(sdk.getHomeList().get(0).getCode());
        com.solmeno.id3.sdk.data.Device curtain = sdk.getDevice("5CCF7F000001");
        // as the device list opens it: the device as "object"
        Intent intent = new Intent(app, com.solmeno.id3.ui.module.device.DeviceSettingActivity.class).putExtra("object", curtain);
        Activity settings = Robolectric.buildActivity(com.solmeno.id3.ui.module.device.DeviceSettingActivity.class, intent).setup().get();
        // Lets the screen's posted work run so the alias text is shown before the search.
        idleFor(100);
        View name = find(settings.getWindow().getDecorView(), v -> v instanceof android.widget.TextView
                && curtain.getDeviceAlias().contentEquals(((android.widget.TextView) v).getText())).get(0);
        AppHost.tap(name);
        // Robolectric only records the editor's start; its intent, with the extras the settings
        // screen set, is taken from the shadow and launched by hand.
        Intent edit = shadowOf(settings).getNextStartedActivityForResult().intent;
        NameActivity editor = Robolectric.buildActivity(NameActivity.class, edit).setup().get();
        assertEquals("Device name", editor.getTitle().toString());
        ((android.widget.EditText) find(editor.getWindow().getDecorView(), v -> v instanceof android.widget.EditText).get(0)).setText("Blind");
        shadowOf(editor).clickMenuItem(2);
        idleUntil(editor::isFinishing);
        // The alias is read back from the cloud, not from the editor.
        assertEquals("Blind", await(sdk.doRequestGetDeviceInfo("5CCF7F000001", "22000000")).getDeviceAlias());
    }

    // ---- PictureActivity, PictureCropActivity

    private static List<View> find(View root, java.util.function.Predicate<View> test) {
        // Depth-first in child order, so get(0) is the first matching visible view in layout
        // order.
        List<View> out = new ArrayList<>();
        collect(root, test, out);
        return out;
    }

    private static void collect(View view, java.util.function.Predicate<View> test, List<View> into) {
        // A view that is not VISIBLE is skipped with its whole subtree, so hidden rows never
        // match.
        if (view.getVisibility() != View.VISIBLE) return;
        if (test.test(view)) into.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), test, into);
        }
    }

    @Test
    public void aBuiltInRoomIconIsReturnedWithItsPlace() throws Exception {
        // as the room settings open it: pictype = the room icons, request code 2
        Intent intent = new Intent(app, PictureActivity.class).putExtra("pictype", 1);
        PictureActivity picker = Robolectric.buildActivity(PictureActivity.class, intent).setup().get();
        idleFor(100);
        View grid = find(picker.getWindow().getDecorView(), v -> v instanceof androidx.recyclerview.widget.RecyclerView).get(0);
        // Cells are the views under the grid that have click listeners; the count check below
        // needs every icon cell laid out in the test window.
        List<View> cells = find(grid, View::hasOnClickListeners);
        // One cell per entry in the room icon array.
        assertEquals(app.getResources().obtainTypedArray(R.array.room_icos).length(), cells.size());
        cells.get(1).performClick();
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        android.content.res.TypedArray icons = app.getResources().obtainTypedArray(R.array.room_icos);
        // picInex counts from 1: the resource at index - 1 in the array must equal the returned
        // "object".
        int index = shadowOf(picker).getResultIntent().getIntExtra("picInex", 0);
        assertEquals(icons.getResourceId(index - 1, 0), shadowOf(picker).getResultIntent().getIntExtra("object", 0));
        icons.recycle();
    }

    @Test
    public void aGalleryPhotoIsCroppedSquareAndItsFileReturned() throws Exception {
        Intent intent = new Intent(app, PictureActivity.class).putExtra("pictype", 1);
        PictureActivity picker = Robolectric.buildActivity(PictureActivity.class, intent).setup().get();
        // This item opens a sheet of picture sources as a DialogFragment, searched below.
        shadowOf(picker).clickMenuItem(2);
        idleFor(100);
        View sheet = null;
        // The last DialogFragment found wins; its dialog's decor view is searched for the source
        // rows.
        for (androidx.fragment.app.Fragment f : picker.getSupportFragmentManager().getFragments()) {
            if (f instanceof androidx.fragment.app.DialogFragment) sheet = ((androidx.fragment.app.DialogFragment) f).getDialog().getWindow().getDecorView();
        }
        assertNotNull(sheet);
        // Found by its label; the loop below climbs to the first clickable ancestor, since the
        // label itself may not hold the listener.
        View library = find(sheet, v -> v instanceof android.widget.TextView && "Photo library".contentEquals(((android.widget.TextView) v).getText())).get(0);
        while (!library.isClickable()) library = (View) library.getParent();
        library.performClick();
        idleFor(100);
        // Choosing the library starts a pick intent for a result, recorded by the shadow instead
        // of opening a gallery.
        Intent pick = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        // the gallery answers with a 400 x 200 picture
        File photo = new File(app.getCacheDir(), "photo.png");
        // A wide 400 x 200 source, so a square result shows that cropping took place.
        Bitmap bitmap = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Delivers the photo file's Uri as the gallery's answer, which makes the picker start the
        // cropper next.
        shadowOf(picker).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent crop = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(PictureCropActivity.class.getName(), crop.getComponent().getClassName());

        PictureCropActivity cropper = Robolectric.buildActivity(PictureCropActivity.class, crop).setup().get();
        // Half a second of clock time for the cropper to load the image before its menu is used.
        idleFor(500);
        // Menu.FIRST is 1, so this is item id 2 of the cropper's menu.
        shadowOf(cropper).clickMenuItem(Menu.FIRST + 1);
        // Each poll also advances the clock by 50 ms; it stops on finishing or on an error dialog,
        // so a failure shows the dialog's text in the next assert instead of a timeout.
        idleUntil(() -> {
            idleFor(50);
            return cropper.isFinishing() || !dialogTexts().isEmpty();
        });
        assertTrue(dialogTexts().toString(), cropper.isFinishing());
        String path = shadowOf(cropper).getResultIntent().getStringExtra("object");
        Bitmap cropped = BitmapFactory.decodeFile(path);
        // From a 400 x 200 source the crop must come out 300 x 300.
        assertEquals(300, cropped.getWidth());
        assertEquals(300, cropped.getHeight());

        // The cropper's result goes back to the picker, which must finish and pass the same file
        // path on as its own result.
        shadowOf(picker).receiveResult(crop, Activity.RESULT_OK, shadowOf(cropper).getResultIntent());
        assertTrue(picker.isFinishing());
        assertEquals(path, shadowOf(picker).getResultIntent().getStringExtra("object"));
    }
}
