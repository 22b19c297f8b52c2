package com.solmeno.id3.ui.module.device;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.net.wifi.WifiSsid;

import com.solmeno.id3.testing.AppHost;
import com.solmeno.id3.testing.CloudTestBase;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Where the add jobs start: an account whose devices (a hub, a Wi-Fi device) are provisioned into
 * its first home as the AP add flow does, then signed out, so that each test signs in through the
 * sign-in screen; and the phone's Wi-Fi, as Robolectric's Wi-Fi shadows let the test set it.
 */
abstract class DeviceAddJobsBase extends CloudTestBase {
    static final String ACCOUNT = "add@example.com", PASSWORD = "secret12";
    static final String HUB = "02000001";

    /** Signs up, provisions each {mac, type} into the first home, signs out, and signs in through the screens. */
    AppHost signInWith(String... macTypes) throws Exception {
        return signInToRoom(null, macTypes);
    }

    /** As signInWith, with a room of this name (unless null) made in the home; signed in, the room's page opened from the Room tab. */
    AppHost signInToRoom(String room, String... macTypes) throws Exception {
        signUpAndIn(ACCOUNT, PASSWORD);
        for (int i = 0; i < macTypes.length; i += 2) {
            cloud.state.addProvisionedDevice(sdk.getAccessToken(), macTypes[i], macTypes[i + 1]);
        }
        if (room != null) {
            await(sdk.getAreasWithDevices());
            await(sdk.doRequestAddRoom(sdk.getZoneListInHome(sdk.getHomeList().get(0).getCode()).get(0).getCode(), room, "room_bedroom"));
        }
        await(sdk.doRequestLogout(null));
        AppHost host = AppHost.signIn(ACCOUNT, PASSWORD);
        if (room != null) {
            idleUntilShown(host, room);
            host.clickRow(room);
            host.waitFor(com.solmeno.id3.ui.module.room.RoomInfoActivity.class);
        }
        return host;
    }

    /** The device is in the room of this name, in the SDK's cache and at the stand-in. */
    void endsIn(String mac, String room) {
        idleUntil(() -> sdk.getRoom(sdk.getDevice(mac)) != null);
        assertEquals(room, sdk.getRoom(sdk.getDevice(mac)).getName());
        assertEquals(sdk.getRoom(sdk.getDevice(mac)).getCode(), cloud.state.device(mac).get("roomCode"));
    }

    /**
     * A Wi-Fi device of this type provisioned through the device's access point, as the add flow
     * does (on the network "OldNet"), by the signed-in account; its MAC.
     */
    String provisionByAccessPoint(String type) {
        List<String> calls = listen();
        sdk.doRequestDeviceApConfig("OldNet", "oldpass12", type);
        idleUntil(() -> calls.stream().anyMatch(c -> c.startsWith("didDeviceApConfigResult")));
        String result = calls.stream().filter(c -> c.startsWith("didDeviceApConfigResult")).findFirst().get();   // [true, null, <mac>, <type>]
        return result.split(", ")[2];
    }

    /** From the main screen's drawer to the device list, then the row of the device with this name: its settings. */
    static DeviceSettingActivity openSettings(AppHost host, String deviceName) throws Exception {
        openDrawer(host.current().getWindow().getDecorView());
        host.clickRow("Devices");
        host.waitFor(DeviceManageActivity2.class);
        idleUntil(() -> shown(host.current()).contains(deviceName));
        host.clickRow(deviceName);
        return host.waitFor(DeviceSettingActivity.class);
    }

    /** The user opens the main screen's drawer. */
    private static void openDrawer(android.view.View view) {
        if (view instanceof androidx.drawerlayout.widget.DrawerLayout) {
            ((androidx.drawerlayout.widget.DrawerLayout) view).openDrawer(android.view.Gravity.START, false);
            shadowOf(android.os.Looper.getMainLooper()).idle();
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                openDrawer(((android.view.ViewGroup) view).getChildAt(i));
            }
        }
    }

    /** The main screen's add item, then the entry of the add-device menu with this name. */
    static void openAddMenu(AppHost host, String entry) {
        shadowOf(host.current()).clickMenuItem(2);
        host.clickInDialog(entry);
    }

    /** The phone is on the Wi-Fi network with this name (null: on none), and its scan shows these networks at 2.4 GHz. */
    static void phoneWifi(String connectedSsid, String... scanned) {
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = ShadowWifiInfo.newInstance();
        if (connectedSsid != null) {
            shadowOf(info).setSSID(connectedSsid);
        }
        shadowOf(wifi).setConnectionInfo(info);
        List<ScanResult> results = new ArrayList<>();
        for (String ssid : scanned) {
            ScanResult result = new ScanResult();
            result.SSID = ssid;
            result.setWifiSsid(WifiSsid.fromBytes(ssid.getBytes(StandardCharsets.UTF_8)));
            result.frequency = 2437;
            result.level = -50;
            results.add(result);
        }
        shadowOf(wifi).setScanResults(results);
    }

    static List<String> shown(Activity screen) {
        return AppHost.texts(screen.getWindow().getDecorView());
    }

    static void idleUntilShown(AppHost host, String text) {
        try {
            idleUntil(() -> shown(host.current()).contains(text));
        } catch (AssertionError e) {
            throw new AssertionError("\"" + text + "\" not shown on " + host.current().getClass().getSimpleName() + ": " + shown(host.current()));
        }
    }
}
