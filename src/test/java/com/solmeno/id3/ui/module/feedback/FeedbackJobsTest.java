package com.solmeno.id3.ui.module.feedback;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.solmeno.id3.testing.AppHost;
import com.solmeno.id3.testing.CloudTestBase;
import com.solmeno.id3.ui.module.help.HelpActivity;

import com.solmeno.id3.ui.module.home.MainActivity;
import com.solmeno.id3.ui.module.login.SignInActivity;
import com.solmeno.id3.ui.module.user.SettingActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

/** Feedback with an attachment, sent by mail with the logs uploaded, the draft offered for cleaning and kept per user; the attachment previewed and deleted. */
public class FeedbackJobsTest extends CloudTestBase {

    /** The draft cache keeps the application it first met: each test is a fresh app with fresh files. */
    @Before
    public void freshDraftCache() {
        com.blankj.utilcode.util.Utils.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void feedbackWithAPhotoGoesToTheMailAppAndTheLogsToTheCloud() throws Exception {
        await(sdk.doRequestRegist("note@example.com", "secret12"));
        AppHost host = AppHost.signIn("note@example.com", "secret12");
        host.openDrawer();
        host.clickRow("Help");
        host.waitFor(HelpActivity.class);
        host.clickRow("Send feedback");
        FeedbackActivity feedback = host.waitFor(FeedbackActivity.class);
        host.type(0, "The blind hums");
        RecyclerView grid = feedback.getRecyclerView();
        clickable(grid.getChildAt(0)).performClick();   // the add tile
        shadowOf(android.os.Looper.getMainLooper()).idle();
        host.clickInDialog("Take photo");
        Intent capture = next(MediaStore.ACTION_IMAGE_CAPTURE);
        shadowOf(feedback).receiveResult(capture, Activity.RESULT_OK, null);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(2, grid.getAdapter().getItemCount());   // the photo and the add tile

        host.click("Send");
        Intent chooser = next(Intent.ACTION_CHOOSER);
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertArrayEquals(new String[]{"feedback@company.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("The blind hums", mail.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).contains("note@example.com"));
        assertEquals(1, mail.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());
        idleUntil(() -> cloud.state.files.keySet().stream().anyMatch(name -> name.startsWith("log-")));

        host.comeBack();   // from the mail app
        shadowOf(feedback).receiveResult(chooser, Activity.RESULT_OK, null);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(AppHost.dialogTexts().contains("Was your feedback sent? Clear the draft?"));
        host.clickInDialog("No");

        // the preview of the photo (the camera wrote no file: the missing-file placeholder), deleted after a confirm
        clickable(grid.getChildAt(0)).performClick();
        FeedbackMediaActivity media = host.waitFor(FeedbackMediaActivity.class);
        assertEquals(View.VISIBLE, media.findViewById(com.acomaxhome.app.acomax.R.id.placeholder).getVisibility());
        host.menu(2);
        host.clickInDialog("Delete");
        host.back();
        assertEquals(1, grid.getAdapter().getItemCount());   // the add tile alone
    }

    @Test
    public void theDraftIsKeptPerUserAndTheGridShowsAPickedFileAtOnce() throws Exception {
        await(sdk.doRequestRegist("ann@example.com", "secret12"));
        await(sdk.doRequestRegist("bob@example.com", "secret12"));
        AppHost host = AppHost.signIn("ann@example.com", "secret12");
        host.openDrawer();
        host.clickRow("Settings");
        host.waitFor(SettingActivity.class);
        host.clickRow("Feedback");
        FeedbackActivity feedback = host.waitFor(FeedbackActivity.class);
        host.type(0, "The hub blinks");
        pick(host, feedback, "blink.png");
        assertEquals(2, feedback.getRecyclerView().getAdapter().getItemCount());   // the copy and the add tile

        // leave the screen and come back: the text and the copied file are there
        feedback.finish();
        host.back();
        host.clickRow("Feedback");
        feedback = host.waitFor(FeedbackActivity.class);
        assertEquals(List.of("The hub blinks"), host.fields());
        assertEquals(2, feedback.getRecyclerView().getAdapter().getItemCount());
        String copy = ((unnamed.FeedbackItem) feedback.adapterValue().getItem(0)).getPath();
        assertTrue(copy, copy.startsWith(feedback.getExternalFilesDir(null).getPath()) && new File(copy).exists());

        // another user sees an empty draft
        feedback.finish();
        host.back();
        host.clickRow("Sign out");
        host.waitFor(SignInActivity.class);
        host.type(0, "bob@example.com");
        host.type(1, "secret12");
        host.click("Sign in");
        host.waitFor(MainActivity.class);
        host.openDrawer();
        host.clickRow("Settings");
        host.waitFor(SettingActivity.class);
        host.clickRow("Feedback");
        feedback = host.waitFor(FeedbackActivity.class);
        assertEquals(List.of(""), host.fields());
        assertEquals(1, feedback.getRecyclerView().getAdapter().getItemCount());

        // a file that is neither a picture nor a video is attached too
        pick(host, feedback, "notes.txt");
        assertEquals(2, feedback.getRecyclerView().getAdapter().getItemCount());
    }

    /** The add tile (the grid's first cell), "Photo library", and a file of this name handed back by the picker. */
    private static void pick(AppHost host, FeedbackActivity feedback, String name) throws Exception {
        clickable(feedback.getRecyclerView().getChildAt(0)).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        host.clickInDialog("Photo library");
        Intent pick = next(Intent.ACTION_PICK);
        File picked = new File(feedback.getCacheDir(), name);
        Files.write(picked.toPath(), new byte[]{1, 2, 3});
        shadowOf(feedback).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static Intent next(String action) {
        Intent[] started = new Intent[1];
        idleUntil(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && action.equals(started[0].getAction()));
        return started[0];
    }

    private static View clickable(View view) {
        if (view.hasOnClickListeners()) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = clickable(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
