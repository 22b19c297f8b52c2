/*
 * Builds and edits scenes through the scene settings screen, driving its child screens for name,
 * icon, device and timer, and checks the saved result through the SDK. Local helpers fill what
 * AppHost leaves out: menu clicks a menu item by id and drains the main looper, firstList and
 * firstBar search the view tree depth first, and drag sends touch events to a position bar. Every
 * test starts from accountWithCurtain and signIn, so the curtain bound in a room is there to pick.
 */
package com.solmeno.id3.ui.module.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.ShortcutManager;
import android.os.Looper;
import android.view.Menu;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.solmeno.id3.sdk.data.Scene;
import com.solmeno.id3.testing.AppHost;
import com.solmeno.id3.ui.module.device.DeviceExistActivity;
import com.solmeno.id3.ui.module.home.NameActivity;
import com.solmeno.id3.ui.module.home.PictureActivity;
import com.solmeno.id3.ui.module.timer.TimerSettingActivity;
import com.solmeno.id3.ui.view.DeviceSeekBar;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** A scene made in its settings screen from a name, an icon and a device, saved at the stand-in. */
public class SceneSettingJobTest extends SceneJobsBase {

    /**
     * Clicking through the shadow needs no toolbar view; idling the main looper runs whatever the
     * click posted before the next step.
     */
    private static void menu(Activity screen, int id) {
        shadowOf(screen).clickMenuItem(id);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first pre-order search: a view is checked before its children, earlier children before
     * later ones, and null means no RecyclerView exists below.
     */
    private static RecyclerView firstList(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = firstList(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * The same search as firstList, but it only descends through visible views, so a bar in a
     * hidden row or group is never returned.
     */
    private static DeviceSeekBar firstBar(View view) {
        if (view instanceof DeviceSeekBar && view.getVisibility() == View.VISIBLE) {
            return (DeviceSeekBar) view;
        }
        for (int i = 0; view instanceof ViewGroup && view.getVisibility() == View.VISIBLE && i < ((ViewGroup) view).getChildCount(); i++) {
            DeviceSeekBar found = firstBar(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Drags the first shown position bar of the screen from its left end to this percent. */
    private static void drag(Activity screen, int percent) {
        DeviceSeekBar bar = firstBar(screen.getWindow().getDecorView());
        // Forcing a 1000-pixel width makes x equal to percent times ten, so 40 percent becomes
        // x=400 on a bar laid out from 0.
        bar.layout(0, 0, 1000, 100);
        long t = SystemClock.uptimeMillis();
        // All three events share one timestamp; the down at x=0 starts at the left end, and the
        // move and up carry the target x.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 50, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, percent * 10, 50, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, percent * 10, 50, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A null scene opens an empty settings screen; the name is typed in NameActivity and confirmed
     * with menu item 2 before returning.
     */
    private SceneSettingActivity newScene(AppHost host, String name) throws Exception {
        SceneSettingActivity.Companion.start(host.current(), null);
        host.waitFor(SceneSettingActivity.class);
        host.clickRow("Name");
        host.waitFor(NameActivity.class);
        host.type(0, name);
        menu(host.current(), 2);
        return host.back(SceneSettingActivity.class);
    }

    @Test
    public void aSceneIsMadeFromANameAnIconAndADevice() throws Exception {
        accountWithCurtain();
        AppHost host = signIn();
        newScene(host, "Evening");
        host.clickRow("Icon");
        PictureActivity picture = host.waitFor(PictureActivity.class);
        host.step();
        // The third child row of the icon list is clicked; the later assertion expects logo "3" to
        // be saved for it.
        firstList(picture.getWindow().getDecorView()).getChildAt(2).performClick();
        host.back(SceneSettingActivity.class);
        host.clickRow("Add a device");
        host.waitFor(DeviceExistActivity.class);
        // Clicking the curtain's row in the picker selects it, and menu item 2 confirms the pick.
        host.clickRow("22000000 0001");
        menu(host.current(), 2);
        SceneSettingActivity setting = host.back(SceneSettingActivity.class);
        host.step();
        // the device's row: its target set on its bar
        host.clickRow("22000000 0001");
        host.step();
        drag(setting, 40);
        host.step();
        // After a drag to 40 the row must read "60%   Kitchen", while the target saved below must
        // be 40.
        assertTrue(AppHost.texts(setting.getWindow().getDecorView()).contains("60%   Kitchen"));
        menu(setting, 2);
        // Waiting for isFinishing lets the save finish its request before the scenes are fetched
        // from the cloud.
        idleUntil(setting::isFinishing);
        List<Scene> scenes = await(sdk.doRequestGetScenes());
        assertEquals(1, scenes.size());
        assertEquals("Evening", scenes.get(0).getSceneName());
        assertEquals("3", scenes.get(0).getSceneLogo());
        assertEquals(CURTAIN, scenes.get(0).getSceneRuleList().get(0).getMac());
        // The position may come back as a double, so a trailing ".0" is stripped before comparing:
        // "40.0" becomes "40".
        assertEquals("40", scenes.get(0).getSceneRuleList().get(0).getCmd("targetPosition").getData().toString().replaceAll("\\.0$", ""));
    }

    /** A name another scene has is refused with a reminder, and the field stays empty. */
    @Test
    public void aDuplicateNameIsRefused() throws Exception {
        accountWithCurtain();
        sceneSetting("Open all", 37);
        AppHost host = signIn();
        // The typed name equals the existing scene's, so the name is refused with a dialog and
        // never reaches the settings screen.
        SceneSettingActivity setting = newScene(host, "Open all");
        // If the dialog is not showing, the failure message lists the latest dialog's texts.
        assertTrue(AppHost.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString(),
                ShadowDialog.getLatestDialog().isShowing());
        assertTrue(!AppHost.texts(setting.getWindow().getDecorView()).contains("Open all"));
    }

    /**
     * The same screen on a saved scene: a timer added to it at the stand-in, a shortcut pinned, the scene renamed,
     * its device (shown as picked) unpicked in the picker.
     */
    @Test
    public void aSavedSceneGetsATimerAShortcutAndANewName() throws Exception {
        accountWithCurtain();
        Scene scene = sceneSetting("Open all", 37);
        AppHost host = signIn();
        // Passing a saved scene instead of null opens the screen on that scene rather than an
        // empty one.
        SceneSettingActivity.Companion.start(host.current(), sdk.getScene(scene.getSceneCode()));
        SceneSettingActivity setting = host.waitFor(SceneSettingActivity.class);
        host.clickRow("Add timer");
        TimerSettingActivity timer = host.waitFor(TimerSettingActivity.class);
        // The timer screen's menu item is clicked with its fields left as they open; the next
        // assertion checks that a timer now runs this scene.
        menu(timer, Menu.FIRST + 1);
        host.back(SceneSettingActivity.class);
        assertEquals(scene.getSceneCode(), await(sdk.doRequestGetTimerList()).get(0).getRule().getSceneCode());
        ShortcutManager shortcuts = RuntimeEnvironment.getApplication().getSystemService(ShortcutManager.class);
        // The shadow shortcut manager turns down pin requests unless support is switched on first.
        shadowOf(shortcuts).setIsRequestPinShortcutSupported(true);
        host.clickRow("Add to home screen");
        // The pinned shortcut carries the scene code in the "object" extra under the execute
        // action, the intent that SceneShortcutJobTest resolves.
        assertEquals("solmeno.id3.shortcut.execute", shortcuts.getPinnedShortcuts().get(0).getIntent().getAction());
        assertEquals(scene.getSceneCode(), shortcuts.getPinnedShortcuts().get(0).getIntent().getStringExtra("object"));
        host.clickRow("Name");
        host.waitFor(NameActivity.class);
        host.type(0, "Morning");
        menu(host.current(), 2);
        host.back(SceneSettingActivity.class);
        host.clickRow("Add a device");
        host.waitFor(DeviceExistActivity.class);
        // The curtain is already in this scene, so clicking its row unpicks it, and after the save
        // the scene has no rules.
        host.clickRow("22000000 0001");
        menu(host.current(), 2);
        host.back(SceneSettingActivity.class);
        menu(setting, 2);
        idleUntil(setting::isFinishing);
        assertEquals("Morning", await(sdk.doRequestGetScenes()).get(0).getSceneName());
        assertEquals(0, await(sdk.doRequestGetScenes()).get(0).getSceneRuleList().size());
    }
}
