package com.solmeno.id3.ui.module.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.solmeno.id3.sdk.data.Device;
import com.solmeno.id3.testing.AppHost;

import org.junit.Test;

/** Job 1 of issue 12: a device paired through a hub, by the hub's button or by a remote. */
public class DeviceAddHubJobsTest extends DeviceAddJobsBase {

    @Test
    public void aMotorPairedThroughTheHubShowsAndGoesOnToItsLimits() throws Exception {
        AppHost host = signInWith("HUB000000001", HUB);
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
    }
}
