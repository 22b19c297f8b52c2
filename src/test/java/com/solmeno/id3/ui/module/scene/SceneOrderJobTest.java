package com.solmeno.id3.ui.module.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.solmeno.id3.testing.AppHost;
import com.solmeno.id3.ui.module.room.RoomManageActivity;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.List;

/**
 * The scene manager reorders scenes by drag. In a class of its own: a test run
 * after it in the same process missed the MQTT report of a scene's run.
 */
public class SceneOrderJobTest extends SceneJobsBase {

    /** A drag of the first row onto the second swaps the scenes in the SDK's list, and the reopened manager shows the new order. */
    @Test
    public void theManagerReordersScenesByDrag() throws Exception {
        accountWithCurtain();
        sceneSetting("Open all", 37);
        sceneSetting("Close all", 0);
        AppHost host = signIn();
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
}
