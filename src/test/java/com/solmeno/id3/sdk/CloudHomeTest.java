/*
 * Tests the home, zone, room, device, firmware, scene and timer calls of ID3Sdk. Setup signs in,
 * loads areas, takes the first home and its first zone, and adds a room to that zone. device()
 * provisions a device on the server and reloads the device list. state() reloads a device's info
 * and reads one command's data from the SDK cache. Each test checks both the call answers and what
 * the SDK's getters return afterwards.
 */
package com.solmeno.id3.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.solmeno.id3.sdk.data.AppVersion;
import com.solmeno.id3.sdk.data.Cmd;
import com.solmeno.id3.sdk.data.Device;
import com.solmeno.id3.sdk.data.Home;
import com.solmeno.id3.sdk.data.Room;
import com.solmeno.id3.sdk.data.Rule;
import com.solmeno.id3.sdk.data.Scene;
import com.solmeno.id3.sdk.data.Timer;
import com.solmeno.id3.sdk.data.Zone;
import com.solmeno.id3.sdk.service.ApiException;
import com.solmeno.id3.testing.CloudTestBase;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** Homes, devices, scenes and timers through ID3Sdk against the cloud stand-in; each lands in the cache. */
public class CloudHomeTest extends CloudTestBase {
    /**
     * Device type codes passed with every device call. Only HUB is given a child device here.
     */
    private static final String CURTAIN = "22000000", HUB = "22000005";
    private Home home;
    private Zone zone;
    private Room room;

    @Before
    public void signInWithARoom() throws ApiException {
        signUpAndIn("ann@example.com", "pw1");
        // Loading areas fills the home and zone lists that the next two lines read. For a new
        // account they hold one home with one default zone, as the first test asserts.
        await(sdk.getAreasWithDevices());
        home = sdk.getHomeList().get(0);
        zone = sdk.getZoneListInHome(home.getCode()).get(0);
        room = await(sdk.doRequestAddRoom(zone.getCode(), "Kitchen", "room_kitchen"));
    }

    /** A device provisioned into the account (as in AP mode), then the device list loaded. */
    private Device device(String mac, String type) throws ApiException {
        // The server adds the device to this token's account directly, so the SDK only sees it
        // after its device list is reloaded.
        cloud.state.addProvisionedDevice(sdk.getAccessToken(), mac, type);
        await(sdk.doRequestDeviceListWithChild());
        return sdk.getDevice(mac);
    }

    /**
     * Wraps one named command and its value in the list that the control and timer calls take.
     */
    private static ArrayList<Cmd.DataCmd> cmds(String name, Object data) {
        ArrayList<Cmd.DataCmd> cmds = new ArrayList<>();
        cmds.add(new Cmd.DataCmd<>(name, data));
        return cmds;
    }

    private Object state(String mac, String name) throws ApiException {
        // Reads the device's info again so the cache holds the server's current values. It returns
        // null while the device has no command of that name, as before any control.
        await(sdk.doRequestGetDeviceInfo(mac, CURTAIN));
        Cmd.DataCmd<?> cmd = sdk.getDevice(mac).getCmd(name);
        return cmd == null ? null : cmd.getData();
    }

    @Test
    public void areaLoadSavesTheHomeItsDefaultZoneAndRooms() throws ApiException {
        assertEquals(1, sdk.getHomeList().size());
        assertEquals(1, zone.getIsDefault());
        assertEquals(zone.getCode(), room.getZoneCode());
        // A second home is added. The last argument, 48.85, is read back below as its latitude.
        await(sdk.doRequestAddHome("Cottage", "Lane 1", 2.35, 48.85));
        // The cache only lists the new home after areas are loaded again.
        await(sdk.getAreasWithDevices());

        assertEquals(2, sdk.getHomeList().size());
        assertEquals("Kitchen", sdk.getRoomListInHome(home.getCode()).get(0).getName());
        Home cottage = sdk.getHomeList().stream().filter(h -> "Cottage".equals(h.getName())).findFirst().get();
        assertEquals(48.85, cottage.getLat(), 0);
        // The new home comes with exactly one zone of its own.
        assertEquals(1, sdk.getZoneListInHome(cottage.getCode()).size());
        await(sdk.doRequestDeleteRoom(room.getCode()));
        // The room list is empty without another area load, so the delete updates the cache
        // itself.
        assertTrue(sdk.getRoomListInHome(home.getCode()).isEmpty());
    }

    @Test
    public void controlChangesTheDeviceStateAndAHubTakesAChild() throws ApiException {
        Device curtain = device("5CCF7F000001", CURTAIN);
        await(sdk.doRequestBindDeviceToRoom(room.getCode(), curtain.getMac(), CURTAIN));
        // Control answers true, and the server keeps the value: reading the device back gives 40.
        assertTrue(await(sdk.doRequestDeviceControl(curtain.getMac(), CURTAIN, cmds("targetPosition", 40))));
        assertEquals(40, state(curtain.getMac(), "targetPosition"));

        await(sdk.getAreasWithDevices());
        // After areas reload, the curtain appears in the room it was bound to.
        assertEquals(curtain, sdk.getDeviceListInRoom(room.getCode()).get(0));
        Device hub = device("5CCF7F000002", HUB);
        // Adds child A1B2C3 to the hub. Once the device list reloads, the hub reports isHost and
        // lists that child first.
        assertTrue(await(sdk.doRequestDeviceAddChild(hub.getMac(), HUB, "A1B2C3", "10000001", 1, 2)));
        await(sdk.doRequestDeviceListWithChild());
        assertTrue(sdk.getDevice(hub.getMac()).isHost());
        assertEquals("A1B2C3", sdk.getHostChildList(hub.getMac()).get(0).getMac());
    }

    @Test
    public void aPublishedFirmwareIsOfferedAndInstalledWithProgress() throws ApiException {
        Device hub = device("5CCF7F000002", HUB);
        List<String> calls = listen();
        // Before any release, the latest version offered equals the installed firmware. After
        // cloud.state.release, the same call offers 2.0.0.
        assertEquals(hub.getFwVersion(), await(sdk.doRequestDeviceVersion(hub.getMac(), HUB, hub.getFwVersion())).getLastVersion());
        cloud.state.release(HUB, "2.0.0", "Faster pairing");
        AppVersion version = await(sdk.doRequestDeviceVersion(hub.getMac(), HUB, hub.getFwVersion()));
        assertEquals("2.0.0", version.getLastVersion());

        // The update reports progress and result through callbacks, and the test waits for MQTT to
        // be connected before starting it.
        idleUntil(sdk::isMqttConnected);
        await(sdk.doRequestDeviceVersionUpdate(hub.getMac(), HUB, version.getVersionCode()));
        // Waits for the final result callback. By then the progress callback with 50 must have
        // been recorded as well.
        idleUntil(() -> calls.contains("didDeviceVersionUpdate[true, null, 5CCF7F000002, 22000005]"));
        assertTrue(calls.contains("didDeviceVersionUpdateProgress[null, 5CCF7F000002, 22000005, 50]"));
        await(sdk.doRequestGetDeviceInfo(hub.getMac(), HUB));
        // The cache shows the new firmware only after the device info is read again.
        assertEquals("2.0.0", sdk.getDevice(hub.getMac()).getFwVersion());
    }

    @Test
    public void aSceneRunsItsRulesOnTheDevices() throws ApiException {
        Device curtain = device("5CCF7F000001", CURTAIN);
        Rule rule = new Rule();
        rule.setMac(curtain.getMac());
        rule.setDeviceType(CURTAIN);
        rule.addCmd(new Cmd.DataCmd<>("targetPosition", 100));
        ArrayList<Rule> rules = new ArrayList<>(List.of(rule));
        // The scene holds one rule that sets the curtain's targetPosition to 100, and no timers.
        Scene scene = await(sdk.doRequestAddSceneWithDevicesAndTimers(home.getCode(), "Open all", "scene_open", rules, new ArrayList<>()));
        await(sdk.doRequestGetScenes());
        assertEquals("Open all", sdk.getScene(scene.getSceneCode()).getSceneName());
        assertEquals(100, sdk.getSceneList().get(0).getSceneRuleList().get(0).getCmd("targetPosition").getData());

        // Storing the rule does not run it: the curtain has no targetPosition until the scene is
        // triggered.
        assertNull(state(curtain.getMac(), "targetPosition"));
        await(sdk.doRequestTriggerScene(scene.getSceneCode()));
        assertEquals(100, state(curtain.getMac(), "targetPosition"));
        await(sdk.doRequestDeleteScene(scene.getSceneCode()));
        // The delete empties the scene list without another getScenes call.
        assertTrue(sdk.getSceneList().isEmpty());
    }

    @Test
    public void timersAreAddedSwitchedAndDeleted() throws ApiException {
        Device curtain = device("5CCF7F000001", CURTAIN);
        Timer timer = new Timer();
        timer.setTimerAlias("Morning");
        timer.setTime("07:30");
        // Repeats weekly on the days listed in the "1,2,3,4,5" string at 07:30, with one rule that
        // sets targetPosition to 0.
        timer.setRepeat(Timer.REPEAT_WEEK);
        timer.setDays("1,2,3,4,5");
        timer.setTimerStatus(Timer.STATUS_OPEN);
        timer.setRule(curtain.getMac(), CURTAIN, cmds("targetPosition", 0));
        // The add call returns the new timer's code, which every later lookup uses.
        String code = await(sdk.doRequestAddOrUpdateTimer(timer));
        await(sdk.doRequestGetTimerList());
        assertEquals("Morning", sdk.getTimer(code).getTimerAlias());
        assertEquals(0, sdk.getTimer(code).getRule().getCmd("targetPosition").getData());

        // The status change answers with the timer carrying its new status.
        assertEquals(Timer.STATUS_CLOSE, await(sdk.doRequestChangeTimerStatus(code, Timer.STATUS_CLOSE)).getTimerStatus());
        await(sdk.doRequestDeleteTimer(code));
        await(sdk.doRequestGetTimerList());
        // After the delete and a reload, no timer with that code is left.
        assertFalse(sdk.getTimerList().stream().anyMatch(t -> code.equals(t.getTimerCode())));
    }
}
