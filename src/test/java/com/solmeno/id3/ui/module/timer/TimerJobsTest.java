package com.solmeno.id3.ui.module.timer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;

import com.solmeno.id3.sdk.data.Cmd;
import com.solmeno.id3.sdk.data.Scene;
import com.solmeno.id3.sdk.data.Timer;
import com.solmeno.id3.testing.AppHost;
import com.solmeno.id3.ui.databinding.ActivityTimerSettingBindingImpl;
import com.solmeno.id3.ui.module.scene.SceneJobsBase;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.function.Consumer;

/** A timer added for a device, its time from the wheels, saved at the stand-in. */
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

    /** A finger on the bar (laid out 1000 wide): down at the first x, moved through the others, up at the last. */
    private static void touch(View bar, int... xs) {
        bar.layout(0, 0, 1000, 100);
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < xs.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xs.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            bar.dispatchTouchEvent(MotionEvent.obtain(t, t, action, xs[i], 50, 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A device of this type at the stand-in, in this state, then in the SDK's cache. */
    private void device(String mac, String type, Object... state) throws Exception {
        cloud.state.addProvisionedDevice(sdk.getAccessToken(), mac, type);
        ArrayList<Cmd.DataCmd> cmds = new ArrayList<>();
        for (int i = 0; i < state.length; i += 2) {
            cmds.add(new Cmd.DataCmd<>((String) state[i], state[i + 1]));
        }
        if (!cmds.isEmpty()) {
            await(sdk.doRequestDeviceControl(mac, type, cmds, 0));
        }
    }

    /** A new timer for the device, its target set by the step on the settings screen, saved: its commands at the stand-in (then it is deleted). */
    private String deviceTimer(AppHost host, String mac, Consumer<ActivityTimerSettingBindingImpl> set) throws Exception {
        TimerSettingActivity.Companion.startForDevice(host.current(), null, sdk.getDevice(mac));
        TimerSettingActivity setting = host.waitFor(TimerSettingActivity.class);
        set.accept((ActivityTimerSettingBindingImpl) setting.getBinding());
        done(setting);
        host.back(Activity.class);
        for (Timer timer : await(sdk.doRequestGetTimerList())) {
            if (mac.equals(timer.getRule().getMac())) {
                StringBuilder cmds = new StringBuilder();
                for (Cmd.DataCmd cmd : timer.getRule().getCmdList()) {
                    cmds.append(cmd.getName()).append('=').append(cmd.getData().toString().replaceAll("\\.0$", "")).append(' ');
                }
                await(sdk.doRequestDeleteTimer(timer.getTimerCode()));
                return cmds.toString().trim();
            }
        }
        throw new AssertionError("no timer for " + mac);
    }

    private static void done(TimerSettingActivity screen) {
        shadowOf(screen).clickMenuItem(Menu.FIRST + 1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** From the add screen's list of devices, a pick opens the settings; Done saves a timer for it at the shown time. */
    @Test
    public void aDeviceTimerIsAddedFromTheAddScreen() throws Exception {
        accountWithCurtain();
        AppHost host = signIn();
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

    /** A scene's timer at 6:10 edited; the hour wheel turned by 3, the minute wheel by 5: 9:15 at the stand-in. */
    @Test
    public void eachWheelSetsItsOwnPartOfTheTime() throws Exception {
        accountWithCurtain();
        Scene scene = sceneSetting("Open all", 37);
        sceneTimer(scene, "6:10:0", "[1]");
        AppHost host = signIn();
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

    /** A scene's timer at sunset, 60 minutes after it on the offset bar: saved as sunset ("1") with that offset. */
    @Test
    public void aSunsetTimerKeepsTheOffsetSetOnItsBar() throws Exception {
        accountWithCurtain();
        Scene scene = sceneSetting("Open all", 37);
        AppHost host = signIn();
        TimerSettingActivity.Companion.startForScene(host.current(), null, sdk.getScene(scene.getSceneCode()));
        TimerSettingActivity setting = host.waitFor(TimerSettingActivity.class);
        host.click("Sunset");
        touch(((ActivityTimerSettingBindingImpl) setting.getBinding()).timerSeekBar, 725, 725);
        done(setting);
        idleUntil(setting::isFinishing);
        Timer saved = await(sdk.doRequestGetTimerList()).get(0);
        assertEquals("1", saved.getTime());
        assertEquals(60, saved.getTimeOffset());
    }

    /**
     * A device timer's target from the controls its device shows: a switch turned on; a blind's
     * position and angle bars; the two rails of a top-down/bottom-up shade; pause on a plain motor;
     * favourite on a blind that has one.
     */
    @Test
    public void aDeviceTimersTargetComesFromItsControls() throws Exception {
        accountWithCurtain();
        device("5CCF7F000002", "22000007");
        device("5CCF7F000003", "22000000", "type", 2, "currentState", 4);
        device("5CCF7F000004", "10000001", "type", 9);
        device("5CCF7F000005", "10000000");
        AppHost host = signIn();
        assertEquals("operation=1", deviceTimer(host, "5CCF7F000002", b -> b.switchButton.performClick()));
        assertEquals("targetPosition=40 targetAngle=60", deviceTimer(host, "5CCF7F000003", b -> {
            touch(b.firstSeekBar, 0, 400, 400);
            touch(b.secondSeekBar, 0, 600, 600);
        }));
        assertEquals("targetPosition_T=0 targetPosition_B=100", deviceTimer(host, "5CCF7F000004", b -> touch(b.firstSeekBar, 900, 900)));
        assertEquals("operation=2", deviceTimer(host, "5CCF7F000005", b -> touch(b.firstSeekBar, 500, 500)));
        assertEquals("operation=12", deviceTimer(host, "5CCF7F000003", b -> b.modeRadioButton.performClick()));
    }

    /** A Monday timer in the list of all timers; Monday's box unticked hides it, ticked again shows it. */
    @Test
    public void aDaysClickTogglesTheDayAndFiltersTheTimers() throws Exception {
        accountWithCurtain();
        sceneTimer(sceneSetting("Open all", 37), "6:10:0", "[1]");
        AppHost host = signIn();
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
