package com.solmeno.id3.ui.module.scene;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solmeno.id3.sdk.data.Cmd;
import com.solmeno.id3.sdk.data.Home;
import com.solmeno.id3.sdk.data.Room;
import com.solmeno.id3.sdk.data.Rule;
import com.solmeno.id3.sdk.data.Scene;
import com.solmeno.id3.sdk.data.Timer;
import com.solmeno.id3.sdk.data.Zone;
import com.solmeno.id3.testing.AppHost;
import com.solmeno.id3.testing.CloudTestBase;

import java.util.ArrayList;

/** The data the scene and timer jobs of issue 10 start from: an account, a curtain in a room, and a scene. */
public abstract class SceneJobsBase extends CloudTestBase {
    protected static final String ACCOUNT = "scenes@example.com";
    protected static final String PASSWORD = "pw12345";
    protected static final String CURTAIN = "5CCF7F000001";

    protected Home home;

    /** Signs the account up and in (through the SDK), with a Wi-Fi curtain in a room of its location. */
    protected void accountWithCurtain() throws Exception {
        signUpAndIn(ACCOUNT, PASSWORD);
        await(sdk.getAreasWithDevices());
        home = sdk.getHomeList().get(0);
        Zone zone = sdk.getZoneListInHome(home.getCode()).get(0);
        Room room = await(sdk.doRequestAddRoom(zone.getCode(), "Kitchen", "1"));
        cloud.state.addProvisionedDevice(sdk.getAccessToken(), CURTAIN, "22000000");
        await(sdk.doRequestDeviceListWithChild());
        await(sdk.doRequestBindDeviceToRoom(room.getCode(), CURTAIN, "22000000"));
        await(sdk.getAreasWithDevices());
    }

    /** A scene at the stand-in that sets the curtain to this position. */
    protected Scene sceneSetting(String name, int position) throws Exception {
        Rule rule = new Rule();
        rule.setMac(CURTAIN);
        rule.setDeviceType("22000000");
        rule.addCmd(new Cmd.DataCmd<>("targetPosition", position));
        ArrayList<Rule> rules = new ArrayList<>();
        rules.add(rule);
        return await(sdk.doRequestAddSceneWithDevicesAndTimers(home.getCode(), name, "1", rules, new ArrayList<>()));
    }

    /** A timer at the stand-in that runs the scene at this time ("h:m:0") on these days (a JSON list). */
    protected void sceneTimer(Scene scene, String time, String days) throws Exception {
        Timer timer = new Timer();
        timer.setRule(scene.getSceneCode());
        timer.setTime(time);
        timer.setDays(days);
        timer.setAreaCode(home.getCode());
        await(sdk.doRequestAddOrUpdateTimer(timer));
    }

    /** Clicks the shown view of the screen with exactly this text itself (a check box, a radio button), as a finger on it does. */
    protected static void press(Activity screen, String text) {
        View found = find(screen.getWindow().getDecorView(), text);
        if (found == null) {
            throw new AssertionError("no \"" + text + "\" in " + AppHost.texts(screen.getWindow().getDecorView()));
        }
        found.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
