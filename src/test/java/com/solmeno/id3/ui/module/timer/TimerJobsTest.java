package com.solmeno.id3.ui.module.timer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;

import com.solmeno.id3.sdk.data.Scene;
import com.solmeno.id3.sdk.data.Timer;
import com.solmeno.id3.testing.AppHost;
import com.solmeno.id3.ui.module.scene.SceneJobsBase;

import org.junit.Test;

import java.util.Calendar;
import java.util.List;

/** Jobs 7 and 8 of issue 10: a timer added for a device, its time from the wheels, saved at the stand-in. */
public class TimerJobsTest extends SceneJobsBase {

    /** Turns a wheel down by this many items, as a finger drags it up. */
    private static void turn(View wheel, int items) {
        wheel.layout(0, 0, 200, 500);
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, 400 - 100 * items, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 400 - 100 * items, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void done(TimerSettingActivity screen) {
        shadowOf(screen).clickMenuItem(Menu.FIRST + 1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Job 8 then 7: from the add screen's list of devices, a pick opens the settings; Done saves a timer for it at the shown time. */
    @Test
    public void aDeviceTimerIsAddedFromTheAddScreen() throws Exception {
        accountWithCurtain();
        await(sdk.doRequestLogout(null));
        AppHost host = AppHost.signIn(ACCOUNT, PASSWORD);
        TimerAddActivity.Companion.startForDevice(host.current());
        host.waitFor(TimerAddActivity.class);
        host.clickRow("22000000 0001");
        TimerSettingActivity setting = host.waitFor(TimerSettingActivity.class);
        Calendar now = Calendar.getInstance();
        done(setting);
        idleUntil(setting::isFinishing);
        List<Timer> timers = await(sdk.doRequestGetTimerList());
        assertEquals(1, timers.size());
        assertEquals(CURTAIN, timers.get(0).getRule().getMac());
        assertEquals(now.get(Calendar.HOUR_OF_DAY) + ":" + now.get(Calendar.MINUTE) + ":0", timers.get(0).getTime());
    }

    /** Job 7: a scene's timer at 6:10 edited; the hour wheel turned by 3, the minute wheel by 5: 9:15 at the stand-in. */
    @Test
    public void eachWheelSetsItsOwnPartOfTheTime() throws Exception {
        accountWithCurtain();
        Scene scene = sceneSetting("Open all", 37);
        sceneTimer(scene, "6:10:0", "[1]");
        await(sdk.doRequestLogout(null));
        AppHost host = AppHost.signIn(ACCOUNT, PASSWORD);
        Timer timer = await(sdk.doRequestGetTimerList()).get(0);
        TimerSettingActivity.Companion.start(host.current(), timer);
        TimerSettingActivity setting = host.waitFor(TimerSettingActivity.class);
        turn(setting.getBinding().hourWheel, 3);
        turn(setting.getBinding().minuteWheel, 5);
        done(setting);
        idleUntil(setting::isFinishing);
        Timer saved = await(sdk.doRequestGetTimerList()).get(0);
        assertEquals("9:15:0", saved.getTime());
        assertEquals(scene.getSceneCode(), saved.getRule().getSceneCode());
    }

    /** Job 6: a Monday timer in the list of all timers; Monday's box unticked hides it, ticked again shows it. */
    @Test
    public void aDaysClickTogglesTheDayAndFiltersTheTimers() throws Exception {
        accountWithCurtain();
        sceneTimer(sceneSetting("Open all", 37), "6:10:0", "[1]");
        await(sdk.doRequestLogout(null));
        AppHost host = AppHost.signIn(ACCOUNT, PASSWORD);
        TimerManagerActivity.Launcher.start(host.current());
        TimerManagerActivity manager = host.waitFor(TimerManagerActivity.class);
        host.step();
        assertTrue(AppHost.texts(manager.getWindow().getDecorView()).toString(), AppHost.texts(manager.getWindow().getDecorView()).contains("Open all"));
        host.click("Days");
        host.step();
        host.click("Mon");
        host.step();
        assertFalse(AppHost.texts(manager.getWindow().getDecorView()).contains("Open all"));
        host.click("Mon");
        host.step();
        assertTrue(AppHost.texts(manager.getWindow().getDecorView()).contains("Open all"));
    }
}
