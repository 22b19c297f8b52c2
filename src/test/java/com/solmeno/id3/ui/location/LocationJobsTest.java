/*
 * Drives the location screens of the app end to end under Robolectric: each test seeds accounts,
 * homes, hubs and shares through the SDK and the test cloud, signs that session out, then lets
 * AppHost sign in from the launcher and works the screens by visible text. Helpers find rows by
 * text in the current window, answer dialogs, and prime the phone's last known position and the
 * PlaceGeocoder shadow with addresses. Results are checked twice: on screen, and by reloading
 * homes from the cloud. Map tests pass the map screen a proxied map delegate that records every
 * call, then read markers, camera moves and listeners back from that record.
 */
package com.solmeno.id3.ui.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.solmeno.id3.sdk.data.Home;
import com.solmeno.id3.sdk.data.response.GetAuthorizedResponse;
import com.solmeno.id3.sdk.service.ApiException;
import com.solmeno.id3.testing.AppHost;
import com.solmeno.id3.testing.CloudTestBase;
import com.solmeno.id3.ui.module.hub.HubSettingActivity;
import com.solmeno.id3.ui.module.home.NameActivity;
import com.solmeno.id3.ui.module.location.LocationAccountActivity;
import com.solmeno.id3.ui.module.location.LocationManageActivity;
import com.solmeno.id3.ui.module.location.LocationMapActivity;
import com.solmeno.id3.ui.module.location.LocationSettingActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** The location jobs, from the launcher through the sign-in screen, against the cloud stand-in. */
@Config(shadows = PlaceGeocoder.class)
public class LocationJobsTest extends CloudTestBase {
    /**
     * Credentials of the account that the app signs in with; every test that opens screens ends up
     * signed in as this account.
     */
    private static final String ME = "loc@example.com", PW = "secret12";
    /**
     * Device code and MAC of the hub that addHub provisions and the delete test binds to a home.
     */
    private static final String HUB = "02000001", HUB_MAC = "AC0000000001";

    // ------------------------------------------------------------------ steps

    @Before
    public void noPlacesYet() {
        // The geocoder shadow keeps its addresses and queued failures in static state, so it is
        // cleared before each test to keep one test's places and failures out of the next.
        PlaceGeocoder.reset();
    }

    /** Signs the account up, in, and loads its homes; the first home is returned. */
    private Home signUp() throws ApiException {
        // Registration and sign-in both go through signUpAndIn; loading areas with devices is what
        // fills the SDK's home list, so get(0) would have nothing to read without it.
        signUpAndIn(ME, PW);
        await(sdk.getAreasWithDevices());
        return sdk.getHomeList().get(0);
    }

    /** Signs the seeding session out, so that the app signs in from its start. */
    private void signOut() throws ApiException {
        // Logging out and destroying the SDK leaves no live session, so the app's launcher shows
        // sign-in and the test walks the whole path.
        await(sdk.doRequestLogout(null));
        sdk.destroy();
    }

    /** From the launcher: sign in, then the main screen's "Location" row. */
    private AppHost openLocations() throws Exception {
        AppHost host = AppHost.signIn(ME, PW);
        // The drawer's rows depend on a current home, so the test idles until the app has picked
        // one.
        idleUntil(() -> sdk.getCurrentHome() != null);
        // the user swipes the menu open
        androidx.drawerlayout.widget.DrawerLayout drawer = drawer(host.current().getWindow().getDecorView());
        // Opened without animation, then one step lets the layout settle before the row is
        // clicked.
        drawer.openDrawer(androidx.core.view.GravityCompat.START, false);
        host.step();
        host.clickRow("Location");
        // The returned host is not stored; callers assign it to the host field, which row and
        // shown read.
        host.waitFor(LocationManageActivity.class);
        return host;
    }

    /**
     * Depth-first search of the view tree for the first DrawerLayout; the loop condition rechecks
     * the ViewGroup type so leaf views end the loop at once, and null comes back when no drawer
     * exists.
     */
    private static androidx.drawerlayout.widget.DrawerLayout drawer(View view) {
        if (view instanceof androidx.drawerlayout.widget.DrawerLayout) {
            return (androidx.drawerlayout.widget.DrawerLayout) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            androidx.drawerlayout.widget.DrawerLayout found = drawer(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** From the launcher to the settings of the named location (its row's gear). */
    private LocationSettingActivity openSettings(String name) throws Exception {
        // Assigns the host field here, so tests that start with openSettings can use row and shown
        // afterwards.
        host = openLocations();
        // Child 3 of a location row is its gear, which opens that location's settings.
        row(name).getChildAt(3).performClick();
        return host.waitFor(LocationSettingActivity.class);
    }

    /**
     * The running app; set by each test or by openSettings before any helper that reads the
     * current window.
     */
    private AppHost host;

    /** The row (of a list or a form) that shows this text. */
    private ViewGroup row(String text) {
        // The row is taken to be the direct parent of the first visible text view with this exact
        // text; the assertion names the text when no such view exists.
        View view = find(host.current().getWindow().getDecorView(), text);
        assertNotNull("no " + text, view);
        return (ViewGroup) view.getParent();
    }

    /**
     * Depth-first, first match wins; a view that is not VISIBLE is skipped with its whole subtree,
     * so hidden rows never match. contentEquals compares the characters of any CharSequence, so
     * styled text still matches plain text.
     */
    private static View find(View view, String text) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private List<String> shown() {
        return AppHost.texts(host.current().getWindow().getDecorView());
    }

    /** Presses the button with this text on the dialog shown last. */
    private static void answer(String button) {
        // Searches the latest dialog's own window, not the activity's, because dialog buttons live
        // there.
        View view = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), button);
        assertNotNull("no " + button + " on " + AppHost.dialogTexts(), view);
        view.performClick();
        // Idling the main looper runs whatever the click posted, so the caller sees its effects on
        // return.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the last dialog shows this text. */
    private static void awaitDialog(String text) {
        idleUntil(() -> AppHost.dialogTexts().contains(text));
    }

    /** The phone knows where it is, may locate, and its geocoder names this address. */
    private static void phoneAt(double lat, double lng, String locality, String thoroughfare) {
        // Location permissions are granted and GPS enabled first, so the app can read the last
        // known fix that follows.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(lat);
        here.setLongitude(lng);
        // The fix is stamped with the current clock time.
        here.setTime(System.currentTimeMillis());
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        // Also registers the geocoder answer for the same point, so reverse lookup of the phone's
        // fix finds the locality and thoroughfare.
        names(lat, lng, locality, thoroughfare);
    }

    private static void names(double lat, double lng, String locality, String thoroughfare) {
        // An Address for one point, added to the geocoder shadow; a later lookup of that latitude
        // and longitude can return it.
        Address address = new Address(Locale.getDefault());
        address.setLatitude(lat);
        address.setLongitude(lng);
        address.setLocality(locality);
        address.setThoroughfare(thoroughfare);
        PlaceGeocoder.add(address);
    }

    /** The home as the stand-in now answers for it (null when it has none of that code). */
    private Home atStandIn(String code) throws ApiException {
        // Reloads the home list from the cloud first, so the answer reflects what the server holds
        // rather than the SDK's cache; null means no home with that code survived.
        await(sdk.getAreasWithDevices());
        for (Home home : sdk.getHomeList()) {
            if (home.getCode().equals(code)) {
                return home;
            }
        }
        return null;
    }

    /** A hub in the account's first home: a device with a child joined to it. */
    private void addHub() throws ApiException {
        // The device is first provisioned to the account in the cloud's state, then a child device
        // is added under it, which is what makes it a hub for the app.
        cloud.state.addProvisionedDevice(sdk.getAccessToken(), HUB_MAC, HUB);
        await(sdk.doRequestDeviceAddChild(HUB_MAC, HUB, "AC0000000002", "22000000", "{}"));
    }

    // ------------------------------------------------------------------ 1. list and switch

    @Test
    public void theListShowsTheLocationsAndARowMakesOneCurrent() throws Exception {
        Home first = signUp();
        // doRequestAddHome takes longitude before latitude: Cabin is stored with lat 45.92 and lng
        // 6.86, as the rename test checks.
        Home cabin = await(sdk.doRequestAddHome("Cabin", null, 6.86, 45.92));
        signOut();
        host = openLocations();
        assertTrue(shown().containsAll(List.of(first.getName(), "Cabin")));
        // Child 0 of a row marks the current location: visible only on the home chosen at sign-in.
        assertEquals(View.VISIBLE, row(first.getName()).getChildAt(0).getVisibility());
        assertTrue(View.VISIBLE != row("Cabin").getChildAt(0).getVisibility());

        // Clicking a row's text makes that location current both in the SDK and in the markers.
        host.clickRow("Cabin");
        assertEquals(cabin.getCode(), sdk.getCurrentHome().getCode());
        assertEquals(View.VISIBLE, row("Cabin").getChildAt(0).getVisibility());
        assertTrue(View.VISIBLE != row(first.getName()).getChildAt(0).getVisibility());

        row("Cabin").getChildAt(3).performClick();
        LocationSettingActivity settings = host.waitFor(LocationSettingActivity.class);
        assertTrue(shown().contains("Cabin"));
        // Settings is closed through its own back handling before host.back returns to the list.
        settings.onBackPressed();
        host.back();

        host.click("Add a location");
        host.waitFor(LocationSettingActivity.class);
        // The same settings screen serves for adding, told apart only by its title.
        assertEquals("Add location", host.current().getTitle().toString());
    }

    @Test
    public void aSixthLocationIsRefused() throws Exception {
        signUp();
        // Four more homes, i from 2 to 5, plus the one from sign-up make five, so the next add is
        // the sixth.
        for (int i = 2; i <= 5; i++) {
            await(sdk.doRequestAddHome("Home " + i, null, 0, 0));
        }
        signOut();
        host = openLocations();
        host.click("Add a location");
        // One step lets the refusal dialog appear; the list screen stays current because no
        // settings screen opened.
        host.step();
        assertTrue(host.current() instanceof LocationManageActivity);
        assertTrue(AppHost.dialogTexts().contains("You can have at most five locations."));
    }

    // ------------------------------------------------------------------ 2. create

    @Test
    public void aNewLocationGetsANameAndThePhonesPointAndIsSaved() throws Exception {
        signUp();
        signOut();
        // Set before the app starts, so the new location's screen can read the phone's fix and
        // geocode it.
        phoneAt(45.76, 4.83, "Lyon", "Rue de la Republique");
        host = openLocations();
        host.click("Add a location");
        LocationSettingActivity settings = host.waitFor(LocationSettingActivity.class);
        // The place is shown as locality and thoroughfare joined by a comma with no space.
        idleUntil(() -> shown().contains("Lyon,Rue de la Republique"));

        host.clickRow("Name");
        host.waitFor(NameActivity.class);
        host.type(0, "Chalet");
        // Menu item 2 confirms the name and returns it to the settings form.
        host.menu(2);
        host.back();
        assertTrue(shown().contains("Chalet"));

        // The same menu item on the settings form sends the new location and finishes the screen.
        host.menu(2);
        idleUntil(settings::isFinishing);
        host.back();
        assertTrue(shown().contains("Chalet"));
        Home saved = null;
        // The last home named Chalet is kept; its code is then used to read the point back from
        // the cloud.
        for (Home home : sdk.getHomeList()) {
            saved = "Chalet".equals(home.getName()) ? home : saved;
        }
        assertNotNull(saved);
        Home there = atStandIn(saved.getCode());
        // The saved point is the phone's fix, 45.76 and 4.83, to within 1e-9.
        assertEquals(45.76, there.getLat(), 1e-9);
        assertEquals(4.83, there.getLng(), 1e-9);
    }

    @Test
    public void aNewLocationWithoutANameIsNotSent() throws Exception {
        signUp();
        signOut();
        host = openLocations();
        host.click("Add a location");
        host.waitFor(LocationSettingActivity.class);
        // With no name entered the save is refused by a dialog before any request.
        host.menu(2);
        assertTrue(AppHost.dialogTexts().contains("Please enter a name."));
        // Only the home from sign-up exists, so nothing reached the cloud.
        assertEquals(1, atStandInCount());
    }

    private int atStandInCount() throws ApiException {
        // Reloads from the cloud so the count is the server's, not a cached list.
        await(sdk.getAreasWithDevices());
        return sdk.getHomeList().size();
    }

    // ------------------------------------------------------------------ 3. rename

    @Test
    public void renamingKeepsTheLocationsPoint() throws Exception {
        signUp();
        Home cabin = await(sdk.doRequestAddHome("Cabin", null, 6.86, 45.92));
        signOut();
        openSettings("Cabin");
        host.clickRow("Name");
        host.waitFor(NameActivity.class);
        host.type(0, "Chalet");
        host.menu(2);
        // The name screen finishes on save; waiting for that makes sure the rename was sent before
        // returning.
        idleUntil(() -> host.current().isFinishing());
        host.back();
        assertTrue(shown().contains("Chalet"));
        // The SDK's cached home is renamed too, not only the cloud's copy.
        assertEquals("Chalet", sdk.getHome(cabin.getCode()).getName());
        Home there = atStandIn(cabin.getCode());
        assertEquals("Chalet", there.getName());
        // The point set at creation survives the rename: lat 45.92, lng 6.86.
        assertEquals(45.92, there.getLat(), 1e-9);
        assertEquals(6.86, there.getLng(), 1e-9);
    }

    // ------------------------------------------------------------------ 4. position

    @Test
    public void aPointPickedOnTheMapReachesTheStandIn() throws Exception {
        signUp();
        Home cabin = await(sdk.doRequestAddHome("Cabin", null, 6.86, 45.92));
        signOut();
        // The phone is placed at Cabin's own point, so the settings screen names it Chamonix on
        // open.
        phoneAt(45.92, 6.86, "Chamonix", null);
        openSettings("Cabin");
        idleUntil(() -> shown().contains("Chamonix"));

        host.clickRow("Location");
        LocationMapActivity map = host.waitFor(LocationMapActivity.class);
        // Registered only now, so Lyon can come only from the point picked on the map.
        names(45.76, 4.83, "Lyon", null);
        // The test drives the map callbacks itself, handing over a GoogleMap built on the
        // recording delegate.
        map.onMapReady(new GoogleMap(fakeMap(new ArrayList<>())));
        map.onMapClick(new LatLng(45.76, 4.83));
        // Menu item 2 returns the picked point to settings, which then geocodes and saves it.
        host.menu(2);
        host.back();
        idleUntil(() -> shown().contains("Lyon"));
        // Waits for the SDK's cache to take the new latitude before checking the cloud copy.
        idleUntil(() -> sdk.getHome(cabin.getCode()).getLat() == 45.76);
        Home there = atStandIn(cabin.getCode());
        assertEquals(45.76, there.getLat(), 1e-9);
        assertEquals(4.83, there.getLng(), 1e-9);
    }

    @Test
    public void aGeocoderThatKeepsFailingIsRetriedThenTheScreenSaysSo() throws Exception {
        signUp();
        Home cabin = await(sdk.doRequestAddHome("Cabin", null, 6.86, 45.92));
        signOut();
        // The phone is in Paris but Cabin's stored point is Chamonix, so the name shown must come
        // from the home's point.
        phoneAt(48.85, 2.35, "Paris", null);
        names(45.92, 6.86, "Chamonix", null);
        // Five failures are queued for Cabin's point; the screen gives up and shows the dialog,
        // and the counter is drained to 0.
        PlaceGeocoder.failAt(45.92, 6.86, 5);
        openSettings("Cabin");
        awaitDialog("Your position could not be found.");
        assertEquals(0, PlaceGeocoder.failures);
        assertFalse(shown().contains("Chamonix"));

        // one failure fewer: the lookup with the key finds the place
        ShadowDialog.getLatestDialog().dismiss();
        // Settings is finished and the list shown again, so reopening the gear starts a fresh
        // lookup.
        host.current().finish();
        host.back();
        // With four failures the retries outlast them and a lookup succeeds.
        PlaceGeocoder.failAt(45.92, 6.86, 4);
        row("Cabin").getChildAt(3).performClick();
        host.waitFor(LocationSettingActivity.class);
        idleUntil(() -> shown().contains("Chamonix"));
        // Failed lookups leave the stored point untouched.
        assertEquals(45.92, atStandIn(cabin.getCode()).getLat(), 1e-9);
    }

    // ------------------------------------------------------------------ 5. delete

    @Test
    public void anEmptyLocationIsDeleted() throws Exception {
        signUp();
        Home cabin = await(sdk.doRequestAddHome("Cabin", null, 6.86, 45.92));
        signOut();
        LocationSettingActivity settings = openSettings("Cabin");
        // The first Delete is the screen's button; the second is the confirm button of its dialog.
        host.click("Delete");
        answer("Delete");
        idleUntil(settings::isFinishing);
        host.back();
        assertFalse(shown().contains("Cabin"));
        // After deletion the cloud has no home with Cabin's code.
        assertNull(atStandIn(cabin.getCode()));
    }

    @Test
    public void aLocationWithHubsOrWifiDevicesIsNotDeleted() throws Exception {
        signUp();
        Home cabin = await(sdk.doRequestAddHome("Cabin", null, 6.86, 45.92));
        // addHub puts the hub in the first home; the bind moves it into Cabin.
        addHub();
        await(sdk.doRequestBindDeviceToHome(cabin.getCode(), HUB_MAC, HUB));
        // A second device is provisioned but not yet bound, so the first refusal names only hubs.
        cloud.state.addProvisionedDevice(sdk.getAccessToken(), "AC0000000003", "22000002");
        signOut();
        openSettings("Cabin");
        host.click("Delete");
        assertTrue(AppHost.dialogTexts().contains("Remove the hubs of this location before deleting it."));
        ShadowDialog.getLatestDialog().dismiss();
        // Binding the second device and reloading areas lets the app see it, and the refusal then
        // names both hubs and Wi-Fi devices.
        await(sdk.doRequestBindDeviceToHome(cabin.getCode(), "AC0000000003", "22000002"));
        await(sdk.getAreasWithDevices());
        host.click("Delete");
        assertTrue(AppHost.dialogTexts().contains("Remove the hubs and Wi-Fi devices of this location before deleting it."));
        // Neither refusal removed the home from the cloud.
        assertNotNull(atStandIn(cabin.getCode()));
    }

    // ------------------------------------------------------------------ 6. share

    @Test
    public void aLocationIsSharedWithAnAccountAndSharingStops() throws Exception {
        // The friend is registered before signUp, so the session left open belongs to the main
        // account.
        await(sdk.doRequestRegist("friend@example.com", PW));
        Home first = signUp();
        signOut();
        openSettings(first.getName());
        host.clickRow("Share with an account");
        host.waitFor(LocationAccountActivity.class);
        host.type(0, "friend@example.com");
        // Sending the form shares the location and finishes the screen; the shared account then
        // shows on the settings list.
        host.menu(2);
        idleUntil(() -> host.current().isFinishing());
        host.back();
        idleUntil(() -> shown().contains("friend@example.com"));
        ArrayList<GetAuthorizedResponse.DestAccount> shared = await(sdk.doRequestGetHomeAuthorized(first.getCode()));
        assertEquals("friend@example.com", shared.get(0).getLoginName());

        // row returns the parent of the mail's text view; the delete control is child 1 of that
        // parent's own parent.
        View delete = row("friend@example.com");
        ((ViewGroup) delete.getParent()).getChildAt(1).performClick();
        answer("Delete");
        idleUntil(() -> !shown().contains("friend@example.com"));
        // Confirming removes the share in the cloud as well as on screen.
        assertTrue(await(sdk.doRequestGetHomeAuthorized(first.getCode())).isEmpty());
    }

    @Test
    public void theShareFormRefusesAnEmptyMailOnesOwnAndAnAccountAlreadyShared() throws Exception {
        await(sdk.doRequestRegist("friend@example.com", PW));
        Home first = signUp();
        ArrayList<Home> homes = new ArrayList<>(List.of(first));
        // The location is shared in advance, so the already-shared check can be reached.
        await(sdk.doRequestShareHomeAuthority("friend@example.com", homes));
        signOut();
        openSettings(first.getName());
        idleUntil(() -> shown().contains("friend@example.com"));
        host.clickRow("Share with an account");
        host.waitFor(LocationAccountActivity.class);
        // Each check is tried in order on one form: empty, own mail, already shared, then an
        // unregistered account that the cloud refuses.
        host.menu(2);
        assertTrue(AppHost.dialogTexts().contains("Please enter an e-mail address."));
        host.type(0, ME);
        host.menu(2);
        assertTrue(AppHost.dialogTexts().contains("You cannot share a location with your own account."));
        host.type(0, "friend@example.com");
        host.menu(2);
        assertTrue(AppHost.dialogTexts().contains("This location is already shared with this account."));
        host.type(0, "nobody@example.com");
        host.menu(2);
        awaitDialog("Unknown account");
        // The cloud's refusal keeps the form open, and the share count stays at the one made in
        // advance.
        assertFalse(host.current().isFinishing());
        assertEquals(1, await(sdk.doRequestGetHomeAuthorized(first.getCode())).size());
    }

    @Test
    public void aSixthShareIsRefused() throws Exception {
        ArrayList<String> friends = new ArrayList<>();
        // Five accounts are registered before signUp, so the main account's session is the one
        // left open.
        for (int i = 1; i <= 5; i++) {
            friends.add("friend" + i + "@example.com");
            await(sdk.doRequestRegist(friends.get(i - 1), PW));
        }
        Home first = signUp();
        for (String friend : friends) {
            await(sdk.doRequestShareHomeAuthority(friend, new ArrayList<>(List.of(first))));
        }
        signOut();
        openSettings(first.getName());
        idleUntil(() -> shown().contains("friend5@example.com"));
        host.clickRow("Share with an account");
        // With five shares the row opens no form; the settings screen stays current behind the
        // refusal dialog.
        host.step();
        assertTrue(host.current() instanceof LocationSettingActivity);
        assertTrue(AppHost.dialogTexts().contains("A location can be shared with at most five accounts."));
    }

    // ------------------------------------------------------------------ 7. hubs

    @Test
    public void theHubListFollowsOnlineAndOpensSettingsAndTheAddDialog() throws Exception {
        Home first = signUp();
        addHub();
        signOut();
        openSettings(first.getName());
        // The hub's row text as this screen shows it; an offline hub gets "(offline)" appended
        // with no space.
        String hub = "02000001 0001";
        assertTrue(shown().contains(hub));
        // Online state set in the cloud reaches the open list without the test reopening it.
        cloud.deviceOnline(HUB_MAC, false);
        idleUntil(() -> shown().contains(hub + "(offline)"));
        cloud.deviceOnline(HUB_MAC, true);
        idleUntil(() -> shown().contains(hub));

        host.click("Add a hub");
        assertTrue(AppHost.dialogTexts().contains("Hubs"));
        // The add dialog offers hub types but not the Wi-Fi curtain.
        assertFalse(AppHost.dialogTexts().contains("Wi-Fi curtain"));
        ShadowDialog.getLatestDialog().dismiss();

        host.clickRow(hub);
        host.waitFor(HubSettingActivity.class);
    }

    @Test
    public void aLocationSharedByAnotherIsReadOnly() throws Exception {
        // The main account is registered but not signed in; the owner's session then seeds the
        // shared home.
        await(sdk.doRequestRegist(ME, PW));
        signUpAndIn("owner@example.com", PW);
        await(sdk.getAreasWithDevices());
        Home theirs = sdk.getHomeList().get(0);
        // The owner's first home is renamed, so the main account's own first home cannot be
        // confused with it.
        await(sdk.doRequestUpdateHome(theirs.getCode(), "Their place", null, 0, 0));
        addHub();
        await(sdk.doRequestShareHomeAuthority(ME, new ArrayList<>(List.of(theirs))));
        signOut();
        openSettings("Their place");
        assertTrue(shown().contains("02000001 0001"));
        assertFalse(shown().contains("Share with an account"));
        assertFalse(shown().contains("Add a hub"));
        assertFalse(shown().contains("Delete"));
        // On a location shared by another the Name and Location rows show but take no clicks.
        assertFalse(row("Name").hasOnClickListeners());
        assertFalse(row("Location").hasOnClickListeners());
    }

    // ------------------------------------------------------------------ 8. map

    @Test
    public void theMapMovesItsMarkerCentresOnThePhoneAndReturnsThePoint() throws Exception {
        signUp();
        signOut();
        host = openLocations();
        host.click("Add a location");
        host.waitFor(LocationSettingActivity.class);
        // Set after the add screen opened, so the fix is read only when the map's my-location
        // button asks for it.
        phoneAt(48.85, 2.35, "Paris", null);
        host.clickRow("Location");
        LocationMapActivity map = host.waitFor(LocationMapActivity.class);
        List<Object[]> calls = new ArrayList<>();
        GoogleMap googleMap = new GoogleMap(fakeMap(calls));
        map.onMapReady(googleMap);

        map.onMapClick(new LatLng(45.76, 4.83));
        // A map click places the marker at the clicked point.
        assertEquals(new LatLng(45.76, 4.83), lastMarker(calls));

        myLocationButton(calls).onMyLocationButtonClick();
        // The my-location button moves the camera to the phone's fix and the marker follows it.
        idleUntil(() -> new LatLng(48.85, 2.35).equals(lastCamera(calls)));
        assertEquals(new LatLng(48.85, 2.35), lastMarker(calls));

        host.menu(2);
        assertEquals(Activity.RESULT_OK, shadowOf(map).getResultCode());
        // The result carries the last marker point as a LatLng under the extra "object".
        assertEquals(new LatLng(48.85, 2.35), shadowOf(map).getResultIntent().getParcelableExtra("object"));
        host.back();
        idleUntil(() -> shown().contains("Paris"));
    }

    /** A map as the map library hands it over: each call recorded as {method name, args}. */
    private static IGoogleMapDelegate fakeMap(List<Object[]> calls) {
        // CameraUpdateFactory is handed a proxied delegate whose methods all return their first
        // argument wrapped, so a camera update built from a LatLng wraps that LatLng, which
        // lastCamera unwraps.
        CameraUpdateFactory.zza((ICameraUpdateFactoryDelegate) Proxy.newProxyInstance(LocationJobsTest.class.getClassLoader(),
                new Class<?>[]{ICameraUpdateFactoryDelegate.class}, (proxy, method, args) -> ObjectWrapper.wrap(args[0])));
        return (IGoogleMapDelegate) Proxy.newProxyInstance(LocationJobsTest.class.getClassLoader(), new Class<?>[]{IGoogleMapDelegate.class},
                (proxy, method, args) -> {
                    // Every call is recorded in order as its method name and argument array.
                    calls.add(new Object[]{method.getName(), args});
                    if (method.getName().equals("getUiSettings")) {
                        // getUiSettings gets a proxy whose calls all return null, so settings
                        // changes made by the screen are accepted and dropped.
                        return Proxy.newProxyInstance(LocationJobsTest.class.getClassLoader(),
                                new Class<?>[]{com.google.android.gms.maps.internal.IUiSettingsDelegate.class}, (p, m, a) -> null);
                    }
                    // A proxy must not return null for a primitive boolean, so boolean methods
                    // answer false; all other calls answer null.
                    return method.getReturnType() == boolean.class ? false : null;
                });
    }

    /**
     * Scans every recorded call and keeps the position of the last addMarker; null when no marker
     * was added.
     */
    private static LatLng lastMarker(List<Object[]> calls) {
        LatLng last = null;
        for (Object[] call : calls) {
            last = call[0].equals("addMarker") ? ((MarkerOptions) ((Object[]) call[1])[0]).getPosition() : last;
        }
        return last;
    }

    /**
     * Same scan for moveCamera, unwrapping the update's first argument as a LatLng; this holds
     * only because fakeMap made camera updates wrap their input.
     */
    private static LatLng lastCamera(List<Object[]> calls) {
        LatLng last = null;
        for (Object[] call : calls) {
            last = call[0].equals("moveCamera") ? (LatLng) ObjectWrapper.unwrap((com.google.android.gms.dynamic.IObjectWrapper) ((Object[]) call[1])[0]) : last;
        }
        return last;
    }

    /** The listener the screen gave the map for its "my location" button. */
    private static GoogleMap.OnMyLocationButtonClickListener myLocationButton(List<Object[]> calls) throws IllegalAccessException {
        for (Object[] call : calls) {
            if (call[0].equals("setOnMyLocationButtonClickListener")) {
                Object wrapper = ((Object[]) call[1])[0];
                for (Field field : wrapper.getClass().getDeclaredFields()) {
                    if (GoogleMap.OnMyLocationButtonClickListener.class.isAssignableFrom(field.getType())) {
                        field.setAccessible(true);
                        return (GoogleMap.OnMyLocationButtonClickListener) field.get(wrapper);
                    }
                }
            }
        }
        // Reached when no my-location listener was set, or no wrapper held one.
        throw new AssertionError("no my-location listener");
    }
}
