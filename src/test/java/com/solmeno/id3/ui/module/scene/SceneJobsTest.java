package com.solmeno.id3.ui.module.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.solmeno.id3.sdk.data.Cmd;
import com.solmeno.id3.testing.AppHost;
import com.solmeno.id3.ui.module.room.RoomManageActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.List;

/** Jobs 1 and 2 of issue 10: the Scene tab runs a scene; the scene manager lists, opens and adds scenes. */
public class SceneJobsTest extends SceneJobsBase {

    private int curtainPositionInCache() {
        Cmd.DataCmd<?> cmd = sdk.getDevice(CURTAIN).getCmd("targetPosition");
        return cmd == null ? -1 : Integer.parseInt(cmd.getData().toString().replaceAll("\\.0$", ""));
    }

    /** Job 1: the tab's card shows the scene and its device count; Start runs it; the curtain's new state comes back through MQTT. */
    @Test
    public void theSceneTabsStartButtonRunsTheScene() throws Exception {
        accountWithCurtain();
        sceneSetting("Open all", 37);
        await(sdk.doRequestLogout(null));
        AppHost host = AppHost.signIn(ACCOUNT, PASSWORD);
        host.step();
        assertTrue(AppHost.texts(host.current().getWindow().getDecorView()).contains("Open all"));
        host.click("Start");
        idleUntil(() -> curtainPositionInCache() == 37);
        assertTrue(String.valueOf(cloud.state.device(CURTAIN).get("deviceData")).contains("\"targetPosition\":37"));
    }

    /** Job 2: the manager lists the location's scenes, a row opens its settings, "Add scene" opens an empty one. */
    @Test
    public void theManagerListsOpensAndAddsScenes() throws Exception {
        accountWithCurtain();
        sceneSetting("Open all", 37);
        await(sdk.doRequestLogout(null));
        AppHost host = AppHost.signIn(ACCOUNT, PASSWORD);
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

    /** Job 2: a drag of the first row onto the second swaps the scenes in the SDK's list, and the reopened manager shows the new order. */
    @Test
    public void theManagerReordersScenesByDrag() throws Exception {
        accountWithCurtain();
        sceneSetting("Open all", 37);
        sceneSetting("Close all", 0);
        await(sdk.doRequestLogout(null));
        AppHost host = AppHost.signIn(ACCOUNT, PASSWORD);
        SceneManagerActivity.Companion.launch(host.current());
        SceneManagerActivity manager = host.waitFor(SceneManagerActivity.class);
        String first = sdk.getSceneList().get(0).getSceneName();
        String second = sdk.getSceneList().get(1).getSceneName();
        RecyclerView list = manager.getRecyclerView();
        Field helper = RoomManageActivity.class.getDeclaredField("itemTouchHelper");
        helper.setAccessible(true);
        Field callback = ItemTouchHelper.class.getDeclaredField("mCallback");
        callback.setAccessible(true);
        assertTrue(((ItemTouchHelper.Callback) callback.get(helper.get(manager)))
                .onMove(list, list.findViewHolderForAdapterPosition(0), list.findViewHolderForAdapterPosition(1)));
        assertEquals(List.of(second, first), List.of(sdk.getSceneList().get(0).getSceneName(), sdk.getSceneList().get(1).getSceneName()));
        // closed and opened again
        SceneManagerActivity.Companion.launch(manager);
        manager.finish();
        host.step();
        manager = (SceneManagerActivity) host.current();
        List<String> shown = AppHost.texts(manager.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.indexOf(second) >= 0 && shown.indexOf(second) < shown.indexOf(first));
    }

    /** At twenty scenes "Add scene" is refused with the limit's reminder. */
    @Test
    public void aTwentyFirstSceneIsRefused() throws Exception {
        accountWithCurtain();
        for (int i = 0; i < 20; i++) {
            sceneSetting("Scene " + i, i);
        }
        await(sdk.doRequestLogout(null));
        AppHost host = AppHost.signIn(ACCOUNT, PASSWORD);
        SceneManagerActivity.Companion.launch(host.current());
        host.waitFor(SceneManagerActivity.class);
        host.click("Add scene");
        host.step();
        assertTrue(AppHost.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("You can have at most twenty scenes."));
        assertTrue(host.current() instanceof SceneManagerActivity);
    }
}
