/*
 * Moves devices that are already provisioned to a new Wi-Fi network from their settings screen,
 * and pairs a remote to a motor. changeNetwork provisions the device on OldNet through its AP
 * while signed in through the SDK, signs out and signs in again through the screens, so the app
 * loads the device from the cloud. It then opens the device's settings by its listed name and
 * clicks section 6, which must open the update screen of the given class. The run counts as passed
 * only once the cloud's record holds the new SSID.
 */
package com.solmeno.id3.ui.module.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.solmeno.id3.testing.AppHost;
import com.solmeno.id3.ui.databinding.ActivityDeviceSettingBindingImpl;

import org.junit.Test;

import java.time.Duration;

/** From a device's settings: its Wi-Fi network changed; a remote paired to it. */
public class DeviceChangeJobsTest extends DeviceAddJobsBase {

    /** A device of this type provisioned on "OldNet"; from its settings, the change screen moves it to "NewNet" through its AP. */
    private void changeNetwork(String type, Class<? extends DeviceAddWifiCurtainActivity> screen) throws Exception {
        // Provisioning uses the signed-in account, so it has to come before the logout.
        signUpAndIn(ACCOUNT, PASSWORD);
        String mac = provisionByAccessPoint(type);
        await(sdk.doRequestLogout(null));
        AppHost host = AppHost.signIn(ACCOUNT, PASSWORD);
        // The phone stays on OldNet while the scan shows NewNet, so the network list offers NewNet
        // to pick.
        phoneWifi("OldNet", "NewNet");
        // The device list names a device by its type and the last four characters of its MAC; for
        // example, MAC MOTOR0000001 of type 10000000 is listed as "10000000 0001".
        DeviceSettingActivity settings = openSettings(host, type + " " + mac.substring(mac.length() - 4));
        ((ActivityDeviceSettingBindingImpl) settings.getBinding()).buttonSection6.performClick();
        host.waitFor(screen);
        host.clickRow("NewNet");
        host.type(1, "newpass12");
        host.click("Connect");
        host.click("Connect");
        host.click("Connect");
        // The AP name ends in the device's own type, so the screen raises no type dialog.
        phoneWifi("acomax_ab12_" + type, "NewNet");
        host.comeBack();
        // Both texts must appear on screen before the SSID stored in the cloud is checked.
        idleUntilShown(host, "Wi-Fi changed");
        idleUntilShown(host, "The device now uses the new network.");
        assertEquals("NewNet", cloud.state.device(mac).get("ssid"));
    }

    @Test
    public void aWifiCurtainMovesToAnotherNetwork() throws Exception {
        changeNetwork("22000000", DeviceUpdateWifiCurtainActivity.class);
    }

    @Test
    public void aWifiModuleMovesToAnotherNetwork() throws Exception {
        changeNetwork("22000005", DeviceUpdateWifiModuleActivity.class);
    }

    /** Its own AP (type 22000001) raises no type dialog on this screen. */
    @Test
    public void aWifiReceiverMovesToAnotherNetwork() throws Exception {
        changeNetwork("22000001", DeviceUpdateWifiReceiverActivity.class);
    }

    @Test
    public void aWifiSwitchMovesToAnotherNetwork() throws Exception {
        changeNetwork("22000007", DeviceUpdateWifiSwitchActivity.class);
    }

    @Test
    public void aWifiTubularMotorMovesToAnotherNetwork() throws Exception {
        // The tubular motor's update screen has extra steps (how to pair, then two Next clicks),
        // so it does not go through changeNetwork.
        signUpAndIn(ACCOUNT, PASSWORD);
        String mac = provisionByAccessPoint("22000002");
        await(sdk.doRequestLogout(null));
        AppHost host = AppHost.signIn(ACCOUNT, PASSWORD);
        phoneWifi("OldNet", "NewNet");
        DeviceSettingActivity settings = openSettings(host, "22000002 " + mac.substring(mac.length() - 4));
        ((ActivityDeviceSettingBindingImpl) settings.getBinding()).buttonSection6.performClick();
        DeviceUpdateWifiTubularMotorActivity screen = host.waitFor(DeviceUpdateWifiTubularMotorActivity.class);
        host.clickRow("NewNet");
        host.type(1, "newpass12");
        host.click("Connect");
        host.click("Pair from hub");
        host.click("Next");
        host.click("Next");
        phoneWifi("acomax_ab12_22000002", "NewNet");
        host.comeBack();
        // Only "Connected" is awaited here, not the Wi-Fi-changed texts.
        idleUntilShown(host, "Connected");
        assertEquals("NewNet", cloud.state.device(mac).get("ssid"));
    }

    @Test
    public void aRemotePairsWithAMotorWhenItsButtonIsPressed() throws Exception {
        // Two devices are provisioned: a hub and a motor, the motor listed as "10000000 0001".
        AppHost host = signInWith("HUB000000001", HUB, "MOTOR0000001", "10000000");
        DeviceSettingActivity settings = openSettings(host, "10000000 0001");
        ((ActivityDeviceSettingBindingImpl) settings.getBinding()).linearLayoutSection17.performClick();
        host.waitFor(DeviceAddRemoteActivity.class);
        host.click("Next");
        idleUntilShown(host, "Press the remote's button now.");
        // After Next, the motor's stored deviceData must hold a command with operation 24; it is
        // read back as a string from the cloud's record.
        assertTrue(String.valueOf(cloud.state.device("MOTOR0000001").get("deviceData")).contains("\"operation\":24"));
        // The cloud reports a press of the remote's button for this motor, and that press
        // completes the pairing.
        cloud.pressRemote("MOTOR0000001");
        idleUntilShown(host, "The remote is paired.");
    }

    @Test
    public void withoutAPressTheRemotePairingFailsAfterItsCountdown() throws Exception {
        // No hub is provisioned here, yet the flow still reaches the press prompt.
        AppHost host = signInWith("MOTOR0000001", "10000000");
        DeviceSettingActivity settings = openSettings(host, "10000000 0001");
        ((ActivityDeviceSettingBindingImpl) settings.getBinding()).linearLayoutSection17.performClick();
        host.waitFor(DeviceAddRemoteActivity.class);
        host.click("Next");
        idleUntilShown(host, "Press the remote's button now.");
        // Moves the main looper's clock on by 21 seconds with no press; the screen's countdown
        // must end within that time for the failure to show.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
        idleUntilShown(host, "Pairing failed");
    }
}
