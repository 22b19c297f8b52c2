package com.solmeno.id3.ui.module.device;

import com.solmeno.id3.sdk.data.Cmd;
import com.solmeno.id3.sdk.data.Device;
import com.solmeno.id3.sdk.data.Room;
import com.solmeno.id3.sdk.service.ApiException;
import com.solmeno.id3.testing.AppHost;
import com.solmeno.id3.testing.CloudTestBase;
import com.solmeno.id3.ui.databinding.ActivityDeviceSettingBindingImpl;
import com.solmeno.id3.ui.module.home.MainActivity;

import java.util.ArrayList;

/**
 * The account the device jobs start from: signed up, its devices provisioned into the first home
 * (as the AP add flow does) with their state set through the SDK's own control call, rooms made and
 * bound through the SDK; then signed out, so that each test signs in through the sign-in screen.
 */
abstract class DeviceJobsBase extends CloudTestBase {
    static final String ACCOUNT = "dev@example.com", PASSWORD = "secret12";

    void account() throws ApiException {
        signUpAndIn(ACCOUNT, PASSWORD);
        await(sdk.getAreasWithDevices());
    }

    Device device(String mac, String type, Object... state) throws ApiException {
        cloud.state.addProvisionedDevice(sdk.getAccessToken(), mac, type);
        if (state.length > 0) {
            ArrayList<Cmd.DataCmd> cmds = new ArrayList<>();
            for (int i = 0; i < state.length; i += 2) {
                cmds.add(new Cmd.DataCmd<>((String) state[i], state[i + 1]));
            }
            await(sdk.doRequestDeviceControl(mac, type, cmds, 0));
        }
        await(sdk.doRequestDeviceListWithChild());
        return sdk.getDevice(mac);
    }

    Room room(String name, Device... devices) throws ApiException {
        String zone = sdk.getZoneListInHome(sdk.getHomeList().get(0).getCode()).get(0).getCode();
        Room room = await(sdk.doRequestAddRoom(zone, name, "room_bedroom"));
        for (Device d : devices) {
            await(sdk.doRequestBindDeviceToRoom(room.getCode(), d.getMac(), d.getDeviceType()));
        }
        return room;
    }

    AppHost signIn() throws Exception {
        await(sdk.doRequestLogout(null));
        return AppHost.signIn(ACCOUNT, PASSWORD);
    }

    /** From the main screen's drawer (opened by the title bar's left control) to the device list, then the gear of the device's row. */
    DeviceSettingActivity openSettings(AppHost host, String deviceName) throws Exception {
        MainActivity main = (MainActivity) host.current();
        host.click("Back");   // the title bar's left control opens the drawer
        // The drawer slides open only as frames are drawn, which Robolectric does not do: its row is clicked as laid out.
        main.getBinding().B.performClick();
        host.waitFor(DeviceManageActivity2.class);
        shows(host, deviceName);
        host.clickRow(deviceName);
        return host.waitFor(DeviceSettingActivity.class);
    }

    /** Lets time pass (animations, requests) until the current screen shows the text (10 s at most). */
    static void shows(AppHost host, String text) throws Exception {
        long end = System.currentTimeMillis() + 10_000;
        while (!AppHost.texts(host.current().getWindow().getDecorView()).contains(text)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no \"" + text + "\" on " + host.current().getClass().getSimpleName() + ": "
                        + AppHost.texts(host.current().getWindow().getDecorView()));
            }
            host.step();
        }
    }

    /** Clicks the text once the current screen shows it. */
    static void tap(AppHost host, String text) throws Exception {
        shows(host, text);
        host.click(text);
    }

    /**
     * The device reports its state (the stand-in publishes it when the app asks through
     * updateDeviceMsg, as a device answers) until the condition holds.
     */
    void reportUntil(AppHost host, Device device, java.util.function.BooleanSupplier done) throws Exception {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("on " + host.current().getClass().getSimpleName() + ": "
                        + AppHost.texts(host.current().getWindow().getDecorView()) + AppHost.dialogTexts());
            }
            await(sdk.updateDeviceMsg(device.getMac(), device.getDeviceType()));
            host.step();
        }
    }

    static ActivityDeviceSettingBindingImpl rows(DeviceSettingActivity screen) {
        return (ActivityDeviceSettingBindingImpl) screen.getBinding();
    }
}
