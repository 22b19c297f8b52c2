/*
 * Tests MainActivity end to end: each test seeds an account at the test cloud through the SDK,
 * signs the SDK out, and then signs in through the app's launcher and sign-in screens so the main
 * screen loads everything itself. The checks cover the three tabs, the drawer rows, the add-device
 * menu with its location-service and hub limits, crash-report upload, update badges, filling in a
 * location's coordinates, the first-run guide, re-login and sign-out, the timer switch and a scene
 * card. Views are found by text or type in the visible tree, started screens are read from the
 * application's shadow and dialogs from ShadowDialog.
 */
package com.solmeno.id3.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.preference.PreferenceManager;

import com.acomaxhome.app.acomax.R;
import com.solmeno.id3.sdk.data.Cmd;
import com.solmeno.id3.sdk.data.Device;
import com.solmeno.id3.sdk.data.Home;
import com.solmeno.id3.sdk.data.Room;
import com.solmeno.id3.sdk.data.Rule;
import com.solmeno.id3.sdk.data.Scene;
import com.solmeno.id3.sdk.data.Timer;
import com.solmeno.id3.sdk.service.ApiException;
import com.solmeno.id3.testing.AppHost;
import com.solmeno.id3.testing.CloudTestBase;
import com.solmeno.id3.ui.databinding.LayoutGuideBindingImpl;
import com.solmeno.id3.ui.module.device.DeviceAddActivity;
import com.solmeno.id3.ui.module.device.DeviceAddWifiCurtainActivity;
import com.solmeno.id3.ui.module.home.DeviceAddView;
import com.solmeno.id3.ui.module.home.MainActivity;
import com.solmeno.id3.ui.module.hub.HubAddActivity;
import com.solmeno.id3.ui.module.login.SignInActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/** The main screen's jobs, from the launcher through the sign-in screen, against the cloud stand-in. */
public class MainScreenTest extends CloudTestBase {
    /**
     * Device type strings for the curtain and the hub, and one account for every test here; each
     * test starts on a fresh cloud, so registering the same account again does not clash.
     */
    private static final String CURTAIN = "22000000", HUB = "22000005", ACCOUNT = "main@example.com", PASSWORD = "secret12";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set only by account(true); the timer test reads timerCode.
     */
    private String sceneCode, timerCode;

    /** The account, signed in through the SDK to set things up; seeded: a room with a curtain, a scene and a timer. */
    private Home account(boolean seeded) throws ApiException {
        signUpAndIn(ACCOUNT, PASSWORD);
        // Loads the areas so the home list and its zones are in the SDK cache before they are
        // read.
        await(sdk.getAreasWithDevices());
        Home home = sdk.getHomeList().get(0);
        if (seeded) {
            // The room goes into the first zone of the home.
            Room room = await(sdk.doRequestAddRoom(sdk.getZoneListInHome(home.getCode()).get(0).getCode(), "Kitchen", "room_kitchen"));
            cloud.state.addProvisionedDevice(sdk.getAccessToken(), "5CCF7F000001", CURTAIN);
            await(sdk.doRequestBindDeviceToRoom(room.getCode(), "5CCF7F000001", CURTAIN));
            // The scene's single rule sets targetPosition to 100 on the curtain;
            // aSceneCardFlipsAndItsStartButtonRunsTheScene waits for that value on the device.
            Rule rule = new Rule();
            rule.setMac("5CCF7F000001");
            rule.setDeviceType(CURTAIN);
            rule.addCmd(new Cmd.DataCmd<>("targetPosition", 100));
            sceneCode = await(sdk.doRequestAddSceneWithDevicesAndTimers(home.getCode(), "Evening", "scene_open", new ArrayList<>(List.of(rule)), new ArrayList<>())).getSceneCode();
            Timer timer = new Timer();
            timer.setAreaCode(home.getCode());
            timer.setTime("07:30");
            timer.setRepeat(Timer.REPEAT_WEEK);
            timer.setDays("[1,2,3,4,5]");
            timer.setTimerStatus(Timer.STATUS_OPEN);
            // The timer points at the scene by its code.
            timer.setRule(sceneCode);
            timerCode = await(sdk.doRequestAddOrUpdateTimer(timer));
        }
        return home;
    }

    /** Signs the SDK out again and goes through the app from its launcher and sign-in screen; the main screen's data loaded. */
    private MainActivity signInThroughTheApp(AppHost[] hostOut) throws Exception {
        // Logging out and destroying the SDK drop the token, cache and MQTT link that account()
        // set up, so the main screen must load everything after its own sign-in.
        await(sdk.doRequestLogout(null));
        sdk.destroy();
        AppHost host = AppHost.signIn(ACCOUNT, PASSWORD);
        MainActivity main = host.waitFor(MainActivity.class);
        // A null dialog means no loading dialog was shown at all.
        idleUntil(() -> main.getLoadingDialog() == null || !main.getLoadingDialog().isShowing());
        // The host comes back through a one-element array, for the callers that need it later.
        if (hostOut != null) hostOut[0] = host;
        return main;
    }

    private static List<View> find(View root, Predicate<View> test) {
        List<View> out = new ArrayList<>();
        collect(root, test, out);
        return out;
    }

    private static void collect(View view, Predicate<View> test, List<View> into) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (test.test(view)) into.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), test, into);
        }
    }

    /** Clicks the shown text's nearest clickable view (the text itself or the row around it). */
    private static void tap(View root, String text) {
        // contentEquals compares the TextView's CharSequence, so styled text matches as well as
        // plain strings.
        List<View> found = find(root, v -> v instanceof TextView && text.contentEquals(((TextView) v).getText()));
        // On failure the message lists the visible texts, showing what was on screen instead.
        assertFalse("no \"" + text + "\" in " + AppHost.texts(root), found.isEmpty());
        AppHost.tap(found.get(0));
    }

    private static List<String> dialogTexts() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? List.of() : AppHost.texts(dialog.getWindow().getDecorView());
    }

    /** Lets the drawer's slide run to its end (the host draws no frames, which would move it on). */
    private static void settle(MainActivity main) {
        // 40 steps of 20 ms advance the clock 800 ms in all, with computeScroll called after each
        // step so the slide moves on.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            main.getBinding().A.computeScroll();
        }
    }

    private Intent nextStarted() {
        // Idles first so clicks that start screens through posted work have run.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(app).getNextStartedActivity();
        while (next != null && next.getComponent() == null) next = shadowOf(app).getNextStartedActivity();   // the permission request
        return next;
    }

    private static String screenOf(Intent intent) {
        // Strips everything up to the last dot, e.g. ".ui.module.user.SettingActivity" becomes
        // "SettingActivity"; null stays null so an absent screen can be asserted.
        return intent == null ? null : intent.getComponent().getShortClassName().replaceAll(".*\\.", "");
    }

    // ---- data load

    @Test
    public void theMainScreenLoadsTheCurrentLocationIntoItsThreeTabs() throws Exception {
        Home home = account(true);
        MainActivity main = signInThroughTheApp(null);
        // Waiting for the timer gives the main screen's loads time to finish before the cache and
        // the views are checked.
        idleUntil(() -> sdk.getTimerList().size() == 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(home.getCode(), sdk.getCurrentHome().getCode());
        assertEquals("Kitchen", sdk.getRoomListInHome().get(0).getName());
        assertEquals(CURTAIN, sdk.getDevice("5CCF7F000001").getDeviceType());
        assertEquals("Evening", sdk.getSceneList().get(0).getSceneName());
        List<String> shown = AppHost.texts(main.getWindow().getDecorView());
        System.out.println("main shows " + shown);
        // The three tab titles plus one item from each tab: the room, the scene and the timer's
        // time.
        assertTrue(shown.containsAll(List.of("Room", "Scene", "Timer", "Kitchen", "Evening", "07:30")));
    }

    @Test
    public void anAccountWithoutALocationStillOpensTheMainScreen() throws Exception {
        Home home = account(false);
        // The account's only home is deleted before the app signs in.
        await(sdk.doRequestDeleteHome(home.getCode()));
        MainActivity main = signInThroughTheApp(null);
        assertTrue(sdk.getHomeList().isEmpty());
        // With no home there is no current home either, and the main screen must still stay open.
        assertNull(sdk.getCurrentHome());
        assertFalse(main.isFinishing());
    }

    // ---- drawer

    @Test
    public void theDrawerShowsTheUserAndEachRowOpensItsScreen() throws Exception {
        account(false);
        MainActivity main = signInThroughTheApp(null);
        View drawer = main.getBinding().C;
        assertFalse(main.getBinding().A.isDrawerOpen(drawer));
        // Here the back view opens the drawer instead of leaving the screen.
        main.getBackView().performClick();
        settle(main);
        assertTrue(main.getBinding().A.isDrawerOpen(drawer));
        List<String> header = AppHost.texts(drawer);
        assertTrue(header.toString(), header.contains(ACCOUNT));
        // The drawer's first image must have a drawable set.
        assertNotNull(((android.widget.ImageView) find(drawer, v -> v instanceof android.widget.ImageView).get(0)).getDrawable());

        // Each drawer label with the short class name of the screen it must start; the label is
        // also the assertion message.
        String[][] rows = {{"Settings", "SettingActivity"}, {"Location", "LocationManageActivity"}, {"Hub", "HubManageActivity"},
                {"Room", "RoomManageActivity"}, {"Devices", "DeviceManageActivity2"}, {"Scene", "SceneManagerActivity"},
                {"Timer", "TimerManagerActivity"}, {"Integrations", "SystemIntegrationActivity"}, {"Help", "HelpActivity"},
                {"Messages", "PushMessagesActivity"}};
        for (String[] row : rows) {
            // Rows are tapped in turn without reopening the drawer; nextStarted consumes each
            // start, so the next row's screen is the next one recorded.
            tap(drawer, row[0]);
            assertEquals(row[0], row[1], screenOf(nextStarted()));
        }
        main.getBackView().performClick();
        settle(main);
        assertFalse(main.getBinding().A.isDrawerOpen(drawer));

        // Back twice: the first press must leave the screen open, only the second finishes it.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    // ---- the add-device menu

    /** A hub (a 22000005 device with a child, as the stand-in makes a host) with this many children. */
    private void hub(String mac, int children) throws ApiException {
        cloud.state.addProvisionedDevice(sdk.getAccessToken(), mac, HUB);
        for (int i = 0; i < children; i++) {
            // Each child's id is the hub's mac from its seventh character plus a two-digit
            // counter, e.g. 5CCF7F0000A1 with i = 3 gives 0000A103.
            await(sdk.doRequestDeviceAddChild(mac, HUB, mac.substring(6) + String.format("%02d", i), "10000001", 1, 2));
        }
    }

    private void openAddMenu(MainActivity main) {
        // Item 2 of the main screen's options menu opens the add dialog, checked below by its "Add
        // device" text.
        shadowOf(main).clickMenuItem(2);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        assertTrue(dialogTexts().toString(), dialogTexts().contains("Add device"));
    }

    /** Scrolls the add menu down to its last rows, as the user does. */
    private static void scrollMenuToEnd() {
        androidx.recyclerview.widget.RecyclerView list = (androidx.recyclerview.widget.RecyclerView) find(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                v -> v instanceof androidx.recyclerview.widget.RecyclerView).get(0);
        // A RecyclerView creates rows only as they come into view, so the last rows exist only
        // after this scroll.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
    }

    private static void tapInDialog(String text) {
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitOutFastClick() throws InterruptedException {
        // Sleeps in real time rather than on the looper clock, so a second tap on the same row is
        // not taken as a fast repeat click.
        Thread.sleep(850);
    }

    @Test
    public void thePlusMenuStartsEachAddFlowAndNamesItsGroups() throws Exception {
        Home home = account(false);
        MainActivity main = signInThroughTheApp(null);
        openAddMenu(main);
        // These rows are visible before any scrolling.
        assertTrue(dialogTexts().containsAll(List.of("Device (through a hub)", "Wi-Fi curtain", "Tubular motor", "Wi-Fi switch")));
        scrollMenuToEnd();
        assertTrue(dialogTexts().toString(), dialogTexts().containsAll(List.of("Wi-Fi modules", "Wi-Fi module", "Hubs", "Hub")));

        // a device through a hub, with no hub: hub set-up is offered
        openAddMenu(main);
        tapInDialog("Device (through a hub)");
        assertTrue(dialogTexts().contains("A hub is needed for this device. Add a hub now?"));

        // a hub, location services on: the hub flow for this location and the hub type
        shadowOf((LocationManager) app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        openAddMenu(main);
        scrollMenuToEnd();
        tapInDialog("Hub");
        Intent hubFlow = nextStarted();
        assertEquals("HubAddActivity", screenOf(hubFlow));
        // The home code travels as "extra" and the hub type as "tag".
        assertEquals(home.getCode(), hubFlow.getStringExtra("extra"));
        assertEquals("DD7002B", hubFlow.getStringExtra("tag"));
    }

    @Test
    public void aRoomsAddMenuPassesTheRoomOnOnceLocationServicesAreOn() throws Exception {
        account(true);
        MainActivity main = signInThroughTheApp(null);
        Room kitchen = sdk.getRoomListInHome().get(0);
        shadowOf((LocationManager) app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        new DeviceAddView(main).showAddDialog(kitchen);    // as RoomInfoActivity opens it
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        tapInDialog("Wi-Fi curtain");
        assertTrue(dialogTexts().contains("Please turn on location services to find the device."));
        // With location services off no screen starts; the dialog asks for them instead.
        assertNull(screenOf(nextStarted()));

        waitOutFastClick();
        shadowOf((LocationManager) app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        new DeviceAddView(main).showAddDialog(kitchen);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        tapInDialog("Wi-Fi curtain");
        Intent flow = nextStarted();
        assertEquals("DeviceAddWifiCurtainActivity", screenOf(flow));
        // The room reaches the curtain flow as a serialized "object".
        assertEquals(kitchen.getCode(), ((Room) flow.getSerializableExtra("object")).getCode());
    }

    @Test
    public void hubLimitsHoldTheAddFlowsBack() throws Exception {
        account(false);
        // Thirty children are enough for the app to report this hub as full.
        hub("5CCF7F0000A1", 30);
        MainActivity main = signInThroughTheApp(null);
        // the only hub is full: the device limit
        openAddMenu(main);
        tapInDialog("Device (through a hub)");
        assertTrue(dialogTexts().toString(), dialogTexts().contains("This hub has reached its maximum number of devices."));

        // a second hub with room: the device flow opens
        for (int i = 2; i <= 5; i++) hub("5CCF7F0000A" + i, 1);
        // Reloads both lists so the SDK cache behind the open main screen holds the new hubs.
        await(sdk.doRequestDeviceListWithChild());
        await(sdk.getAreasWithDevices());
        openAddMenu(main);
        tapInDialog("Device (through a hub)");
        assertEquals("DeviceAddActivity", screenOf(nextStarted()));

        // five hubs: no sixth
        openAddMenu(main);
        scrollMenuToEnd();
        tapInDialog("Hub");
        assertTrue(dialogTexts().contains("A location can have at most five hubs."));
    }

    // ---- crash data

    @Test
    public void crashDataIsOfferedForUploadAndGoneEitherWay() throws Exception {
        account(false);
        // The uncaught exception goes to the default uncaught-exception handler, after which
        // hasCrashData must be true.
        Thread crash = new Thread(() -> { throw new IllegalStateException("boom"); });
        crash.start();
        // Joining ensures the handler has run before the check.
        crash.join();
        assertTrue(sdk.hasCrashData());
        signInThroughTheApp(null);
        assertTrue(dialogTexts().toString(), dialogTexts().contains("The app stopped unexpectedly last time. Send the crash report?"));
        int before = cloud.state.files.size();
        tapInDialog("Yes");
        // The upload is asynchronous, so the file count is polled.
        idleUntil(() -> cloud.state.files.size() > before);
        assertFalse(sdk.hasCrashData());
        // The uploaded report is stored under a name starting with "log-".
        assertTrue(cloud.state.files.keySet().stream().anyMatch(name -> name.startsWith("log-")));
    }

    @Test
    public void declinedCrashDataIsRemovedToo() throws Exception {
        account(false);
        Thread crash = new Thread(() -> { throw new IllegalStateException("boom"); });
        crash.start();
        crash.join();
        signInThroughTheApp(null);
        int before = cloud.state.files.size();
        tapInDialog("No");
        // Declining removes the data at once and sends nothing: the cloud's file count is
        // unchanged.
        assertFalse(sdk.hasCrashData());
        assertEquals(before, cloud.state.files.size());
    }

    // ---- update badges

    @Test
    public void anAppUpdateBadgesTheMenuAndTheLocationRow() throws Exception {
        account(false);
        cloud.state.release(app.getPackageName(), "9.9.9", "New look");
        AppHost[] host = new AppHost[1];
        MainActivity main = signInThroughTheApp(host);
        // the update check answers after the screen started; it shows at the screen's next start
        idleUntil(unnamed.UpdateManager.Companion.getInstance()::hasUpdate);
        host[0].comeBack();
        // Badges are read through their Kotlin lazy delegates; see badge.
        com.solmeno.id3.ui.view.BadgeView back = badge(main, "toolbarBadge"), location = badge(main, "homeBadge"), devices = badge(main, "deviceBadge");
        assertTrue(back.isShown() && location.isShown());
        // An app update must not badge the devices row.
        assertFalse(devices.isShown());
    }

    @Test
    public void aHubWithOlderFirmwareBadgesTheMenuAndTheDevicesRow() throws Exception {
        account(false);
        hub("5CCF7F0000B1", 1);
        // the hub runs 0.5.0, older than the version the app knows for it
        cloud.state.release(HUB, "0.5.0", "Old");
        // Waits for the MQTT link before the firmware request is sent.
        idleUntil(sdk::isMqttConnected);
        await(sdk.doRequestDeviceVersionUpdate("5CCF7F0000B1", HUB, "0.5.0"));
        // Polls the hub's firmware version at the cloud until it reads 0.5.0.
        idleUntil(() -> {
            try {
                return "0.5.0".equals(await(sdk.doRequestGetDeviceInfo("5CCF7F0000B1", HUB)).getFwVersion());
            } catch (ApiException e) {
                throw new AssertionError(e);
            }
        });
        AppHost[] host = new AppHost[1];
        MainActivity main = signInThroughTheApp(host);
        host[0].comeBack();
        assertTrue(badge(main, "toolbarBadge").isShown() && badge(main, "deviceBadge").isShown());
        assertFalse(badge(main, "homeBadge").isShown());
        // The hub update is also recorded as "hubUpdate" in the default preferences.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("hubUpdate", false));
    }

    private static com.solmeno.id3.ui.view.BadgeView badge(MainActivity main, String name) throws Exception {
        // Kotlin stores a "by lazy" property x in a field named x$delegate holding a Lazy;
        // getValue creates the view on first use.
        java.lang.reflect.Field field = MainActivity.class.getDeclaredField(name + "$delegate");
        field.setAccessible(true);
        return (com.solmeno.id3.ui.view.BadgeView) ((kotlin.Lazy<?>) field.get(main)).getValue();
    }

    // ---- coordinates for a location without them

    @Test
    public void aLocationWithoutCoordinatesGetsTheDevicesPosition() throws Exception {
        Home home = account(false);
        // A new location starts with a latitude of exactly 0.0.
        assertEquals(0.0, home.getLat(), 0);
        // The permissions let the app read the simulated position.
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(48.8566);
        here.setLongitude(2.3522);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf((LocationManager) app.getSystemService(LocationManager.class)).simulateLocation(here);
        signInThroughTheApp(null);
        // Each poll reloads the areas from the cloud, so the check passes only once the
        // coordinates were saved there.
        idleUntil(() -> {
            try {
                await(sdk.getAreasWithDevices());
                return sdk.getHome(home.getCode()).getLat() != 0.0;
            } catch (ApiException e) {
                throw new AssertionError(e);
            }
        });
        // The saved coordinates must match the simulated position within 1e-6 degrees.
        assertEquals(48.8566, sdk.getHome(home.getCode()).getLat(), 1e-6);
        assertEquals(2.3522, sdk.getHome(home.getCode()).getLng(), 1e-6);
    }

    // ---- the first-run guide

    private static boolean guideShown(Activity main) {
        // The guide is taken as shown whenever a "Skip" text is visible.
        return AppHost.texts(main.getWindow().getDecorView()).contains("Skip");
    }

    @Test
    public void theGuideShowsOnTheFirstRunAndAgainAfterAnUpgradeOnly() throws Exception {
        // Pins versionName to 1.0 so the first run records a known version.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.0";
        account(false);
        MainActivity main = signInThroughTheApp(null);
        assertTrue(guideShown(main));
        ViewGroup decor = (ViewGroup) main.getWindow().getDecorView();
        // The guide's layer is the decor view's last child; each click on it moves to the next
        // page.
        View layer = decor.getChildAt(decor.getChildCount() - 1);
        // Five pages, after which the guide must be gone.
        for (int page = 0; page < 5; page++) {
            assertTrue("page " + page, guideShown(main));
            // each page its own parts: the room page its picture, the menu page (4th) its menu hint
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            boolean menuHint = AppHost.texts(decor).contains(main.getString(R.string.guide_menu));
            assertEquals("page " + page, page == 3, menuHint);
            LayoutGuideBindingImpl guide = DataBindingUtil.findBinding(decor.findViewById(R.id.guideTabs));
            // The top picture shows on pages 0, 1 and 2 only.
            assertEquals("page " + page, page < 3, guide.imageTop.isShown());
            layer.performClick();
        }
        assertFalse(guideShown(main));

        // the same version again: no guide
        MainActivity again = org.robolectric.Robolectric.buildActivity(MainActivity.class).setup().get();
        assertFalse(guideShown(again));

        // an upgrade: the guide again, and the new version kept
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.1";
        MainActivity upgraded = org.robolectric.Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(guideShown(upgraded));
        // The upgrade stores its version under "version" in the default preferences.
        assertEquals("1.1", PreferenceManager.getDefaultSharedPreferences(app).getString("version", null));

        // an upgrade whose name sorts lower as text: 1.10 after 1.9
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("version", "1.9").commit();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.10";
        // The guide must show, which a plain text comparison would not give, since "1.10" sorts
        // below "1.9".
        assertTrue(guideShown(org.robolectric.Robolectric.buildActivity(MainActivity.class).setup().get()));
    }

    // ---- re-login and sign-out

    @Test
    public void aRejectedTokenLandsOnTheSignInScreen() throws Exception {
        account(false);
        AppHost[] host = new AppHost[1];
        MainActivity main = signInThroughTheApp(host);
        // the host's clock starts near zero; a phone has been up for longer than the screen's 5 s guard
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
        // With a token life of zero the next token check is rejected at the cloud.
        cloud.state.tokenLifeMillis = 0;
        // No callbacks are attached: the rejection must reach the app's own handling, which ends
        // on the sign-in screen.
        sdk.doRequestCheckToken().subscribe();
        host[0].waitFor(SignInActivity.class);
        assertTrue(main.isFinishing());
    }

    @Test
    public void signingOutFromTheSettingsLandsOnTheSignInScreen() throws Exception {
        account(false);
        AppHost[] host = new AppHost[1];
        MainActivity main = signInThroughTheApp(host);
        main.getBackView().performClick();
        settle(main);
        tap(main.getBinding().C, "Settings");
        Activity settings = host[0].waitFor(com.solmeno.id3.ui.module.user.SettingActivity.class);
        System.out.println("settings " + AppHost.texts(settings.getWindow().getDecorView()));
        host[0].click("Sign out");
        host[0].waitFor(SignInActivity.class);
        assertTrue(main.isFinishing());
    }

    // ---- the Timer tab's switch, a Scene card

    @Test
    public void theTimerSwitchTurnsTheTimerOffAndARefusalPutsItBack() throws Exception {
        account(true);
        MainActivity main = signInThroughTheApp(null);
        // Waits for the Timer tab's switch; the seeded account has one timer, and the first
        // CompoundButton found is taken as its switch.
        idleUntil(() -> !find(main.getWindow().getDecorView(), v -> v instanceof CompoundButton).isEmpty());
        CompoundButton toggle = (CompoundButton) find(main.getWindow().getDecorView(), v -> v instanceof CompoundButton).get(0);
        assertTrue(toggle.isChecked());
        toggle.performClick();
        // Polls the SDK cache until the timer reads closed.
        idleUntil(() -> sdk.getTimer(timerCode).getTimerStatus() == Timer.STATUS_CLOSE);
        // Confirms the change at the cloud, not just in the cache.
        Timer atTheStandIn = await(sdk.doRequestGetTimer(timerCode, null));
        assertEquals(Timer.STATUS_CLOSE, atTheStandIn.getTimerStatus());
        assertFalse(toggle.isChecked());

        // the timer is gone at the stand-in: the change is refused and the switch goes back
        await(sdk.doRequestDeleteTimer(timerCode));
        toggle.performClick();
        // Waits for the error dialog that reports the refusal.
        idleUntil(() -> !dialogTexts().isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        // Found again instead of reusing toggle, so the check holds for the switch on screen after
        // the refusal.
        CompoundButton shown = (CompoundButton) find(main.getWindow().getDecorView(), v -> v instanceof CompoundButton).get(0);
        assertFalse(shown.isChecked());
    }

    @Test
    public void aSceneCardFlipsAndItsStartButtonRunsTheScene() throws Exception {
        account(true);
        MainActivity main = signInThroughTheApp(null);
        View decor = main.getWindow().getDecorView();
        View name = find(decor, v -> v instanceof TextView && "Evening".contentEquals(((TextView) v).getText())).get(0);
        // The card's binding holds the item model with observable front and back visibility flags.
        com.solmeno.id3.ui.databinding.ItemSceneBinding card = androidx.databinding.DataBindingUtil.findBinding(name);
        assertTrue(card.item.getFrontVisible().get());
        tap(decor, "Evening");
        // Two seconds of clock time for the flip to finish.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertTrue(card.item.getBackVisible().get());
        assertFalse(card.item.getFrontVisible().get());
        tap(decor, "Start");
        // Each poll refetches the curtain from the cloud until the scene's targetPosition of 100
        // shows on it.
        idleUntil(() -> {
            try {
                await(sdk.doRequestGetDeviceInfo("5CCF7F000001", CURTAIN));
                Cmd.DataCmd<?> cmd = sdk.getDevice("5CCF7F000001").getCmd("targetPosition");
                return cmd != null && Integer.valueOf(100).equals(cmd.getData());
            } catch (ApiException e) {
                throw new AssertionError(e);
            }
        });
    }
}
