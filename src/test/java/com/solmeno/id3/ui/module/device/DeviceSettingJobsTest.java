/*
 * Tests a device's settings screen and the limit, position, tilt, mode, point and name screens it
 * opens, each driven from a signed-in app. A test builds a device with first reported fields
 * through DeviceJobsBase's device(...), opens DeviceSettingActivity with openSettings, and taps
 * rows of its binding through rows(...). Each step is checked by waiting until the SDK's cached
 * report of the device carries the expected operation code, through reports(...). The base's
 * reportUntil keeps the test going until a screen has left, and confirmFails covers the path where
 * the limits are never confirmed. Most tests end by checking which activity is current, often that
 * it is the same settings instance they started from.
 */
package com.solmeno.id3.ui.module.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.solmeno.id3.sdk.data.Device;
import com.solmeno.id3.testing.AppHost;
import com.solmeno.id3.ui.module.home.NameActivity;

import org.junit.Test;

/** A device's settings and its limit, position, tilt and mode screens, from the app's start. */
public class DeviceSettingJobsTest extends DeviceJobsBase {
    /**
     * Same code as in DeviceListJobsTest, passed to device(...) for the plain devices here.
     */
    private static final String CURTAIN = "22000000";

    @Test
    public void theSettingsScreenRenamesMovesAndDeletesTheDevice() throws Exception {
        account();
        Device blind = device("AA0000000001", CURTAIN);
        String bedroom = room("Bedroom").getCode();
        AppHost host = signIn();
        DeviceSettingActivity screen = openSettings(host, blind.getDeviceAlias());

        // The second row opens a room chooser; host.step lets it appear before "Bedroom" is
        // clicked.
        rows(screen).linearLayoutSection2.performClick();
        host.step();
        host.click("Bedroom");
        // The room is assigned asynchronously, so the test waits until the SDK finds a room for
        // the device.
        idleUntil(() -> sdk.getRoom(sdk.getDevice(blind.getMac())) != null);
        assertEquals("Bedroom", sdk.getRoom(sdk.getDevice(blind.getMac())).getName());
        // The settings row updates in place, with no need to reopen the screen.
        assertEquals("Bedroom", rows(screen).textViewSection2.getText().toString());

        rows(screen).linearLayoutSection1.performClick();
        host.waitFor(NameActivity.class);
        // Field 0 is the name field, and menu(2) saves it.
        host.type(0, "Blind");
        host.menu(2);
        host.waitFor(DeviceSettingActivity.class);
        // The new name reaches the screen asynchronously, so the test waits for its text.
        idleUntil(() -> AppHost.texts(screen.getWindow().getDecorView()).contains("Blind"));
        assertEquals("Blind", sdk.getDevice(blind.getMac()).getDeviceAlias());
        // Reads the cloud's own record, so the rename is shown to keep the device's room code.
        assertEquals(bedroom, cloud.state.device(blind.getMac()).get("roomCode"));      // renamed where it is
        assertEquals("Bedroom", sdk.getRoom(sdk.getDevice(blind.getMac())).getName());

        rows(screen).buttonSection19.performClick();
        // The confirm button is found by the delete string resource rather than by literal text.
        host.click(screen.getString(com.acomaxhome.app.acomax.R.string.delete));
        // The screen finishes itself once the delete succeeds, and only then is the SDK's cache
        // checked.
        idleUntil(screen::isFinishing);
        assertNull(sdk.getDevice(blind.getMac()));
    }

    /** The operation the device reported last, as the SDK's cache holds it. */
    private String reported(String mac, String name) {
        Device d = sdk.getDevice(mac);
        // Gives null when the device is gone or has no command of that name; otherwise the data's
        // string form, for example "3.0" for a double.
        return d == null || d.getCmd(name) == null ? null : String.valueOf(d.getCmd(name).getData());
    }

    /** Waits until the device's report, in the SDK's cache, carries this value (a number read as a whole one). */
    private void reports(String mac, String name, String value) {
        // String.valueOf(null) is "null", so a missing value never matches; replace drops each
        // ".0", for example "3.0" becomes "3" and "10.0" becomes "10".
        idleUntil(() -> String.valueOf(reported(mac, name)).replace(".0", "").equals(value));
    }

    @Test
    public void singleRailLimitsRunFromTheSettingsToTheDevicesReport() throws Exception {
        account();
        Device blind = device("AA0000000002", CURTAIN, "currentState", 3);
        room("Attic");
        AppHost host = signIn();
        DeviceSettingActivity settings = openSettings(host, blind.getDeviceAlias());
        // Rows 8, 9 and 11 all read Saved when the device starts in state 3.
        for (TextView row : new TextView[]{rows(settings).textViewSection8, rows(settings).textViewSection9, rows(settings).textViewSection11}) {
            assertEquals("Saved", row.getText().toString());     // state 3: both limits are set
        }
        // A room is given first, and the test waits for it before opening the limit steps.
        rows(settings).linearLayoutSection2.performClick();      // the device gets a room
        host.step();
        host.click("Attic");
        idleUntil(() -> sdk.getRoom(sdk.getDevice(blind.getMac())) != null);
        rows(settings).linearLayoutSection11.performClick();
        host.waitFor(DeviceSetLimitStepActivity.class);
        tap(host, "Start");
        host.waitFor(DevicePositionActivity.class);
        // Step 1's Pause reverses the direction and reports operation 3.
        tap(host, "Pause");            // step 1: the reverse
        reports(blind.getMac(), "operation", "3");
        host.menu(2);                   // on to the points
        // The open point, close point and confirm steps report operations 7, 8 and 9 in turn.
        tap(host, "Open point");
        reports(blind.getMac(), "operation", "7");
        tap(host, "Close point");
        reports(blind.getMac(), "operation", "8");
        tap(host, "Confirm");
        reports(blind.getMac(), "operation", "9");
        // reportUntil keeps going until the position screen has left.
        reportUntil(host, blind, () -> !(host.current() instanceof DevicePositionActivity));
        assertTrue(host.current() == settings);                  // back to the same settings, not an add-mode one

        // With the limits already saved, the open-limit row shows the warning screen first, and
        // its Next reports 13 before the position screen opens.
        rows(settings).linearLayoutSection8.performClick();   // re-set the open limit: the warning first
        host.waitFor(DevicePositionWaringActivity.class);
        tap(host, "Next");
        reports(blind.getMac(), "operation", "13");
        host.waitFor(DevicePositionActivity.class);
    }

    @Test
    public void anAutoLimitMotorConfirmsItsDirectionThenLearns() throws Exception {
        account();
        Device motor = device("AA0000000003", "22000002");
        AppHost host = signIn();
        // Started directly with a null third argument, as the room's card does; no settings screen
        // is on the stack.
        DevicePositionAutoActivity.Companion.start(host.current(), motor, null);   // as the room's card starts it
        host.waitFor(DevicePositionAutoActivity.class);
        tap(host, "Open point");
        reports(motor.getMac(), "operation", "7");
        tap(host, "Reverse");
        reports(motor.getMac(), "operation", "3");
        tap(host, "Close point");
        reports(motor.getMac(), "operation", "8");
        // Next reports nothing itself; only Learn limits sends 9, after which the flow ends on
        // MainActivity.
        tap(host, "Next");
        tap(host, "Learn limits");
        reports(motor.getMac(), "operation", "9");
        host.waitFor(com.solmeno.id3.ui.module.home.MainActivity.class);
    }

    @Test
    public void aSingleItemRunsToItsCloseThenOpenLimit() throws Exception {
        account();
        // Its points are not set, so the test expects row 18, which opens the point screen, to be
        // shown.
        Device item = device("AA0000000004", "22000001", "currentState", 0);   // a Wi-Fi receiver, its points not set
        AppHost host = signIn();
        DeviceSettingActivity settings = openSettings(host, item.getDeviceAlias());
        assertTrue(rows(settings).linearLayoutSection18.isShown());
        rows(settings).linearLayoutSection18.performClick();
        DevicePointActivity screen = host.waitFor(DevicePointActivity.class);
        // The row is found by its visible text; tapping it sends operation 0, close.
        host.clickRow("Tap the icon: the device runs to its close limit.");
        reports(item.getMac(), "operation", "0");
        tap(host, "Next");
        // The second row is found by its string resource and sends operation 1, open.
        host.clickRow(screen.getString(com.acomaxhome.app.acomax.R.string.curtain_limits_setting_des02));
        reports(item.getMac(), "operation", "1");
        tap(host, "Done");
        host.waitFor(DeviceSettingActivity.class);
    }


    @Test
    public void twoRailLimitsPassEveryStepAndWaitForEachRail() throws Exception {
        account();
        // Type 9 with currentState_B 3 makes row 12, the top rail's limit, read Saved.
        Device tdbu = device("AA0000000005", "10000001", "type", 9, "currentState_B", 3);
        AppHost host = signIn();
        DeviceSettingActivity settings = openSettings(host, tdbu.getDeviceAlias());
        assertEquals("Saved", rows(settings).textViewSection12.getText().toString());   // the top rail's limit is set
        rows(settings).linearLayoutSection11.performClick();
        host.waitFor(DeviceTDBUSetLimitStepActivity.class);
        tap(host, "Start");
        DeviceTDBUPositionActivity screen = host.waitFor(DeviceTDBUPositionActivity.class);
        tap(host, "Reverse");
        // The two rails report under separate names, operation_B and operation_T.
        reports(tdbu.getMac(), "operation_B", "3");
        tap(host, "Next");                                     // step 2: the top rail
        jog(screen.getBinding().btnUp);
        reports(tdbu.getMac(), "operation_T", "2");
        tap(host, "Next");                                     // step 3
        // Saving the top rail is checked as operation_B 9.
        tap(host, "Next");                                     // saves the top rail
        reports(tdbu.getMac(), "operation_B", "9");
        // Step 4 opens only once the device's report arrives, so the test waits for its text
        // before jogging the bottom rail.
        reportUntil(host, tdbu, () -> AppHost.texts(screen.getWindow().getDecorView())
                .contains(screen.getString(com.acomaxhome.app.acomax.R.string.tdbu_position_des_step4)));
        jog(screen.getBinding().btnDown);                       // step 4, reached on the report: the bottom rail
        tap(host, "Next");                                     // step 5
        tap(host, "Done");                                     // saves the bottom rail
        // Done saves the bottom rail and reports operation_B 10; then the test waits for the
        // screen to leave.
        reports(tdbu.getMac(), "operation_B", "10");
        reportUntil(host, tdbu, () -> !(host.current() instanceof DeviceTDBUPositionActivity));
        assertTrue(host.current() instanceof DeviceSettingActivity);
    }

    /** Holds a jog button down, then lets it go. */
    private static void jog(android.view.View button) {
        long t = android.os.SystemClock.uptimeMillis();
        // DOWN and then UP 50 ms later in event time, both at (1, 1) inside the button.
        button.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
        button.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, 1, 1, 0));
        idleUntil(() -> true);
    }

    @Test
    public void aReceiverSetsItsVirtualLimits() throws Exception {
        account();
        // wirelessMode 4 leads row 11 to the receiver's position screen rather than
        // DevicePositionActivity.
        Device receiver = device("AA0000000006", "22000005", "wirelessMode", 4);
        AppHost host = signIn();
        DeviceSettingActivity settings = openSettings(host, receiver.getDeviceAlias());
        rows(settings).linearLayoutSection11.performClick();
        host.waitFor(DeviceWifiReceiverPositionActivity.class);
        tap(host, "Open point");
        reports(receiver.getMac(), "operation", "7");
        tap(host, "Next");
        tap(host, "Yes");
        // Done is found by its string resource in the dialog that Yes brings up.
        host.click(settings.getString(com.acomaxhome.app.acomax.R.string.done));
        reports(receiver.getMac(), "operation", "9");
        host.waitFor(DeviceSettingActivity.class);
        assertTrue(host.current() == settings);
    }

    @Test
    public void aVenetianBlindSetsItsTiltLimits() throws Exception {
        account();
        // Type 5 gives the device row 16, which opens the tilt screen.
        Device venetian = device("AA0000000007", "10000000", "type", 5, "state", 0);
        AppHost host = signIn();
        DeviceSettingActivity settings = openSettings(host, venetian.getDeviceAlias());
        rows(settings).linearLayoutSection16.performClick();
        host.waitFor(DeviceTiltActivity.class);
        tap(host, "Open point");
        reports(venetian.getMac(), "operation", "7");
        tap(host, "Next");
        // Next reports 21 and Done reports 22, each on the same operation field.
        reports(venetian.getMac(), "operation", "21");
        tap(host, "Done");
        reports(venetian.getMac(), "operation", "22");
        reportUntil(host, venetian, () -> !(host.current() instanceof DeviceTiltActivity));
        assertTrue(host.current() instanceof DeviceSettingActivity);
    }

    @Test
    public void theModeScreenSendsTheChosenModeAndCloses() throws Exception {
        account();
        Device receiver = device("AA0000000008", "22000005", "wirelessMode", 1);
        AppHost host = signIn();
        DeviceSettingActivity settings = openSettings(host, receiver.getDeviceAlias());
        rows(settings).linearLayoutSection14.performClick();
        host.waitFor(DeviceSwitchModeActivity.class);
        host.clickRow("Extended");
        // Choosing Extended sends wirelessMode 3, and the screen closes by itself.
        reports(receiver.getMac(), "wirelessMode", "3");
        host.waitFor(DeviceSettingActivity.class);
        // The settings screen then shows the new mode as its number.
        shows(host, "3");
    }

    @Test
    public void theNameFormRefusesAnEmptyAndATakenName() throws Exception {
        account();
        Device blind = device("AA0000000009", CURTAIN);
        Device other = device("AA0000000010", CURTAIN);
        AppHost host = signIn();
        DeviceSettingActivity screen = openSettings(host, blind.getDeviceAlias());
        rows(screen).linearLayoutSection1.performClick();
        host.waitFor(NameActivity.class);
        // An empty name and a name another device already has are both refused with a dialog.
        host.type(0, "");
        host.menu(2);
        assertTrue(AppHost.dialogTexts().contains(screen.getString(com.acomaxhome.app.acomax.R.string.please_enter_the_device_name)));
        host.type(0, other.getDeviceAlias());
        host.menu(2);
        assertTrue(AppHost.dialogTexts().contains(screen.getString(com.acomaxhome.app.acomax.R.string.dialog_message_name_exist)));
        // After a refusal the form stays open and the SDK keeps the old alias.
        assertTrue(host.current() instanceof NameActivity);
        assertEquals(blind.getDeviceAlias(), sdk.getDevice(blind.getMac()).getDeviceAlias());
    }

    @Test
    public void aDeviceThatDoesNotReportGetsTheFailureDialog() throws Exception {
        account();
        // Without a state field the device never reports its limits as set, so confirming cannot
        // succeed.
        Device blind = device("AA0000000015", CURTAIN);       // no limit state: its reports never say the limits are set
        AppHost host = signIn();
        DeviceSettingActivity settings = openSettings(host, blind.getDeviceAlias());
        rows(settings).linearLayoutSection8.performClick();
        confirmFails(host, settings, blind);
    }

    @Test
    public void theCloseLimitIsNotTakenAsSavedWhenOnlyTheOpenOneIs() throws Exception {
        account();
        // In state 1 only the open limit is set, so the close-limit row must not count as saved.
        Device blind = device("AA0000000017", CURTAIN, "currentState", 1);   // state 1: the open limit only
        AppHost host = signIn();
        DeviceSettingActivity settings = openSettings(host, blind.getDeviceAlias());
        rows(settings).linearLayoutSection9.performClick();
        confirmFails(host, settings, blind);
    }

    /** From the limit's warning: Next, then Confirm; the screen waits for the report, then shows the failure. */
    private void confirmFails(AppHost host, DeviceSettingActivity settings, Device blind) throws Exception {
        host.waitFor(DevicePositionWaringActivity.class);
        tap(host, "Next");
        host.waitFor(DevicePositionActivity.class);
        tap(host, "Confirm");
        // Confirm still sends operation 9; the failure comes only because no report confirms the
        // limit.
        reports(blind.getMac(), "operation", "9");
        String failure = settings.getString(com.acomaxhome.app.acomax.R.string.dialog_top_position_failure_des);
        // Up to 60 steps, stopping early once the failure text shows.
        for (int i = 0; i < 60 && !AppHost.dialogTexts().contains(failure); i++) {
            host.step();                                     // the screen waits 5 s
        }
        assertTrue(AppHost.dialogTexts().contains(failure));
        // After the failure the position screen stays open.
        assertTrue(host.current() instanceof DevicePositionActivity);
    }

    @Test
    public void aCommandTheCloudRefusesShowsItsMessage() throws Exception {
        account();
        Device item = device("AA0000000016", CURTAIN);
        AppHost host = signIn();
        DevicePointActivity.Companion.start(host.current(), item);
        host.waitFor(DevicePointActivity.class);
        // Deleting the device through the SDK before the tap makes the cloud refuse the command.
        await(sdk.doRequestDeviceDelete(item));              // removed meanwhile, from another phone
        host.clickRow("Tap the icon: the device runs to its close limit.");
        // The test waits until a dialog shows more than one text, which the test takes as the
        // refusal message, then checks that the point screen stays open.
        idleUntil(() -> AppHost.dialogTexts().size() > 1);
        System.out.println("refused " + AppHost.dialogTexts());
        assertTrue(host.current() instanceof DevicePointActivity);
    }
}
