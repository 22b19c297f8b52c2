package com.solmeno.id3.ui.module.timer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.Menu;

import com.solmeno.id3.sdk.data.Scene;
import com.solmeno.id3.testing.AppHost;
import com.solmeno.id3.ui.module.scene.SceneJobsBase;
import com.solmeno.id3.ui.module.scene.SceneSettingActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The rules the timer and scene jobs rest on: the add screen's empty page and limit; deletes from the settings screens. */
public class TimerRulesTest extends SceneJobsBase {

    /** A location with no scenes: the scene-timer list shows its hint; Add opens a new scene. */
    @Test
    public void withNoScenesTheAddScreenShowsItsHintAndAddsAScene() throws Exception {
        accountWithCurtain();
        AppHost host = signIn();
        TimerAddActivity.Companion.startForScene(host.current());
        host.waitFor(TimerAddActivity.class);
        assertTrue(AppHost.texts(host.current().getWindow().getDecorView()).contains("Nothing to set a timer for yet."));
        host.click("Add");
        assertEquals("Add scene", host.waitFor(SceneSettingActivity.class).getTitle().toString());
    }

    /** At twenty timers a pick is refused with the limit's reminder and no settings screen opens. */
    @Test
    public void aTwentyFirstTimerIsRefused() throws Exception {
        accountWithCurtain();
        Scene scene = sceneSetting("Open all", 37);
        for (int i = 0; i < 20; i++) {
            sceneTimer(scene, "6:" + i + ":0", "[1]");
        }
        AppHost host = signIn();
        TimerAddActivity.Companion.startForScene(host.current());
        host.waitFor(TimerAddActivity.class);
        host.clickRow("Open all");
        host.step();
        assertTrue(AppHost.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("You can have at most twenty timers."));
        assertTrue(host.current() instanceof TimerAddActivity);
    }

    /** A timer's settings delete it at the stand-in once the user confirms. */
    @Test
    public void aTimerIsDeletedFromItsSettings() throws Exception {
        accountWithCurtain();
        sceneTimer(sceneSetting("Open all", 37), "6:10:0", "[1]");
        AppHost host = signIn();
        TimerSettingActivity.Companion.start(host.current(), await(sdk.doRequestGetTimerList()).get(0));
        TimerSettingActivity setting = host.waitFor(TimerSettingActivity.class);
        host.click("Delete");
        host.clickInDialog("Delete");
        idleUntil(setting::isFinishing);
        assertEquals(0, await(sdk.doRequestGetTimerList()).size());
    }

    /** A scene's settings delete it at the stand-in once the user confirms. */
    @Test
    public void aSceneIsDeletedFromItsSettings() throws Exception {
        accountWithCurtain();
        Scene scene = sceneSetting("Open all", 37);
        AppHost host = signIn();
        SceneSettingActivity.Companion.start(host.current(), sdk.getScene(scene.getSceneCode()));
        SceneSettingActivity setting = host.waitFor(SceneSettingActivity.class);
        host.click("Delete");
        host.clickInDialog("Delete");
        idleUntil(setting::isFinishing);
        assertEquals(0, await(sdk.doRequestGetScenes()).size());
    }

    /** Sunrise chosen instead of a fixed time: the timer is saved as "0", for the scene the add screen picked. */
    @Test
    public void aSunriseTimerIsSavedAsSunrise() throws Exception {
        accountWithCurtain();
        Scene scene = sceneSetting("Open all", 37);
        AppHost host = signIn();
        TimerAddActivity.Companion.startForScene(host.current());
        host.waitFor(TimerAddActivity.class);
        host.clickRow("Open all");
        TimerSettingActivity setting = host.waitFor(TimerSettingActivity.class);
        host.click("Sunrise");
        shadowOf(setting).clickMenuItem(Menu.FIRST + 1);
        idleUntil(setting::isFinishing);
        assertEquals("0", await(sdk.doRequestGetTimerList()).get(0).getTime());
        assertEquals(scene.getSceneCode(), await(sdk.doRequestGetTimerList()).get(0).getRule().getSceneCode());
    }
}
