/*
 * Drives the app's hub screens end to end under Robolectric and checks each outcome twice: in the
 * texts on screen, and in the hub's record read back through sdk or the cloud's state. Three kinds
 * of helpers support the tests. phoneOnWifi and joinWifi shape what the phone reports about Wi-Fi,
 * accountWithHubs creates hubs through the SDK alone, and pressMain, clickInDialog and openHubList
 * act on the screens. Tests that need an existing hub call accountWithHubs first, then
 * signInAgain, which drops that SDK session, signs in through the screens and waits for the hubs
 * to reach the cache. Every helper that clicks also idles the main looper, so posted work has run
 * before the next assertion.
 */
package com.solmeno.id3.ui.hub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solmeno.id3.sdk.data.Device;
import com.solmeno.id3.sdk.service.ApiException;
import com.solmeno.id3.testing.AppHost;
import com.solmeno.id3.testing.CloudTestBase;
import com.solmeno.id3.ui.module.device.DeviceAddWifiCurtainActivity;
import com.solmeno.id3.ui.module.home.MainActivity;
import com.solmeno.id3.ui.module.home.NameActivity;
import com.solmeno.id3.ui.module.hub.EthernetHubAddActivity;
import com.solmeno.id3.ui.module.hub.HubAddActivity;
import com.solmeno.id3.ui.module.hub.HubManageActivity;
import com.solmeno.id3.ui.module.hub.HubSettingActivity;
import com.solmeno.id3.ui.module.hub.HubUpdateActivity;
import com.solmeno.id3.ui.module.hub.HubUpdateWifiActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import unnamed.DeviceHelper;

/**
 * The hub jobs, each from the app's start against the cloud stand-in: the hub list, adding a Wi-Fi
 * or a wired hub, the hub's settings, its firmware update and its move to another Wi-Fi network.
 * The phone's Wi-Fi (scan results, the joined network, GPS) is set through Robolectric's shadows.
 */
public class HubJobsTest extends CloudTestBase {
    /**
     * Passed as the kind argument in every SDK call below and appended to the access point name
     * joined in the settings; the curtain test changes only that suffix and expects a curtain.
     */
    static final String HUB = "02000001";
    /**
     * Every test uses this one account; accountWithHubs and newAccountSignedIn each create it
     * before signing in.
     */
    static final String ACCOUNT = "hubs@example.com";
    static final String PASSWORD = "secret12";

    // ---- the phone's situation ----

    /** The user has let the app use the location (the main screen asks; Wi-Fi names need it). */
    @Before
    public void locationAllowed() {
        // Runs before every test, so any permission check made by a screen finds both location
        // permissions already granted and no prompt appears.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** The phone is on Wi-Fi network ssid and its last scan found these networks (name, MHz). */
    static void phoneOnWifi(String ssid, Object... scan) {
        Application app = RuntimeEnvironment.getApplication();
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        List<ScanResult> results = new ArrayList<>();
        // scan is read in pairs: an even index holds a network name and the next index its
        // frequency in MHz. ("HomeNetwork", 2437, "Fast5G", 5180) gives two results, and no extra
        // arguments give an empty scan. An odd count or a wrong type throws.
        for (int i = 0; i < scan.length; i += 2) {
            ScanResult result = new ScanResult();
            result.SSID = (String) scan[i];
            result.frequency = (Integer) scan[i + 1];
            // i moves in steps of two, so the first network gets -50, the second -52, and so on,
            // and earlier entries always have the stronger signal.
            result.level = -50 - i;
            results.add(result);
        }
        shadowOf(wifi).setScanResults(results);
        // The joined network is set separately from the scan, so it need not appear there; the
        // wired test passes no scan at all.
        joinWifi(ssid);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Reports the active connection as connected Wi-Fi, so any connectivity query sees Wi-Fi
        // rather than no network.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        LocationManager location = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // GPS is also reported as enabled, so the location setting is on as well as the permission
        // granted in locationAllowed.
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    /** The phone joins another Wi-Fi network. */
    static void joinWifi(String ssid) {
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        // A new WifiInfo on each call replaces the earlier connection instead of editing it. Only
        // the SSID is set; every other field keeps its default.
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(wifi).setConnectionInfo(info);
    }

    /** An account that has a hub, added before (through the hub's access point); its mac. */
    String accountWithHub() throws ApiException {
        return accountWithHubs(1).get(0);
    }

    /** An account that has n hubs, added before; their macs. */
    List<String> accountWithHubs(int n) throws ApiException {
        // calls receives the SDK callbacks as text, a callback name followed by its arguments in
        // brackets; the filters below depend on that form.
        List<String> calls = listen();
        signUpAndIn(ACCOUNT, PASSWORD);
        List<String> macs = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            // Cleared on each round. Otherwise the search below would find the previous round's
            // success first and return the same mac twice.
            calls.clear();
            // Each hub is provisioned with the same network and password, which is why later tests
            // expect "HomeNetwork" as a hub's ssid.
            sdk.doRequestDeviceApConfig("HomeNetwork", "wifi-pass", HUB);
            // Only a callback whose first argument is true matches; a failed configuration never
            // ends this wait.
            idleUntil(() -> calls.stream().anyMatch(c -> c.startsWith("didDeviceApConfigResult[true")));
            String call = calls.stream().filter(c -> c.startsWith("didDeviceApConfigResult[true")).findFirst().get();
            // The third field after splitting on comma-space is taken as the new hub's mac.
            macs.add(call.split(", ")[2]);
        }
        return macs;
    }

    // ---- steps on the screens ----

    /** The flow's main button (Next, Connect, Rescan: one button whose text follows the step). */
    static void pressMain(DeviceAddWifiCurtainActivity screen) {
        // The field is named rescanButton but it is the one button for every step. Idling right
        // after the click lets the step change land before the caller reads the view model.
        screen.getBinding().rescanButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the control of the last shown text in the dialog shown last. */
    static void clickInDialog(String text) {
        List<View> found = new ArrayList<>();
        // collect skips views that are not visible, so a hidden copy of the same text cannot be
        // chosen; contentEquals compares the characters even when the text carries spans.
        collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), v -> v instanceof TextView && text.contentEquals(((TextView) v).getText()), found);
        assertFalse("no \"" + text + "\" in " + AppHost.dialogTexts(), found.isEmpty());
        // the control around the text, or beside it (a grid cell's picture)
        View target = found.get(found.size() - 1).hasOnClickListeners() ? found.get(found.size() - 1) : null;
        // Climbs from the text one level at a time. At each level it takes the parent itself if
        // that is clickable, otherwise the first clickable child of the parent. For example, a
        // label under a clickable picture in a non-clickable grid cell ends with the picture being
        // clicked.
        for (View v = found.get(found.size() - 1); target == null; v = (View) v.getParent()) {
            ViewGroup row = (ViewGroup) v.getParent();
            target = row.hasOnClickListeners() ? row : null;
            for (int i = 0; target == null && i < row.getChildCount(); i++) {
                target = row.getChildAt(i).hasOnClickListeners() ? row.getChildAt(i) : null;
            }
        }
        target.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Unlike collect, this descends into views whatever their visibility; openHubList needs it for
     * the drawer, which is never drawn.
     */
    private static void collectAll(View view, Predicate<View> test, List<View> into) {
        if (test.test(view)) {
            into.add(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collectAll(((ViewGroup) view).getChildAt(i), test, into);
        }
    }

    /**
     * A view that is INVISIBLE or GONE cuts off its whole subtree, so even its visible children
     * are skipped.
     */
    private static void collect(View view, Predicate<View> test, List<View> into) {
        if (view.getVisibility() == View.VISIBLE) {
            if (test.test(view)) {
                into.add(view);
            }
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), test, into);
            }
        }
    }

    static List<String> shown(AppHost host) {
        return AppHost.texts(host.current().getWindow().getDecorView());
    }

    /** The user leaves for the system's Wi-Fi settings, joins network ssid there and comes back. */
    static void joinInWifiSettings(AppHost host, String ssid) {
        // Takes the next recorded started intent. If the screen started anything else first, the
        // assertion fails, which proves the flow sent the user to the Wi-Fi settings before the
        // join is simulated.
        Intent settings = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, settings.getAction());
        joinWifi(ssid);
        // Robolectric does not give focus back on its own, so the regained focus that marks the
        // return from the settings is delivered by hand.
        host.current().onWindowFocusChanged(true);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * From the main screen's drawer (opened by the title bar's left control) to the hub list. The
     * drawer slides in on drawn frames, which Robolectric never draws: its row is pressed as it is.
     */
    static void openHubList(AppHost host) throws Exception {
        // "Back" is the label of the title bar's left control, which opens the drawer here.
        host.click("Back");
        List<View> found = new ArrayList<>();
        collectAll(host.current().getWindow().getDecorView(), v -> v instanceof TextView && "Hub".contentEquals(((TextView) v).getText()), found);
        // The first match is taken, unlike clickInDialog, which takes the last; with no "Hub" text
        // this throws.
        View row = found.get(0);
        // Climbs to the nearest clickable ancestor, because the text itself is not the drawer row.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        host.waitFor(HubManageActivity.class);
    }

    /** Signs out the session that set the account up, and signs in again through the sign-in screen. */
    AppHost signInAgain(String account) throws Exception {
        await(sdk.doRequestLogout(null));
        AppHost host = AppHost.signIn(account, PASSWORD);
        // the location's hubs come from the cloud after the sign-in, and the hub list shows those it finds when it opens:
        // loaded here once more, after the main screen's own loads began, as its pull to refresh does
        await(sdk.getAreasWithDevices());
        await(sdk.doRequestDeviceListWithChild());
        idleUntil(() -> {
            // The current home may still be unknown right after the sign-in, and that case counts
            // as no hubs.
            List<Device> hubs = sdk.getCurrentHome() == null ? List.of() : sdk.getHostList(sdk.getCurrentHome().getCode());
            // The wait ends only when every hub of the home is also in the device cache, so later
            // sdk.getDevice(mac) calls such as getShortDeviceName's input are not null.
            return !hubs.isEmpty() && hubs.stream().allMatch(h -> sdk.getDevice(h.getMac()) != null);
        });
        return host;
    }

    /** From the hub list's add button to an entry of the add menu. */
    static void addHubFromMenu(AppHost host, String entry) throws Exception {
        openHubList(host);
        // The add button opens a menu dialog whose entries the tests name "Hub" and "Wired hub".
        host.click("Add a hub");
        clickInDialog(entry);
    }

    // ---- the jobs ----

    @Test
    public void hubListShowsTheLocationsHubsAndOpensAHubsSettings() throws Exception {
        // The hub exists before any screen opens, so the list can only show it by loading it from
        // the cloud.
        String mac = accountWithHub();
        AppHost host = signInAgain(ACCOUNT);
        openHubList(host);
        // The expected row text is built by DeviceHelper from the cached device.
        String name = DeviceHelper.INSTANCE.getShortDeviceName(sdk.getDevice(mac));
        assertTrue(shown(host).toString(), shown(host).contains(name));

        host.clickRow(name);
        host.waitFor(HubSettingActivity.class);
        // The settings screen shows the hub's mac, which confirms that the row opened this hub.
        assertTrue(shown(host).toString(), shown(host).contains(mac));
    }

    @Test
    public void aWifiHubIsAddedThroughItsAccessPointAndItsSettingsOpenToNameIt() throws Exception {
        await(sdk.doRequestRegist(ACCOUNT, PASSWORD));
        AppHost host = AppHost.signIn(ACCOUNT, PASSWORD);
        // One 2.4 GHz network (2437 MHz) and one 5 GHz network (5180 MHz), so the step-1 filter
        // has one network to keep and one to drop.
        phoneOnWifi("HomeNetwork", "HomeNetwork", 2437, "Fast5G", 5180);
        addHubFromMenu(host, "Hub");
        HubAddActivity screen = host.waitFor(HubAddActivity.class);
        // step 1: the 2.4 GHz networks only
        assertTrue(shown(host).toString(), shown(host).contains("HomeNetwork"));
        assertFalse(shown(host).contains("Fast5G"));
        host.clickRow("HomeNetwork");
        // The text field at index 1 takes the network's password.
        host.type(1, "wifi-pass");
        pressMain(screen);
        assertEquals("Reset the hub", screen.getViewModel().getTitle().get());
        assertNull(screen.getViewModel().getImage().get());   // the hub's GIF, which the test host cannot decode (ShadowGifDrawable)
        // The second press leads from the reset instructions to step 4.
        pressMain(screen);
        assertEquals(4, screen.getViewModel().getStep().get());
        // At step 4 the button sends the user to the system's Wi-Fi settings, which
        // joinInWifiSettings asserts.
        pressMain(screen);
        joinInWifiSettings(host, "acomax_1A2B_" + HUB);
        idleUntil(() -> !screen.getViewModel().getConnecting().get());
        assertTrue(shown(host).toString(), shown(host).contains("Hub connected"));
        String mac = screen.getDeviceMac();
        idleUntil(() -> sdk.getDevice(mac) != null);   // the cloud's bind message

        // Once the hub is connected, the button opens the settings in add mode, shown by the "Add
        // hub" text.
        pressMain(screen);
        host.waitFor(HubSettingActivity.class);
        assertTrue(shown(host).toString(), shown(host).contains("Add hub"));
        // Read from the cloud, so the ssid check proves that the network chosen in step 1 reached
        // the hub.
        Device hub = await(sdk.doRequestGetDeviceInfo(mac, HUB));
        assertEquals("HomeNetwork", hub.getSsid());
        // Exactly one hub in the current home: the add flow bound it once.
        assertEquals(1, sdk.getHostList(sdk.getCurrentHome().getCode()).size());
    }

    @Test
    public void aWiredHubIsAddedOverTheLan() throws Exception {
        await(sdk.doRequestRegist(ACCOUNT, PASSWORD));
        AppHost host = AppHost.signIn(ACCOUNT, PASSWORD);
        // No scan results are needed; the wired flow only asks for the phone to be on Wi-Fi.
        phoneOnWifi("HomeNetwork");
        addHubFromMenu(host, "Wired hub");
        EthernetHubAddActivity screen = host.waitFor(EthernetHubAddActivity.class);
        assertTrue(shown(host).toString(), shown(host).contains("Plug in the hub"));
        // A single press starts the search for the wired hub on the local network.
        pressMain(screen);
        idleUntil(() -> !screen.getViewModel().getConnecting().get());
        assertTrue(shown(host).toString(), shown(host).contains("Hub connected"));

        pressMain(screen);
        host.waitFor(HubSettingActivity.class);
        // the hub is bound to the current location at the stand-in, and the app's cache knows it
        String mac = screen.getDeviceMac();
        idleUntil(() -> sdk.getDevice(mac) != null);
        // The binding is checked in the cloud's own state, not only in the app's cache.
        assertEquals(sdk.getCurrentHome().getCode(), cloud.state.device(mac).get("homeCode"));
    }

    @Test
    public void hubSettingsShowTheHubRenameItAndDeleteIt() throws Exception {
        String mac = accountWithHub();
        AppHost host = signInAgain(ACCOUNT);
        openHubList(host);
        host.clickRow(DeviceHelper.INSTANCE.getShortDeviceName(sdk.getDevice(mac)));
        host.waitFor(HubSettingActivity.class);
        List<String> shown = shown(host);
        // The settings show the hub's network, the location's name, its mac and its firmware
        // version together.
        assertTrue(shown.toString(), shown.contains("HomeNetwork") && shown.contains("Home") && shown.contains(mac) && shown.contains("1.0.0"));

        host.clickRow("Name");
        host.waitFor(NameActivity.class);
        host.type(0, "Porch hub");
        host.menu(2);
        // Saving finishes NameActivity; the test waits for that before pressing back to the
        // settings.
        idleUntil(() -> host.current().isFinishing());
        host.back();
        assertTrue(shown(host).toString(), shown(host).contains("Porch hub"));
        // The new alias is read back from the cloud, not only from the screen.
        assertEquals("Porch hub", await(sdk.doRequestGetDeviceInfo(mac, HUB)).getDeviceAlias());

        host.click("Delete");
        // The dialog's confirm button has the same label as the screen's Delete button;
        // clickInDialog searches only the latest dialog, so it presses the right one.
        clickInDialog("Delete");
        idleUntil(() -> host.current().isFinishing());
        // After the delete, the cloud no longer returns the hub, so the request fails.
        assertNotNull(failure(sdk.doRequestGetDeviceInfo(mac, HUB)));
    }

    @Test
    public void theFirmwareUpdateRunsToSuccessAndTheSettingsShowTheNewVersion() throws Exception {
        String mac = accountWithHub();
        // A newer firmware is published for this kind of hub before the sign-in, so the check
        // finds it.
        cloud.state.release(HUB, "2.0.0", "Faster pairing");
        AppHost host = signInAgain(ACCOUNT);
        openHubList(host);
        host.clickRow(DeviceHelper.INSTANCE.getShortDeviceName(sdk.getDevice(mac)));
        host.waitFor(HubSettingActivity.class);
        host.clickRow("Firmware");
        HubUpdateActivity update = host.waitFor(HubUpdateActivity.class);
        host.click("Update");
        // Once installing is set, progress has reached 100 and the success text is shown.
        idleUntil(() -> update.getXmlModel().getInstalling().get());
        assertEquals(100, update.getXmlModel().getProgress().get());
        assertTrue(shown(host).toString(), shown(host).contains("The firmware was updated."));

        host.click("Done");
        host.back();
        // Back on the settings, the new version replaces 1.0.0.
        assertTrue(shown(host).toString(), shown(host).contains("2.0.0"));
        assertEquals("2.0.0", await(sdk.doRequestGetDeviceInfo(mac, HUB)).getFwVersion());
    }

    @Test
    public void aHubMovesToAnotherWifiNetwork() throws Exception {
        String mac = accountWithHub();
        // The phone sits on the target network, a 2.4 GHz one (2412 MHz), before the sign-in, so
        // the Wi-Fi screen can list it.
        phoneOnWifi("OtherNetwork", "OtherNetwork", 2412);
        AppHost host = signInAgain(ACCOUNT);
        openHubList(host);
        host.clickRow(DeviceHelper.INSTANCE.getShortDeviceName(sdk.getDevice(mac)));
        host.waitFor(HubSettingActivity.class);
        host.clickRow("Network");
        HubUpdateWifiActivity screen = host.waitFor(HubUpdateWifiActivity.class);
        host.clickRow("OtherNetwork");
        host.type(1, "other-pass");
        // Three presses take the flow from the password step to the system's Wi-Fi settings, as in
        // the add flow.
        pressMain(screen);
        pressMain(screen);
        pressMain(screen);
        joinInWifiSettings(host, "acomax_1A2B_" + HUB);
        idleUntil(() -> !screen.getViewModel().getConnecting().get());
        assertTrue(shown(host).toString(), shown(host).contains("Wi-Fi changed"));
        // The cloud's record shows that the hub itself now uses the new network.
        assertEquals("OtherNetwork", await(sdk.doRequestGetDeviceInfo(mac, HUB)).getSsid());

        pressMain(screen);
        // The last press closes the Wi-Fi screen.
        assertTrue(screen.isFinishing());
    }

    // ---- the rules the jobs rest on ----

    /** Signs a new account up and in through the screens, on Wi-Fi, and opens the Wi-Fi hub's add flow. */
    HubAddActivity openWifiHubAdd(AppHost host) throws Exception {
        // A single 2.4 GHz network, so the list always has HomeNetwork to choose.
        phoneOnWifi("HomeNetwork", "HomeNetwork", 2437);
        addHubFromMenu(host, "Hub");
        return host.waitFor(HubAddActivity.class);
    }

    AppHost newAccountSignedIn() throws Exception {
        await(sdk.doRequestRegist(ACCOUNT, PASSWORD));
        return AppHost.signIn(ACCOUNT, PASSWORD);
    }

    @Test
    public void theHomeNetworksPasswordIsCheckedBeforeTheHubIsReset() throws Exception {
        AppHost host = newAccountSignedIn();
        HubAddActivity screen = openWifiHubAdd(host);
        host.clickRow("HomeNetwork");
        // No password has been typed, which triggers the empty-password question.
        pressMain(screen);
        assertTrue(AppHost.dialogTexts().toString(), AppHost.dialogTexts().contains("The password is empty. Go on?"));
        clickInDialog("No");
        // Answering No keeps the flow on step 2.
        assertEquals(2, screen.getViewModel().getStep().get());

        // A leading space starts the second check.
        host.type(1, " wifi-pass");
        pressMain(screen);
        assertTrue(AppHost.dialogTexts().toString(), AppHost.dialogTexts().contains("The password starts or ends with a space. Use it anyway?"));
        // The step does not change until the question is answered.
        assertEquals(2, screen.getViewModel().getStep().get());
        clickInDialog("Yes");
        assertEquals(3, screen.getViewModel().getStep().get());
    }

    @Test
    public void onlyTheHubsAccessPointStartsTheProvisioning() throws Exception {
        AppHost host = newAccountSignedIn();
        HubAddActivity screen = openWifiHubAdd(host);
        host.clickRow("HomeNetwork");
        host.type(1, "wifi-pass");
        pressMain(screen);
        pressMain(screen);
        pressMain(screen);
        // back from the settings on another network than a device's: a reminder, still step 4
        joinInWifiSettings(host, "CafeWifi");
        assertTrue(AppHost.dialogTexts().toString(), AppHost.dialogTexts().contains("Join the device's Wi-Fi network in the settings."));
        assertEquals(4, screen.getViewModel().getStep().get());
        // on a Wi-Fi curtain's access point: the user is offered the curtain's add flow
        ShadowDialog.getLatestDialog().dismiss();
        // A fresh press is needed because joinInWifiSettings consumed the earlier started intent.
        pressMain(screen);
        joinInWifiSettings(host, "acomax_1A2B_22000000");
        assertTrue(AppHost.dialogTexts().toString(), AppHost.dialogTexts().contains("This is not a Hub, it is a Wi-Fi curtain motor."));
        clickInDialog("OK");
        host.waitFor(DeviceAddWifiCurtainActivity.class);
        // Opening the curtain flow finishes the hub's add screen.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aHubThatNeverAnswersEndsInTheFailurePageAfterTwoMinutes() throws Exception {
        AppHost host = newAccountSignedIn();
        HubAddActivity screen = openWifiHubAdd(host);
        // Unplugged before provisioning, so the hub never reports back after the join.
        cloud.unplugDevice();
        host.clickRow("HomeNetwork");
        host.type(1, "wifi-pass");
        pressMain(screen);
        pressMain(screen);
        pressMain(screen);
        joinInWifiSettings(host, "acomax_1A2B_" + HUB);
        // After the join the screen is still connecting, since no answer arrives.
        assertTrue(screen.getViewModel().getConnecting().get());
        // 121 seconds is just past two minutes; idleFor moves the looper's clock and runs every
        // task that falls due meanwhile.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(121));
        assertTrue(shown(host).toString(), shown(host).contains("The hub could not connect."));
        // The countdown is held as text and ends at "0".
        assertEquals("0", screen.getViewModel().getCountDown().get());
        pressMain(screen);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aNewHubsNameMustBeGivenAndNotHeldByAnotherHub() throws Exception {
        List<String> macs = accountWithHubs(2);
        AppHost host = signInAgain(ACCOUNT);
        // The first hub's alias is the name the second hub must not take.
        String taken = sdk.getDevice(macs.get(0)).getDeviceAlias();
        // the add flow's end, as HubAddActivity opens it
        HubSettingActivity.Launcher.launchForAdd(host.current(), sdk.getDevice(macs.get(1)), sdk.getCurrentHome().getCode());
        host.waitFor(HubSettingActivity.class);
        // Saving with no name given is refused with a dialog, and the screen stays open.
        host.menu(2);
        assertTrue(AppHost.dialogTexts().toString(), AppHost.dialogTexts().contains("Please enter a name."));
        ShadowDialog.getLatestDialog().dismiss();

        host.clickRow("Name");
        host.waitFor(NameActivity.class);
        host.type(0, taken);
        host.menu(2);
        // The taken name is refused back on the settings, and it is not shown there.
        host.back();
        assertTrue(AppHost.dialogTexts().toString(), AppHost.dialogTexts().contains("This name is already used."));
        assertFalse(shown(host).contains(taken));
        ShadowDialog.getLatestDialog().dismiss();

        host.clickRow("Name");
        host.waitFor(NameActivity.class);
        host.type(0, "Garage hub");
        host.menu(2);
        host.back();
        // With a free name typed, the save succeeds and the settings screen finishes.
        host.menu(2);
        idleUntil(() -> host.current().isFinishing());
        assertEquals("Garage hub", await(sdk.doRequestGetDeviceInfo(macs.get(1), HUB)).getDeviceAlias());
    }

    @Test
    public void theFirmwareCheckSaysLatestAndAFailedUpdateOffersARetry() throws Exception {
        String mac = accountWithHub();
        AppHost host = signInAgain(ACCOUNT);
        openHubList(host);
        host.clickRow(DeviceHelper.INSTANCE.getShortDeviceName(sdk.getDevice(mac)));
        host.waitFor(HubSettingActivity.class);
        host.clickRow("Firmware");
        // No newer firmware has been published yet, so the check reports the current one as
        // latest.
        idleUntil(() -> AppHost.dialogTexts().contains("The firmware is up to date."));
        ShadowDialog.getLatestDialog().dismiss();

        // The newer firmware is published only now, so the next check opens the update screen.
        cloud.state.release(HUB, "2.0.0", "Faster pairing");
        host.clickRow("Firmware");
        HubUpdateActivity update = host.waitFor(HubUpdateActivity.class);
        await(sdk.doRequestDeviceDelete(sdk.getDevice(mac)));   // removed meanwhile, from another phone
        host.click("Update");
        // The update fails and the retry is offered, with checking cleared.
        idleUntil(() -> shown(host).contains("Try again"));
        assertFalse(update.getXmlModel().getChecking().get());
    }

    @Test
    public void anUnpluggedHubShowsOfflineAndItsFirmwareIsNotChecked() throws Exception {
        String mac = accountWithHub();
        AppHost host = signInAgain(ACCOUNT);
        openHubList(host);
        String name = DeviceHelper.INSTANCE.getShortDeviceName(sdk.getDevice(mac));
        // Unplugged after the list opens, so the list must change while it is shown; the suffix is
        // appended directly to the name.
        cloud.unplugDevice();
        idleUntil(() -> shown(host).contains(name + "(offline)"));
        host.clickRow(name + "(offline)");
        host.waitFor(HubSettingActivity.class);
        host.clickRow("Firmware");
        // The offline hub's firmware is not checked; a dialog says it is offline instead.
        idleUntil(() -> AppHost.dialogTexts().contains("The hub is offline."));
    }

    @Test
    public void anUpdateThatNeverReportsIsNotMovedByAnotherHubsAndTimesOutWithARetry() throws Exception {
        String mac = accountWithHub();
        cloud.state.release(HUB, "2.0.0", "Faster pairing");
        AppHost host = signInAgain(ACCOUNT);
        openHubList(host);
        host.clickRow(DeviceHelper.INSTANCE.getShortDeviceName(sdk.getDevice(mac)));
        host.waitFor(HubSettingActivity.class);
        host.clickRow("Firmware");
        HubUpdateActivity update = host.waitFor(HubUpdateActivity.class);
        // Unplugged after the update screen opens, so the update request is sent to a hub that
        // cannot report.
        cloud.unplugDevice();
        host.click("Update");
        // The cache has marked the hub offline, and the screen is still checking.
        idleUntil(() -> !sdk.getDevice(mac).isOnline());
        assertTrue(update.getXmlModel().getChecking().get());
        // meanwhile another hub of the account, still online, runs its own update to the end
        String other = cloud.state.addProvisionedDevice(sdk.getAccessToken(), "5CCF7F0000AA", HUB).getMac();
        await(sdk.doRequestBindDeviceToHome(sdk.getCurrentHome().getCode(), other, HUB));
        await(sdk.doRequestDeviceVersionUpdate(other, HUB, "2.0.0"));
        idleUntil(() -> "2.0.0".equals(sdk.getDevice(other).getFwVersion()));   // its last progress message has come
        // The other hub's progress messages leave this screen's progress at 0.
        assertEquals(0, update.getXmlModel().getProgress().get());
        assertTrue(update.getXmlModel().getChecking().get());
        // Two more minutes of looper time let this screen's own time limit fall due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        assertTrue(shown(host).toString(), shown(host).contains("The update failed: The update timed out."));
        assertTrue(shown(host).contains("Try again"));
    }
}
