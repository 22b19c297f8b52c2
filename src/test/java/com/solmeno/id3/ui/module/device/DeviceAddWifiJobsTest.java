package com.solmeno.id3.ui.module.device;

import static org.junit.Assert.assertEquals;

import com.solmeno.id3.sdk.data.Device;
import com.solmeno.id3.testing.AppHost;

import org.junit.Test;

/** Wi-Fi devices added in their access-point mode. */
public class DeviceAddWifiJobsTest extends DeviceAddJobsBase {

    /** From the add menu: the home network and its password, the device's AP joined in the system settings; the screen after Next. */
    private Device addByAccessPoint(AppHost host, String entry, String apSsid) throws Exception {
        phoneWifi("HomeNet", "HomeNet", "Neighbour");
        openAddMenu(host, entry);
        DeviceAddWifiCurtainActivity screen = host.waitFor(DeviceAddWifiCurtainActivity.class);
        host.clickRow("HomeNet");        // step 1: the home network
        host.type(1, "homepass1");       // step 2: its password (below its name)
        host.click("Connect");
        host.click("Connect");           // step 3: the device in AP mode (the button keeps its label)
        host.click("Connect");           // step 4: to the system's Wi-Fi settings
        phoneWifi(apSsid, "HomeNet");
        host.comeBack();
        return finish(host, screen);
    }

    /** Step 5: connected; the new device in the SDK's cache; Next. */
    private Device finish(AppHost host, DeviceAddWifiCurtainActivity screen) throws Exception {
        idleUntilShown(host, "Connected");
        idleUntil(() -> sdk.getDevice(screen.getDeviceMac()) != null);    // the cloud's bind message
        Device device = sdk.getDevice(screen.getDeviceMac());
        host.click("Connect");           // the button keeps its label
        return device;
    }

    /** From a room's "+": the curtain's settings bind it to that room. */
    @Test
    public void aWifiCurtainAddedFromARoomJoinsTheHomeNetworkAndEndsInTheRoom() throws Exception {
        AppHost host = signInToRoom("Attic", "AA0000000001", "22000007");   // a switch already in the home, in no room
        Device device = addByAccessPoint(host, "Wi-Fi curtain", "acomax_ab12_22000000");
        assertEquals("22000000", device.getDeviceType());
        assertEquals(sdk.getCurrentHome().getCode(), cloud.state.device(device.getMac()).get("homeCode"));
        assertEquals("HomeNet", cloud.state.device(device.getMac()).get("ssid"));
        host.waitFor(DeviceSettingActivity.class);
        endsIn(device.getMac(), "Attic");
    }

    @Test
    public void aWifiModuleJoinsAndGoesOnToItsLimits() throws Exception {
        AppHost host = signInWith();
        Device device = addByAccessPoint(host, "Wi-Fi module", "acomax_ab12_22000005");
        assertEquals("22000005", device.getDeviceType());
        host.waitFor(DeviceWifiReceiverPositionActivity.class);
    }

    @Test
    public void aWifiSwitchJoinsAndOpensItsSettings() throws Exception {
        AppHost host = signInWith();
        Device device = addByAccessPoint(host, "Wi-Fi switch", "acomax_ab12_22000007");
        assertEquals("22000007", device.getDeviceType());
        host.waitFor(DeviceSettingActivity.class);
    }

    /** The receiver has no menu entry: joining its AP from another add screen offers its own screen, where it joins. */
    @Test
    public void aWifiReceiverJoinedFromTheCurtainScreenIsAddedOnItsOwnScreen() throws Exception {
        AppHost host = signInWith();
        phoneWifi("HomeNet", "HomeNet");
        openAddMenu(host, "Wi-Fi curtain");
        host.waitFor(DeviceAddWifiCurtainActivity.class);
        host.clickRow("HomeNet");
        host.type(1, "homepass1");
        host.click("Connect");
        host.click("Connect");
        host.click("Connect");
        phoneWifi("acomax_ab12_22000001", "HomeNet");
        host.comeBack();
        host.clickInDialog("OK");
        DeviceAddWifiReceiverActivity screen = host.waitFor(DeviceAddWifiReceiverActivity.class);
        host.clickRow("HomeNet");
        host.type(1, "homepass1");
        host.click("Connect");
        host.click("Connect");
        host.click("Connect");
        phoneWifi("acomax_cd34_22000001", "HomeNet");
        host.comeBack();
        Device device = finish(host, screen);
        assertEquals("22000001", device.getDeviceType());
        host.waitFor(DeviceSettingActivity.class);
    }

    @Test
    public void aWifiTubularMotorJoinsWithItsMotorTypeAndGoesOnToItsLimits() throws Exception {
        AppHost host = signInWith();
        phoneWifi("HomeNet", "HomeNet");
        openAddMenu(host, "Tubular motor");
        DeviceAddWifiTubularMotorActivity screen = host.waitFor(DeviceAddWifiTubularMotorActivity.class);
        host.click("Next");              // step 1: what is needed
        host.clickRow("HomeNet");        // step 2: the home network
        host.type(1, "homepass1");
        host.click("Connect");           // step 3: its password
        host.click("Pair from hub");     // step 4: by the motor's button
        host.click("Next");              // step 5: the motor in pairing mode
        host.click("Next");              // step 6: to the system's Wi-Fi settings
        phoneWifi("acomax_ab12_22000002", "HomeNet");
        host.comeBack();
        idleUntilShown(host, "Connected");
        idleUntil(() -> sdk.getDevice(screen.getDeviceMac()) != null);
        assertEquals("22000002", sdk.getDevice(screen.getDeviceMac()).getDeviceType());
        host.click("Next");
        host.waitFor(DeviceSetLimitStepActivity.class);
    }
}
