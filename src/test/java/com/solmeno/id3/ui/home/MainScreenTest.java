package com.solmeno.id3.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.solmeno.id3.sdk.data.Cmd;
import com.solmeno.id3.sdk.data.Device;
import com.solmeno.id3.sdk.data.Home;
import com.solmeno.id3.sdk.data.Room;
import com.solmeno.id3.sdk.data.Rule;
import com.solmeno.id3.sdk.data.Scene;
import com.solmeno.id3.sdk.data.Timer;
import com.solmeno.id3.sdk.service.ApiException;
import com.solmeno.id3.testing.AppHost;
import com.solmeno.id3.testing.CloudTestBase;
import com.solmeno.id3.ui.module.home.MainActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** The main screen's jobs, from the launcher through the sign-in screen, against the cloud stand-in. */
public class MainScreenTest extends CloudTestBase {
    private static final String CURTAIN = "22000000";
    private static final String ACCOUNT = "main@example.com", PASSWORD = "secret12";

    /** An account whose home has a room with a curtain, a scene and a timer; signed out again. */
    private Home seed() throws ApiException {
        signUpAndIn(ACCOUNT, PASSWORD);
        await(sdk.getAreasWithDevices());
        Home home = sdk.getHomeList().get(0);
        Room room = await(sdk.doRequestAddRoom(sdk.getZoneListInHome(home.getCode()).get(0).getCode(), "Kitchen", "room_kitchen"));
        cloud.state.addProvisionedDevice(sdk.getAccessToken(), "5CCF7F000001", CURTAIN);
        await(sdk.doRequestBindDeviceToRoom(room.getCode(), "5CCF7F000001", CURTAIN));
        Rule rule = new Rule();
        rule.setMac("5CCF7F000001");
        rule.setDeviceType(CURTAIN);
        rule.addCmd(new Cmd.DataCmd<>("targetPosition", 100));
        Scene scene = await(sdk.doRequestAddSceneWithDevicesAndTimers(home.getCode(), "Evening", "scene_open", new ArrayList<>(List.of(rule)), new ArrayList<>()));
        Timer timer = new Timer();
        timer.setTimerAlias("Morning");
        timer.setTime("07:30");
        timer.setRepeat(Timer.REPEAT_WEEK);
        timer.setDays("1,2,3,4,5");
        timer.setTimerStatus(Timer.STATUS_OPEN);
        timer.setRule(scene.getSceneCode());
        await(sdk.doRequestAddOrUpdateTimer(timer));
        await(sdk.doRequestLogout(null));
        sdk.destroy();
        return home;
    }

    @Test
    public void theMainScreenLoadsTheCurrentLocation() throws Exception {
        Home home = seed();
        AppHost host = AppHost.signIn(ACCOUNT, PASSWORD);
        MainActivity main = host.waitFor(MainActivity.class);
        idleUntil(() -> sdk.getCurrentHome() != null && !sdk.getTimerList().isEmpty());
        host.step();
        List<String> shown = AppHost.texts(main.getWindow().getDecorView());
        System.out.println(shown);
        assertEquals(home.getCode(), sdk.getCurrentHome().getCode());
        assertTrue(shown.contains("Kitchen"));
    }
}
