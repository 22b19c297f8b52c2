package com.solmeno.id3.ui.module.scene;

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

/** The data the scene and timer jobs start from: an account, a curtain in a room, and a scene. */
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

    /** Signs the SDK's session out, then in again through the app's screens from its launcher. */
    protected AppHost signIn() throws Exception {
        await(sdk.doRequestLogout(null));
        return AppHost.signIn(ACCOUNT, PASSWORD);
    }
}
