package com.solmeno.id3.ui.module.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.solmeno.id3.sdk.MQManager;
import com.solmeno.id3.sdk.data.Cmd;
import com.solmeno.id3.testing.AppHost;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The Scene tab runs a scene; the scene manager lists, opens and adds scenes. */
public class SceneJobsTest extends SceneJobsBase {

    private int curtainPositionInCache() {
        Cmd.DataCmd<?> cmd = sdk.getDevice(CURTAIN).getCmd("targetPosition");
        return cmd == null ? -1 : Integer.parseInt(cmd.getData().toString().replaceAll("\\.0$", ""));
    }

    /** The tab's card shows the scene and its device count; Start runs it; the curtain's new state comes back through MQTT. */
    @Test
    public void theSceneTabsStartButtonRunsTheScene() throws Exception {
        accountWithCurtain();
        sceneSetting("Open all", 37);
        AppHost host = signIn();
        host.step();
        assertTrue(AppHost.texts(host.current().getWindow().getDecorView()).contains("Open all"));
        // the answer comes through MQTT: the app's client is connected, and its subscription reaches the broker
        host.stepUntil(() -> MQManager.getInstance().isConnected());
        Thread.sleep(500);
        host.click("Start");
        idleUntil(() -> curtainPositionInCache() == 37);
        assertTrue(String.valueOf(cloud.state.device(CURTAIN).get("deviceData")).contains("\"targetPosition\":37"));
    }

    /** The manager lists the location's scenes, a row opens its settings, "Add scene" opens an empty one. */
    @Test
    public void theManagerListsOpensAndAddsScenes() throws Exception {
        accountWithCurtain();
        sceneSetting("Open all", 37);
        AppHost host = signIn();
        SceneManagerActivity.Companion.launch(host.current());
        host.waitFor(SceneManagerActivity.class);
        host.clickRow("Open all");
        SceneSettingActivity setting = host.waitFor(SceneSettingActivity.class);
        assertTrue(AppHost.texts(setting.getWindow().getDecorView()).contains("Open all"));
        host.back(SceneManagerActivity.class);
        host.click("Add scene");
        setting = host.waitFor(SceneSettingActivity.class);
        assertEquals("Add scene", setting.getTitle().toString());
    }

    /** At twenty scenes "Add scene" is refused with the limit's reminder. */
    @Test
    public void aTwentyFirstSceneIsRefused() throws Exception {
        accountWithCurtain();
        for (int i = 0; i < 20; i++) {
            sceneSetting("Scene " + i, i);
        }
        AppHost host = signIn();
        SceneManagerActivity.Companion.launch(host.current());
        host.waitFor(SceneManagerActivity.class);
        host.click("Add scene");
        host.step();
        assertTrue(AppHost.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("You can have at most twenty scenes."));
        assertTrue(host.current() instanceof SceneManagerActivity);
    }
}
