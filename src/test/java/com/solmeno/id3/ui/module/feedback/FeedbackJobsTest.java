package com.solmeno.id3.ui.module.feedback;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.solmeno.id3.testing.AppHost;
import com.solmeno.id3.testing.CloudTestBase;
import com.solmeno.id3.ui.module.help.HelpActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Issue 15: feedback with an attachment, sent by mail with the logs uploaded, the draft offered for cleaning; the attachment previewed and deleted. */
public class FeedbackJobsTest extends CloudTestBase {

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
