/*
 * Runs scenes from launcher shortcuts. The helper builds the intent that SceneExecuteActivity's
 * launcher makes for a scene code and resolves it through the manifest. Each test starts that
 * intent from a signed-in screen and waits until the activity finishes, for both a live scene and
 * a deleted one. The outcome is read from the latest toast and from the curtain's data at the
 * cloud.
 */
package com.solmeno.id3.ui.module.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.TextView;

import com.solmeno.id3.sdk.data.Scene;
import com.solmeno.id3.testing.AppHost;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** A launcher shortcut runs a scene. */
public class SceneShortcutJobTest extends SceneJobsBase {

    /** The intent the shortcut carries, resolved through the manifest's action as the launcher does. */
    private Intent shortcut(String sceneCode) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = SceneExecuteActivity.Companion.getLauncher().createShortcutIntent(app, sceneCode);
        // Clearing the component and limiting the search to the app's package makes resolution go
        // by action and intent filters, as a launcher does.
        intent.setComponent(null);
        intent.setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(intent, 0);
        // The assertion fails unless exactly one activity in the package handles the intent.
        assertEquals(1, found.size());
        return intent.setClassName(app, found.get(0).activityInfo.name);
    }

    @Test
    public void theShortcutRunsTheSceneAndFinishesWithAToast() throws Exception {
        accountWithCurtain();
        Scene scene = sceneSetting("Open all", 37);
        AppHost host = signIn();
        host.current().startActivity(shortcut(scene.getSceneCode()));
        SceneExecuteActivity execute = host.waitFor(SceneExecuteActivity.class);
        // The toast and the cloud's data are read only after the activity finishes, once the run's
        // outcome has arrived.
        idleUntil(() -> execute.isFinishing());
        assertEquals("Scene started", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        assertTrue(String.valueOf(cloud.state.device(CURTAIN).get("deviceData")).contains("\"targetPosition\":37"));
    }

    /** A scene the cloud no longer has: the error's toast, and the screen still closes. */
    @Test
    public void aDeletedScenesShortcutShowsTheErrorAndFinishes() throws Exception {
        accountWithCurtain();
        Scene scene = sceneSetting("Open all", 37);
        // The scene is deleted through the SDK before sign-in, so the shortcut's code points to no
        // scene.
        await(sdk.doRequestDeleteScene(scene.getSceneCode()));
        AppHost host = signIn();
        host.current().startActivity(shortcut(scene.getSceneCode()));
        SceneExecuteActivity execute = host.waitFor(SceneExecuteActivity.class);
        idleUntil(() -> execute.isFinishing());
        assertTrue(!"Scene started".equals(((TextView) ShadowToast.getLatestToast().getView()).getText().toString()));
        // The curtain's data must not hold the scene's target position, so no command from the
        // deleted scene reached the curtain.
        assertTrue(!String.valueOf(cloud.state.device(CURTAIN).get("deviceData")).contains("\"targetPosition\":37"));
    }
}
