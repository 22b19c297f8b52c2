/*
 * Drives the Wi-Fi curtain add screen up to its password step, then checks what each dialog says
 * and where each answer leads. toPassword signs in, puts the phone on HomeNet with HomeNet in the
 * scan, opens the curtain entry and picks HomeNet, leaving the screen on the password field. Each
 * test then types a password, clicks Connect through the steps, switches the phone to a device AP
 * and comes back, as a user returning from the system's Wi-Fi settings.
 */
package com.solmeno.id3.ui.module.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.solmeno.id3.testing.AppHost;

import org.junit.Test;

import java.util.List;

/** The rules the Wi-Fi add flow rests on: its password checks, the device-type check of the joined AP, a refused provisioning. */
public class DeviceAddWifiRulesTest extends DeviceAddJobsBase {

    private AppHost toPassword() throws Exception {
        AppHost host = signInWith();
        phoneWifi("HomeNet", "HomeNet");
        openAddMenu(host, "Wi-Fi curtain");
        host.waitFor(DeviceAddWifiCurtainActivity.class);
        host.clickRow("HomeNet");
        return host;
    }

    /**
     * Reads only the dialog shown last, so each check must come right after the click that raised
     * it.
     */
    private static List<String> dialog() {
        return AppHost.texts(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    @Test
    public void anEmptyPasswordOrOneWithEdgeSpacesAsksFirstAndNoStaysOnThePassword() throws Exception {
        AppHost host = toPassword();
        // Connect with nothing typed raises the empty-password question instead of moving on.
        host.click("Connect");
        assertTrue(dialog().contains("The password is empty. Go on?"));
        host.clickInDialog("No");
        assertTrue(shown(host.current()).contains("Enter the Wi-Fi password"));
        // Field 1 is the password field below the network name; the leading space raises the
        // second question.
        host.type(1, " homepass1");
        host.click("Connect");
        assertTrue(dialog().contains("The password starts or ends with a space. Use it anyway?"));
        host.clickInDialog("Yes");
        assertTrue(shown(host.current()).contains("Step 3"));
    }

    @Test
    public void anotherDevicesAccessPointNamesBothTypesAndNoStillConnectsAsThisOne() throws Exception {
        AppHost host = toPassword();
        DeviceAddWifiCurtainActivity screen = (DeviceAddWifiCurtainActivity) host.current();
        host.type(1, "homepass1");
        host.click("Connect");
        host.click("Connect");
        host.click("Connect");
        // The AP name ends in the switch type 22000007 while this is the curtain screen, so the
        // type dialog opens and no MAC is known yet.
        phoneWifi("acomax_ab12_22000007", "HomeNet");
        host.comeBack();
        assertTrue(dialog().contains("This is not a Wi-Fi curtain motor, it is a Wi-Fi switch."));
        assertNull(screen.getDeviceMac());
        // Cancel keeps adding it as a curtain: the device ends with type 22000000 although its AP
        // named the switch.
        host.clickInDialog("Cancel");
        idleUntilShown(host, "Connected");
        idleUntil(() -> sdk.getDevice(screen.getDeviceMac()) != null);
        assertEquals("22000000", sdk.getDevice(screen.getDeviceMac()).getDeviceType());
    }

    @Test
    public void aPasswordTheDeviceRefusesShowsTheFailureAndTryAgainGoesBackToTheList() throws Exception {
        AppHost host = toPassword();
        host.type(1, "short");           // WPA2 wants 8 to 63 characters: the device refuses it
        host.click("Connect");
        host.click("Connect");
        host.click("Connect");
        // This AP carries the curtain's own type, so no type dialog appears; the failure comes
        // from the refused password.
        phoneWifi("acomax_ab12_22000000", "HomeNet");
        host.comeBack();
        idleUntilShown(host, "Connection failed");
        host.click("Try again");
        assertTrue(shown(host.current()).contains("Choose your Wi-Fi network"));
    }
}
