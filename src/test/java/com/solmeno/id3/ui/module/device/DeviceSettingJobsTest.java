package com.solmeno.id3.ui.module.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.solmeno.id3.sdk.data.Device;
import com.solmeno.id3.testing.AppHost;
import com.solmeno.id3.ui.module.home.NameActivity;

import org.junit.Test;

/** Issue 13: a device's settings and its limit, position, tilt and mode screens, from the app's start. */
public class DeviceSettingJobsTest extends DeviceJobsBase {
    private static final String CURTAIN = "22000000";

    @Test
    public void theSettingsScreenRenamesMovesAndDeletesTheDevice() throws Exception {
        account();
        Device blind = device("AA0000000001", CURTAIN);
        room("Bedroom");
        AppHost host = signIn();
        DeviceSettingActivity screen = openSettings(host, blind.getDeviceAlias());

        rows(screen).linearLayoutSection1.performClick();
        host.waitFor(NameActivity.class);
        host.type(0, "Blind");
        host.menu(2);
        host.waitFor(DeviceSettingActivity.class);
        idleUntil(() -> AppHost.texts(screen.getWindow().getDecorView()).contains("Blind"));
        assertEquals("Blind", sdk.getDevice(blind.getMac()).getDeviceAlias());

        rows(screen).linearLayoutSection2.performClick();
        host.step();
        host.click("Bedroom");
        idleUntil(() -> sdk.getRoom(sdk.getDevice(blind.getMac())) != null);
        assertEquals("Bedroom", sdk.getRoom(sdk.getDevice(blind.getMac())).getName());
        assertEquals("Bedroom", rows(screen).textViewSection2.getText().toString());

        rows(screen).buttonSection19.performClick();
        host.click(screen.getString(com.acomaxhome.app.acomax.R.string.delete));
        idleUntil(screen::isFinishing);
        assertNull(sdk.getDevice(blind.getMac()));
    }
}
