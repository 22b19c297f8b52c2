/*
 * Exercises the account jobs of the settings screen end to end through AppHost against the cloud
 * kept by CloudTestBase. Each test starts from settings(), which registers an account, signs in
 * through the app and opens Settings from the drawer. From there the tests click rows, type into
 * fields and answer dialogs, feeding camera, picker and crop results back by hand through
 * Robolectric shadows. Outcomes are checked both on screen and at the cloud or in the SDK.
 */
package com.solmeno.id3.ui.module.user;

import static com.solmeno.id3.ui.module.login.AccountJobsTest.opened;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.solmeno.id3.testing.AppHost;
import com.solmeno.id3.testing.CloudTestBase;
import com.solmeno.id3.ui.module.home.MainActivity;
import com.solmeno.id3.ui.module.home.NameActivity;
import com.solmeno.id3.ui.module.home.PictureCropActivity;
import com.solmeno.id3.ui.module.login.SignInActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The account jobs of the settings: change password, nickname, avatar, sign out, delete account, about. */
public class UserJobsTest extends CloudTestBase {

    /**
     * Registers the account with the SDK, signs in with the same password through the app, and
     * leaves the host on SettingActivity, the screen every test here starts from.
     */
    private AppHost settings(String account) throws Exception {
        await(sdk.doRequestRegist(account, "secret12"));
        AppHost host = AppHost.signIn(account, "secret12");
        host.openDrawer();
        host.clickRow("Settings");
        host.waitFor(SettingActivity.class);
        return host;
    }

    @Test
    public void changePasswordChecksTheCurrentOneSetsTheNewOneAndSignInSaysSo() throws Exception {
        AppHost host = settings("change@example.com");
        host.clickRow("Change password");
        host.waitFor(ChangePasswordActivity.class);
        // A wrong current password first, so the check is seen refusing before the right one lets
        // the screen go on.
        host.type(0, "wrong123");
        host.click("Done");
        assertTrue(AppHost.dialogTexts().contains("The current password is not correct."));
        host.type(0, "secret12");
        host.click("Done");
        assertEquals(2, host.fields().size());   // the new password, twice
        host.type(0, "secret34");
        host.type(1, "secret34");
        host.click("Done");
        host.waitFor(SignInActivity.class);
        // The message appears after the sign-in screen is up, so the host steps until the dialog
        // shows it rather than reading it at once.
        host.stepUntil(() -> AppHost.dialogTexts().contains("Your password has been changed. Please sign in with the new password."));
        // The SDK's saved login holds the new password in its second slot, and the login below
        // proves the cloud accepts it.
        assertEquals("secret34", sdk.getLoginInfo()[1]);
        await(sdk.doRequestLogin("change@example.com", "secret34"));
    }

    @Test
    public void theNicknameChangesThroughTheNameScreen() throws Exception {
        AppHost host = settings("nick@example.com");
        host.clickRow("Nickname");
        host.waitFor(NameActivity.class);
        host.type(0, "Robin");
        // Menu item 2 submits the typed name.
        host.menu(2);
        host.waitFor(SettingActivity.class);   // the name screen closes once the cloud took the name
        assertEquals("Robin", await(sdk.doRequestGetUserInfo()).getNickName());
        assertTrue(AppHost.texts(host.current().getWindow().getDecorView()).contains("Robin"));
    }

    @Test
    public void theAvatarFromCameraOrGalleryIsCroppedUploadedAndShown() throws Exception {
        AppHost host = settings("face@example.com");
        SettingActivity settings = (SettingActivity) host.current();
        ArrayList<View> avatar = new ArrayList<>();
        settings.getWindow().getDecorView().findViewsWithText(avatar, "Profile picture", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        avatar.get(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        host.clickInDialog("Take photo");
        // Takes the capture intent the settings screen started for a result, so its output URI can
        // be written to and the result returned by hand.
        Intent capture = shadowOf(settings).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // the camera writes a 400 x 200 photo where it is told
        Bitmap photo = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        try (OutputStream out = settings.getContentResolver().openOutputStream(capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // RESULT_OK with a null intent: the screen must read the photo from the output URI it
        // chose, not from the result.
        shadowOf(settings).receiveResult(capture, Activity.RESULT_OK, null);
        host.waitFor(PictureCropActivity.class);
        // The crop screen gets half a second of main-looper time before its Menu.FIRST + 1 item
        // confirms the crop.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        host.menu(Menu.FIRST + 1);
        host.back(SettingActivity.class);

        // The upload runs in the background; it is seen when cloud.state.files holds a name
        // beginning with "logo-".
        idleUntil(() -> cloud.state.files.keySet().stream().anyMatch(name -> name.startsWith("logo-")));
        String logo = await(sdk.doRequestGetUserInfo()).getLogo();
        Bitmap uploaded = BitmapFactory.decodeByteArray(cloud.state.files.get(logo), 0, cloud.state.files.get(logo).length);
        // The 400 x 200 photo arrives as 300 x 300, so the upload is a square crop whose size
        // differs from the photo on both sides.
        assertEquals(300, uploaded.getWidth());
        assertEquals(300, uploaded.getHeight());
        // the screen loads the new picture from the cloud
        host.stepUntil(() -> sdk.imageUrl(logo).equals(avatar.get(0).getTag(com.acomaxhome.app.acomax.R.id.indexTag)));

        // a gallery photo comes in the picker's answer and goes to the same crop
        avatar.get(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        host.clickInDialog("Photo library");
        Intent pick = shadowOf(settings).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // This URI is only checked to be handed on unchanged to the crop screen under
        // BUNDLE_IMAGE.
        Uri picked = Uri.parse("content://media/external/images/media/7");
        shadowOf(settings).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(picked, host.waitFor(PictureCropActivity.class).getIntent().getParcelableExtra(PictureCropActivity.BUNDLE_IMAGE));
    }

    @Test
    public void signOutLeavesTheAppSignedOutHereAndAtTheCloud() throws Exception {
        AppHost host = settings("out@example.com");
        // The token is kept before signing out, so the cloud's session for it can be checked after
        // the SDK has let it go.
        String token = sdk.getAccessToken();
        host.clickRow("Sign out");
        // the request is not awaited and the settings screen's end cancels it: it ends first, as on a phone
        idleUntil(() -> cloud.state.userOf(token) == null);
        host.waitFor(SignInActivity.class);
        assertFalse(sdk.isLoginedIn());
        // the next start stays on sign-in
        AppHost.launch().waitFor(SignInActivity.class);
    }

    @Test
    public void deletingTheAccountRemovesItAtTheCloud() throws Exception {
        AppHost host = settings("gone@example.com");
        host.clickRow("Delete account");
        host.clickInDialog("Delete");
        host.waitFor(SignInActivity.class);
        // The account check asks the cloud directly, so a false answer shows the account is gone
        // there and not just signed out here.
        assertFalse(await(sdk.doRequestAccountExist("gone@example.com")));
    }

    @Test
    public void checkingForAnUpdateDownloadsANewerAppAndTheLogsGoToTheCloud() throws Exception {
        AppHost host = settings("update@example.com");
        host.clickRow("Check for updates");
        // With no release published yet, the first check must report that nothing newer exists.
        host.stepUntil(() -> AppHost.dialogTexts().contains("The firmware is up to date."));

        // Publishes version "99.0" for the app's own package with the note "Faster", which the
        // second check must show.
        cloud.state.release(RuntimeEnvironment.getApplication().getPackageName(), "99.0", "Faster");
        host.clickRow("Check for updates");
        host.stepUntil(() -> AppHost.dialogTexts().toString().contains("Faster"));
        host.clickInDialog("OK");
        android.app.DownloadManager downloads = (android.app.DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
        // One press of OK queues exactly one DownloadManager request, and its URI ends with the
        // published version.
        assertEquals(1, shadowOf(downloads).getRequestCount());
        assertTrue(shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString().endsWith("-99.0"));

        host.clickRow("Upload logs");
        // The log upload is seen as a file at the cloud whose name begins with "log-".
        idleUntil(() -> cloud.state.files.keySet().stream().anyMatch(name -> name.startsWith("log-")));
    }

    @Test
    public void thePermissionRowsOpenTheirScreens() throws Exception {
        AppHost host = settings("perm@example.com");
        host.clickRow("Permissions");
        host.waitFor(PermissionActivity.class);
        host.clickRow("Camera");
        PermissionSettingActivity camera = host.waitFor(PermissionSettingActivity.class);
        // The "tag" extra tells the permission screen which row opened it; the default -1 makes a
        // missing extra fail.
        assertEquals(PermissionSettingActivity.CAMERA, camera.getIntent().getIntExtra("tag", -1));
    }

    @Test
    public void aboutShowsTheVersionOpensThePoliciesAndCopiesTheUserCodeAfterFiveTaps() throws Exception {
        AppHost host = settings("about@example.com");
        host.clickRow("About");
        AboutActivity about = host.waitFor(AboutActivity.class);
        // The version code read from the package manager must appear among the screen's texts.
        android.content.pm.PackageInfo app = about.getPackageManager().getPackageInfo(about.getPackageName(), 0);
        assertTrue(AppHost.texts(about.getWindow().getDecorView()).contains(String.valueOf(app.versionCode)));
        assertTrue(opened(host, "Privacy policy").getData().toString().contains("/policy/privacyPolicy"));
        assertTrue(opened(host, "Terms of use").getData().toString().contains("/policy/termsOfUse"));

        // Three seconds of main-looper time run first, so anything the screen posts with a delay
        // has run before the taps.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The first clickable ImageView in the window, searched depth first, is taken as the logo.
        View logo = clickable(about.getWindow().getDecorView());
        // Four taps must leave no dialog; the fifth shows the code.
        for (int i = 0; i < 4; i++) {
            logo.performClick();
        }
        assertTrue(AppHost.dialogTexts().isEmpty());
        logo.performClick();
        // Only the first 16 characters of the user code are shown and copied; a shorter code would
        // make substring throw.
        String code = sdk.getCurUser().getUserCode().substring(0, 16);
        assertTrue(AppHost.dialogTexts().contains(code));
        host.clickInDialog("Copy");
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(code, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /**
     * Pre-order, depth-first search for the first ImageView with a click listener; returns null
     * when none exists, and the caller's performClick would then throw.
     */
    private static ImageView clickable(View view) {
        if (view instanceof ImageView && view.hasOnClickListeners()) {
            return (ImageView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ImageView found = clickable(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
