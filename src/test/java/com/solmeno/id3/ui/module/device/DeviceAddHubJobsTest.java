package com.solmeno.id3.ui.module.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.solmeno.id3.sdk.data.Cmd;
import com.solmeno.id3.sdk.data.Device;
import com.solmeno.id3.testing.AppHost;

import org.junit.Test;

import java.util.ArrayList;

/** A device paired through a hub, by the hub's button or by a remote. */
public class DeviceAddHubJobsTest extends DeviceAddJobsBase {

    /** From a room's "+": once the limits are reported set, the motor's settings open and bind it to that room. */
    @Test
    public void aMotorPairedThroughTheHubFromARoomGoesThroughItsLimitsAndEndsInTheRoom() throws Exception {
        AppHost host = signInToRoom("Attic", "HUB000000001", HUB);
        openAddMenu(host, "Device (through a hub)");
        DeviceAddActivity screen = host.waitFor(DeviceAddActivity.class);
        host.click("Next");              // step 1: the first type (roller blind)
        host.click("Next");              // step 2: the only hub
        host.click("Pair from hub");     // step 3: how to pair
        host.click("Next");              // step 4: the hub's button pressed; step 5: pairing
        idleUntilShown(host, "Paired");
        Device child = sdk.getHostChildList("HUB000000001").get(0);
        assertEquals("10000000", child.getDeviceType());
        assertNotNull(sdk.getDevice(child.getMac()));
        host.click("Next");
        host.waitFor(DeviceSetLimitStepActivity.class);
        host.click("Start");
        host.waitFor(DevicePositionActivity.class);
        ArrayList<Cmd.DataCmd> limitsSet = new ArrayList<>();
        limitsSet.add(new Cmd.DataCmd<>("currentState", 3));
        await(sdk.doRequestDeviceControl(child.getMac(), child.getDeviceType(), limitsSet, 0));   // the motor's limits are set
        host.menu(2);                    // on to the points
        host.click("Confirm");
        for (int i = 0; i < 100 && !(host.current() instanceof DeviceSettingActivity); i++) {
            await(sdk.updateDeviceMsg(child.getMac(), child.getDeviceType()));   // the motor reports its state when asked
            host.step();
        }
        host.waitFor(DeviceSettingActivity.class);
        endsIn(child.getMac(), "Attic");
    }

    /** From the Wi-Fi-module group of the add menu: a receiver paired through the hub the same way. */
    @Test
    public void aSwitchReceiverPairedThroughTheHubInReceiverMode() throws Exception {
        AppHost host = signInWith("HUB000000001", HUB);
        openAddMenu(host, "Receiver (through a hub)");
        DeviceAddActivity screen = host.waitFor(DeviceAddActivity.class);
        host.clickRow("Switch receiver");
        host.click("Next");
        host.click("Next");
        host.click("By receiver");       // the hub pairs it (the label of receiver mode)
        host.click("Next");
        idleUntilShown(host, "Paired");
        Device child = sdk.getHostChildList("HUB000000001").get(0);
        assertEquals("10000000", child.getDeviceType());
        assertEquals("25", String.valueOf(child.getCmd("type").getData()));
        host.click("Next");              // no limits reported yet: on to set them
        host.waitFor(DeviceSetLimitStepActivity.class);
    }

    @Test
    public void withoutAHubTheMenuOffersToAddOneFirst() throws Exception {
        AppHost host = signInWith();
        openAddMenu(host, "Device (through a hub)");
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(AppHost.texts(dialog.getWindow().getDecorView()).contains("A hub is needed for this device. Add a hub now?"));
        host.step();
        assertTrue(host.current() instanceof com.solmeno.id3.ui.module.home.MainActivity);
    }
}
