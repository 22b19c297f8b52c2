/*
 * Tests the room features end to end: the app runs in Robolectric against the cloud kept by
 * CloudTestBase, while the SDK singleton seeds data and reads results on the side. seed() creates
 * the account, a "Kitchen" room with a bound curtain and a loose curtain, then signs out;
 * signedIn() then starts the app through sign-in and waits for the SDK to hold a home with rooms.
 * Static helpers walk view trees (find, row, tap, tapDescribed), make touches (touch, drag, pull),
 * run started screens by hand (started, run, forResult) and read device state from the SDK cache
 * (cached, waitState, num). Tests assert on screen texts and on the state held at the cloud or in
 * the cache.
 */
package com.solmeno.id3.ui.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.solmeno.id3.sdk.data.Cmd;
import com.solmeno.id3.sdk.data.Device;
import com.solmeno.id3.sdk.data.Home;
import com.solmeno.id3.sdk.data.Room;
import com.solmeno.id3.sdk.service.ApiException;
import com.solmeno.id3.testing.AppHost;
import com.solmeno.id3.testing.CloudTestBase;
import com.solmeno.id3.ui.module.home.MainActivity;
import com.solmeno.id3.ui.module.home.RoomFragment;
import com.solmeno.id3.ui.module.room.RoomInfoActivity;
import com.solmeno.id3.ui.module.room.RoomManageActivity;
import com.solmeno.id3.ui.module.room.RoomSettingActivity;
import com.solmeno.id3.ui.view.DeviceSeekBar;
import unnamed.DeviceHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/** The room jobs, from the launcher through the sign-in screen, against the cloud stand-in. */
public class RoomJobsTest extends CloudTestBase {
    /**
     * The device type string used for every curtain provisioned here, and passed to DeviceHelper
     * where a type is needed.
     */
    static final String CURTAIN = "22000000";
    static final String ACCOUNT = "rooms@example.com", PASSWORD = "secret12";
    /**
     * The Kitchen curtain is bound to the room in seed(); the loose one is provisioned but bound
     * nowhere, so it shows under the unassigned row.
     */
    static final String KITCHEN_CURTAIN = "5CCF7F000001", LOOSE_CURTAIN = "5CCF7F000002";

    /** The account's home: a room "Kitchen" (icon 2) with a curtain whose limits are set, and a curtain in no room. */
    Room seed() throws ApiException {
        signUpAndIn(ACCOUNT, PASSWORD);
        // Loads the areas first, so getHomeList and getZoneListInHome return data for the lines
        // below.
        await(sdk.getAreasWithDevices());
        Home home = sdk.getHomeList().get(0);
        // The room goes into the first zone of the first home, with icon "2".
        Room room = await(sdk.doRequestAddRoom(sdk.getZoneListInHome(home.getCode()).get(0).getCode(), "Kitchen", "2"));
        cloud.state.addProvisionedDevice(sdk.getAccessToken(), KITCHEN_CURTAIN, CURTAIN);
        await(sdk.doRequestBindDeviceToRoom(room.getCode(), KITCHEN_CURTAIN, CURTAIN));
        // The only state written for the Kitchen curtain; later tests that expect its favourite
        // button rely on it.
        await(sdk.doRequestDeviceControl(KITCHEN_CURTAIN, CURTAIN, cmds("currentState", 4, "currentPosition", 0)));
        cloud.state.addProvisionedDevice(sdk.getAccessToken(), LOOSE_CURTAIN, CURTAIN);
        // Signing out here makes every test reach the app through its own sign-in; the returned
        // room still carries its code.
        signOut();
        return room;
    }

    void signOut() throws ApiException {
        await(sdk.doRequestLogout(null));
        // Logs out at the cloud first, while the SDK is still live to send the request, then
        // destroys the SDK instance.
        sdk.destroy();
    }

    @SuppressWarnings("rawtypes")
    static ArrayList<Cmd.DataCmd> cmds(Object... nameValues) {
        ArrayList<Cmd.DataCmd> cmds = new ArrayList<>();
        for (int i = 0; i < nameValues.length; i += 2) {
            cmds.add(new Cmd.DataCmd<>((String) nameValues[i], nameValues[i + 1]));
        }
        return cmds;
    }

    /** The device's state in the SDK's cache (where MQTT puts what the stand-in publishes). */
    static String cached(String mac, String key) {
        // Returns null when the device is not cached or has no such key; otherwise the value's
        // text, which can read "4" or "4.0" depending on the stored type, which is why callers
        // compare through num.
        Device device = com.solmeno.id3.sdk.ID3Sdk.getInstance().getDevice(mac);
        Cmd.DataCmd<?> cmd = device == null ? null : device.getCmd(key);
        return cmd == null ? null : String.valueOf(cmd.getData());
    }

    /**
     * Scans the activity's fragments for the first RoomFragment and fails the test when there is
     * none.
     */
    static RoomFragment roomTab(FragmentActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof RoomFragment) {
                return (RoomFragment) f;
            }
        }
        throw new AssertionError("no room tab");
    }

    // ---- steps a user makes on a list row, in the row's own views

    static List<View> find(View root, Predicate<View> test, boolean shownOnly) {
        List<View> into = new ArrayList<>();
        collect(root, test, shownOnly, into);
        return into;
    }

    private static void collect(View view, Predicate<View> test, boolean shownOnly, List<View> into) {
        // A hidden parent prunes its whole subtree, even children that are VISIBLE themselves,
        // since they cannot show.
        if (shownOnly && view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (test.test(view)) {
            into.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), test, shownOnly, into);
            }
        }
    }

    /** The shown list row (a direct child of a RecyclerView) that shows the text. */
    static View row(View root, String text) {
        // Takes matching text views in pre-order and climbs from each to the view whose parent is
        // a RecyclerView; the first text that reaches one wins.
        for (View v : find(root, v -> v instanceof TextView && text.contentEquals(((TextView) v).getText()), true)) {
            View row = v;
            // The climb stops at a RecyclerView child or at the top of the tree, where the parent
            // is no longer a View; texts outside any list end there and are passed over.
            while (row.getParent() instanceof View && !(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
                row = (View) row.getParent();
            }
            if (row.getParent() instanceof androidx.recyclerview.widget.RecyclerView) {
                return row;
            }
        }
        throw new AssertionError("no row \"" + text + "\" in " + AppHost.texts(root));
    }

    /** Taps the text: the nearest view around it that takes clicks. */
    static void tap(View root, String text) {
        // Takes the first shown TextView with exactly this text, which throws if there is none,
        // and climbs to the nearest ancestor with a click listener.
        View v = find(root, x -> x instanceof TextView && text.contentEquals(((TextView) x).getText()), true).get(0);
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
        idle();
    }

    /** Taps the shown view with that content description. */
    static void tapDescribed(View root, String description) {
        // Descriptions are compared through String.valueOf, so a view with none yields "null" and
        // does not match an ordinary description.
        List<View> found = find(root, v -> description.contentEquals(String.valueOf(v.getContentDescription())), true);
        assertFalse("no \"" + description + "\"", found.isEmpty());
        View v = found.get(0);
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
        idle();
    }

    /** Drags the slider from its start to the given percent, and lets go. */
    static void drag(DeviceSeekBar bar, int percent) {
        // The drag runs along the bar's vertical middle; for a bar 1000 wide and percent 30, it
        // ends at x 300.
        float y = bar.getHeight() / 2f, x = bar.getWidth() * percent / 100f;
        // The finger goes down one pixel in from the left edge, at the start of the bar.
        touch(bar, MotionEvent.ACTION_DOWN, 1, y);
        touch(bar, MotionEvent.ACTION_MOVE, x, y);
        touch(bar, MotionEvent.ACTION_UP, x, y);
        idle();
    }

    /** Pulls the list down and lets go. */
    static void pull(View swipe) {
        // Down near the top, then 2000 pixels lower, then up; no idle follows, so callers wait for
        // the refresh themselves.
        touch(swipe, MotionEvent.ACTION_DOWN, 10, 1);
        touch(swipe, MotionEvent.ACTION_MOVE, 10, 2000);
        touch(swipe, MotionEvent.ACTION_UP, 10, 2000);
    }

    static void touch(View view, int action, float x, float y) {
        // Down time and event time are the same instant; each event is recycled once dispatched.
        long now = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(e);
        e.recycle();
    }

    static void idle() {
        // Runs 50 ms of main-looper time: posted work and short delays run, while tasks delayed
        // longer stay queued.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
    }

    /** The texts of the dialog shown last. */
    static List<String> dialogTexts() {
        // Fails the test when no dialog has been shown.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        return AppHost.texts(dialog.getWindow().getDecorView());
    }

    /** Opens the screen of that class that was started last (skipping intents for other apps). */
    static <T extends Activity> T started(Class<T> screen) throws ClassNotFoundException {
        // Drains the application's started-activity queue in order; intents for other classes are
        // printed and dropped, so later lookups no longer see them.
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (next.getComponent() != null && next.getComponent().getClassName().equals(screen.getName())) {
                // The first queued intent naming this class is run as a screen and returned as it.
                return screen.cast(run(next).get());
            }
            System.out.println("skipped start of " + next);
        }
        throw new AssertionError("no " + screen.getSimpleName() + " started");
    }

    /** From the Room tab, the room shown under this name opened in the room pager, at its page. */
    static RoomInfoActivity openRoom(AppHost host, String name, String code) throws ClassNotFoundException {
        // requireView throws if the tab has no view yet.
        View list = roomTab((FragmentActivity) host.current()).requireView();
        // Waits for the name to be bound, so that row() finds it in the list.
        idleUntil(() -> AppHost.texts(list).contains(name));
        tap(row(list, name), name);
        RoomInfoActivity info = started(RoomInfoActivity.class);
        // The pager settles on the room's page some time after it starts, so this waits until its
        // current room code matches.
        idleUntil(() -> code.equals(info.getCurrentRoomCode()));
        return info;
    }

    static AppHost signedIn() throws Exception {
        AppHost host = AppHost.signIn(ACCOUNT, PASSWORD);
        host.waitFor(MainActivity.class);
        // Waits until the SDK holds a current home with at least one room, so tests that read
        // getRoomListInHome see the seeded rooms.
        idleUntil(() -> sdk().getCurrentHome() != null && !sdk().getRoomListInHome().isEmpty());
        return host;
    }

    /**
     * Static helpers reach the SDK singleton through this.
     */
    static com.solmeno.id3.sdk.ID3Sdk sdk() {
        return com.solmeno.id3.sdk.ID3Sdk.getInstance();
    }

    // ---- the Room tab

    @Test
    public void theRoomTabListsTheRoomsOpensThemAndReloadsOnPull() throws Exception {
        Room kitchen = seed();
        AppHost host = signedIn();
        RoomFragment tab = roomTab((FragmentActivity) host.current());
        View list = tab.requireView();
        idleUntil(() -> AppHost.texts(list).contains("Kitchen"));
        List<String> shown = AppHost.texts(list);
        System.out.println("room tab: " + shown);
        // Four texts from "Unassigned" on: the built-in row with the loose curtain comes first,
        // then Kitchen with its own curtain.
        assertEquals(List.of("Unassigned", "1 device", "Kitchen", "1 device"), shown.subList(shown.indexOf("Unassigned"), shown.indexOf("Unassigned") + 4));
        // Exactly one shown view is described "Add", the tab's add tile.
        assertEquals(1, find(list, v -> "Add".contentEquals(String.valueOf(v.getContentDescription())), true).size());

        tap(row(list, "Kitchen"), "Kitchen");
        // A tap only records the start; the intent is read from the application's queue and
        // carries the room under the "object" extra.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RoomInfoActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(kitchen.getCode(), ((Room) opened.getSerializableExtra("object")).getCode());

        // The row's gear is found by its "Settings" description and opens the room's settings for
        // the same room.
        tapDescribed(row(list, "Kitchen"), "Settings");
        opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RoomSettingActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(kitchen.getCode(), ((Room) opened.getSerializableExtra("object")).getCode());

        // a third curtain joins the home at the stand-in only; the pull brings it
        cloud.state.addProvisionedDevice(sdk.getAccessToken(), "5CCF7F000003", CURTAIN);
        // After the pull, the unassigned row counts the new curtain along with the loose one and
        // shows "2 devices".
        pull(tab.getRecyclerView3().getSwipeToRefresh());
        idleUntil(() -> AppHost.texts(list).contains("2 devices"));
    }

    /** The shown image in the row that takes clicks (the gear, the delete mark). */
    static void tapImage(View row) {
        // Picks the first shown clickable ImageView in pre-order and fails when the row has none.
        List<View> found = find(row, v -> v instanceof android.widget.ImageView && v.hasOnClickListeners(), true);
        assertFalse("no image to tap", found.isEmpty());
        found.get(0).performClick();
        idle();
    }

    /** Waits for the device's state, in the SDK's cache, to hold the value. */
    static void waitState(String mac, String key, double value) {
        try {
            // Numbers are compared as doubles; a missing value becomes NaN, which never equals, so
            // the wait continues until the timeout.
            idleUntil(() -> num(cached(mac, key)) == value);
        } catch (AssertionError e) {
            // On timeout the failure states the cached value and any dialog's texts, which is what
            // tells a refused command from a slow one.
            throw new AssertionError(key + " is " + cached(mac, key) + ", not " + value + "; dialog "
                    + (ShadowDialog.getLatestDialog() == null ? "none" : dialogTexts()));
        }
    }

    static double num(String value) {
        // A null value gives NaN, so comparisons fail instead of throwing.
        return value == null ? Double.NaN : Double.parseDouble(value);
    }

    static org.robolectric.android.controller.ActivityController<? extends Activity> run(Intent started) throws ClassNotFoundException {
        // Loads the screen class named in the intent and takes it through Robolectric's setup to a
        // resumed, visible screen.
        Class<? extends Activity> screen = Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class);
        org.robolectric.android.controller.ActivityController<? extends Activity> c = org.robolectric.Robolectric.buildActivity(screen, started).setup();
        idle();
        return c;
    }

    /** Runs the screen that `caller` started for a result, lets `act` use it, and hands its result back to the caller. */
    static void forResult(Activity caller, java.util.function.Consumer<Activity> act) throws ClassNotFoundException {
        // Fails when the caller started nothing for a result.
        org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        assertNotNull("nothing started for a result", started);
        org.robolectric.android.controller.ActivityController<? extends Activity> c = run(started.intent);
        Activity screen = c.get();
        act.accept(screen);
        idle();
        // The screen must have finished itself; the failure message lists its texts and any
        // dialog's to show why it stayed.
        assertTrue(AppHost.texts(decor(screen)) + " " + (ShadowDialog.getLatestDialog() == null ? "" : dialogTexts()), screen.isFinishing());
        // The screen is torn down before its result code and intent are handed to the caller, in
        // the order a closing screen and a returning result take.
        c.pause().stop().destroy();
        shadowOf(caller).receiveResult(started.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        idle();
    }

    /** Types into the index-th shown edit field of the screen. */
    static void type(Activity screen, int index, String text) {
        // Counts only shown EditText views, in pre-order; an index past the last one throws.
        List<View> fields = find(screen.getWindow().getDecorView(), v -> v instanceof android.widget.EditText, true);
        ((android.widget.EditText) fields.get(index)).setText(text);
        idle();
    }

    static View decor(Activity a) {
        return a.getWindow().getDecorView();
    }

    static Room fromCloud(String code) throws ApiException {
        // Reads the room straight from the cloud, not from the SDK's cache, so a check sees what
        // was saved.
        return await(sdk().doRequestGetRoomWithDevices(code, 0));
    }

    // ---- a room's slider and favourite button

    @Test
    public void aRoomsSliderAndFavouriteMoveItsDevices() throws Exception {
        seed();
        AppHost host = signedIn();
        RoomFragment tab = roomTab((FragmentActivity) host.current());
        View list = tab.requireView();
        idleUntil(() -> AppHost.texts(list).contains("Kitchen"));
        // "Open" expands the row; the row is then looked up again before its slider is searched.
        tapDescribed(row(list, "Kitchen"), "Open");
        View kitchen = row(list, "Kitchen");
        DeviceSeekBar bar = (DeviceSeekBar) find(kitchen, v -> v instanceof DeviceSeekBar, true).get(0);
        // Each poll asks for a layout until the bar has a width, since drag takes its x from the
        // width and a width of 0 would put every point at x 0.
        idleUntil(() -> { host.current().getWindow().getDecorView().requestLayout(); return bar.getWidth() > 0; });
        drag(bar, 30);
        // The expected value comes from DeviceHelper applied to the bar's progress after the drag,
        // so the conversion from percent to position is not written out here.
        String expected = String.valueOf(DeviceHelper.INSTANCE.getTargetPosition(CURTAIN, bar.getProgress()));
        // Compared as numbers because the cache may hold "30" or "30.0".
        idleUntil(() -> num(cached(KITCHEN_CURTAIN, "targetPosition")) == num(expected));

        tapDescribed(row(list, "Kitchen"), "Favourite");
        // The Favourite button must send operation 12 to the Kitchen curtain.
        waitState(KITCHEN_CURTAIN, "operation", 12);
    }

    // ---- managing the rooms

    @Test
    public void roomManagementListsReordersOpensAndAdds() throws Exception {
        seed();
        // Signs in once more to add a second room, "Bedroom" with icon "3", then signs out again
        // before the app starts.
        await(sdk.doRequestLogin(ACCOUNT, PASSWORD));
        await(sdk.getAreasWithDevices());
        await(sdk.doRequestAddRoom(sdk.getZoneListInHome(sdk.getHomeList().get(0).getCode()).get(0).getCode(), "Bedroom", "3"));
        signOut();
        AppHost host = signedIn();
        RoomManageActivity.Launcher.launch(host.current());
        RoomManageActivity manage = started(RoomManageActivity.class);
        List<String> shown = AppHost.texts(decor(manage));
        // The order of the two rooms is read from the screen, not assumed, so first and second
        // name whichever room is shown first.
        String first = shown.indexOf("Kitchen") < shown.indexOf("Bedroom") ? "Kitchen" : "Bedroom";
        String second = first.equals("Kitchen") ? "Bedroom" : "Kitchen";
        assertTrue(shown.toString(), shown.contains(second));

        // the drag of the first row onto the second, as the touch helper reports it
        androidx.recyclerview.widget.RecyclerView rv = manage.getRecyclerView();
        // Reads the private itemTouchHelper of the screen and mCallback of the helper by
        // reflection, so onMove can stand for the user's drag without synthesized touches.
        androidx.recyclerview.widget.ItemTouchHelper helper = field(manage, RoomManageActivity.class, "itemTouchHelper");
        androidx.recyclerview.widget.ItemTouchHelper.Callback callback = field(helper, androidx.recyclerview.widget.ItemTouchHelper.class, "mCallback");
        // onMove must accept the move, and the SDK's room list puts the second room first at once.
        assertTrue(callback.onMove(rv, rv.findViewHolderForAdapterPosition(0), rv.findViewHolderForAdapterPosition(1)));
        assertEquals(second, sdk.getRoomListInHome().get(0).getName());
        // A fresh management screen must show the new order too, so the move did not only change
        // the old screen's list.
        manage.finish();
        RoomManageActivity.Launcher.launch(host.current());
        manage = started(RoomManageActivity.class);
        shown = AppHost.texts(decor(manage));
        assertTrue(shown.toString(), shown.indexOf(second) < shown.indexOf(first));

        // The image in the Kitchen row opens that room's settings.
        tapImage(row(decor(manage), "Kitchen"));
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RoomSettingActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("Kitchen", ((Room) opened.getSerializableExtra("object")).getName());

        tap(decor(manage), "Add a room");
        opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RoomSettingActivity.class.getName(), opened.getComponent().getClassName());
        // The add row opens the same settings screen with no room in its "object" extra.
        assertEquals(null, opened.getSerializableExtra("object"));
    }

    @SuppressWarnings("unchecked")
    static <T> T field(Object owner, Class<?> declaring, String name) throws ReflectiveOperationException {
        // Looks the field up on the declaring class and reads it from owner; the unchecked cast
        // fails only where the value is used as the wrong type.
        java.lang.reflect.Field f = declaring.getDeclaredField(name);
        f.setAccessible(true);
        return (T) f.get(owner);
    }

    // ---- creating a room

    @Test
    public void theAddTileCreatesARoomWithItsNameAndIconInTheLocationsZone() throws Exception {
        seed();
        AppHost host = signedIn();
        RoomFragment tab = roomTab((FragmentActivity) host.current());
        View list = tab.requireView();
        idleUntil(() -> AppHost.texts(list).contains("Kitchen"));
        // The tab's add tile, found by its "Add" description, opens the room settings screen.
        tapDescribed(list, "Add");
        RoomSettingActivity setting = started(RoomSettingActivity.class);

        tap(decor(setting), "Name");
        forResult(setting, name -> {
            // Menu item 2 of the name screen submits the name; forResult then hands the result
            // back to the settings screen.
            type(name, 0, "Office");
            shadowOf(name).clickMenuItem(2);
        });
        assertTrue(AppHost.texts(decor(setting)).contains("Office"));
        tap(decor(setting), "Icon");
        forResult(setting, picture -> {
            androidx.recyclerview.widget.RecyclerView grid = (androidx.recyclerview.widget.RecyclerView)
                    find(decor(picture), v -> v instanceof androidx.recyclerview.widget.RecyclerView, true).get(0);
            // Cell index 2 of the icon grid gives logo "3" at the cloud; the edit test's cell 0
            // gives "1", so the saved logo is the cell index plus one.
            grid.getChildAt(2).performClick();
        });
        // Menu item 2 saves the new room.
        shadowOf(setting).clickMenuItem(2);
        idleUntil(setting::isFinishing);

        // Searches the SDK's room list by name; with duplicates, the last match is kept.
        Room office = null;
        for (Room r : sdk.getRoomListInHome()) {
            if ("Office".equals(r.getName())) {
                office = r;
            }
        }
        assertNotNull(office);
        Room atCloud = fromCloud(office.getCode());
        assertEquals("Office", atCloud.getName());
        assertEquals("3", atCloud.getLogo());
        // The new room lands in the first zone of the current home.
        assertEquals(sdk.getZoneListInHome(sdk.getCurrentHome().getCode()).get(0).getCode(), atCloud.getZoneCode());
    }

    @Test
    public void theNewRoomFormRefusesAnEmptyOrTakenName() throws Exception {
        seed();
        AppHost host = signedIn();
        RoomSettingActivity.Launcher.start(host.current(), null);
        RoomSettingActivity setting = started(RoomSettingActivity.class);
        // The room count before any try, to show nothing was created.
        int rooms = sdk.getRoomListInHome().size();
        // Saving with no name shows the prompt and creates nothing.
        shadowOf(setting).clickMenuItem(2);
        assertTrue(dialogTexts().contains("Please enter a name."));
        tap(decor(setting), "Name");
        forResult(setting, name -> {
            // "kitchen" is refused though the room is "Kitchen", so the taken-name check ignores
            // case.
            type(name, 0, "kitchen");
            shadowOf(name).clickMenuItem(2);
        });
        assertTrue(dialogTexts().contains("A room with this name already exists."));
        // The refused name is not carried over into the form.
        assertFalse(AppHost.texts(decor(setting)).contains("kitchen"));
        // With the form still nameless, a second save gives the same prompt and the screen stays
        // open.
        shadowOf(setting).clickMenuItem(2);
        assertTrue(dialogTexts().contains("Please enter a name."));
        assertFalse(setting.isFinishing());
        assertEquals(rooms, sdk.getRoomListInHome().size());
    }

    // ---- editing a room

    @Test
    public void aRoomsSettingsRenameReIconAddAndRemoveDevicesAndDeleteIt() throws Exception {
        Room kitchen = seed();
        AppHost host = signedIn();
        RoomSettingActivity.Launcher.start(host.current(), sdk.getRoomListInHome().get(0));
        RoomSettingActivity setting = started(RoomSettingActivity.class);

        // rename: the editor stays open behind its spinner until the stand-in answers, then closes
        tap(decor(setting), "Name");
        // The name screen is run by hand because it closes only after the cloud answers; no result
        // is handed back, yet the settings screen below shows the new name.
        org.robolectric.android.controller.ActivityController<? extends Activity> nameScreen = run(shadowOf(setting).getNextStartedActivityForResult().intent);
        Activity name = nameScreen.get();
        type(name, 0, "Pantry");
        shadowOf(name).clickMenuItem(2);
        idleUntil(name::isFinishing);
        nameScreen.pause().stop().destroy();
        assertEquals("Pantry", fromCloud(kitchen.getCode()).getName());
        assertTrue(AppHost.texts(decor(setting)).contains("Pantry"));

        // icon: saved at once
        tap(decor(setting), "Icon");
        // Grid cell 0 is chosen, which the cloud stores as logo "1".
        Activity picture = run(shadowOf(setting).getNextStartedActivityForResult().intent).get();
        ((androidx.recyclerview.widget.RecyclerView) find(decor(picture), v -> v instanceof androidx.recyclerview.widget.RecyclerView, true).get(0))
                .getChildAt(0).performClick();
        idleUntil(picture::isFinishing);
        assertEquals("1", fromCloud(kitchen.getCode()).getLogo());

        // add the loose curtain
        tap(decor(setting), "Add a device");
        Activity exist = run(shadowOf(setting).getNextStartedActivityForResult().intent).get();
        // Picks the row whose text contains "0002", the end of the loose curtain's MAC, then menu
        // item 2 confirms.
        tapContaining(decor(exist), "0002");
        shadowOf(exist).clickMenuItem(2);
        // The binding is done when the SDK lists two devices in the room.
        idleUntil(() -> sdk.getDeviceListInRoom(kitchen.getCode()).size() == 2);
        // back on the screen: it reloads its list
        org.robolectric.shadows.ShadowInstrumentation.getInstrumentation().callActivityOnStart(setting);
        idle();

        // a room with devices is not deleted
        tap(decor(setting), "Delete");
        // A room that still has devices is refused with this message and stays.
        assertTrue(dialogTexts().contains("Remove the devices of this room before deleting it."));
        ShadowDialog.getLatestDialog().dismiss();

        // remove both devices, then delete
        androidx.recyclerview.widget.RecyclerView devices = setting.getRecyclerView();
        // Removes the two devices one at a time, always from the first row: after the first pass
        // one is left, after the second none.
        for (int i = 0; i < 2; i++) {
            tapImage(devices.getChildAt(0));
            tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Remove");
            // A final copy of the expected count for the lambdas: 1 on the first pass, 0 on the
            // second.
            int left = 1 - i;
            idleUntil(() -> sdk.getDeviceListInRoom(kitchen.getCode()).size() == left);
            // Idles inside the poll, so the list gets time to rebind until its shown rows match
            // the SDK's count.
            idleUntil(() -> {
                idle();
                return devices.getChildCount() == left;
            });
        }
        tap(decor(setting), "Delete");
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Delete");
        idleUntil(setting::isFinishing);
        // failure yields the request's error; an error for the deleted room's code shows the cloud
        // no longer has it.
        ApiException gone = failure(sdk.doRequestGetRoomWithDevices(kitchen.getCode(), 0));
        assertNotNull(gone);
    }

    static void tapContaining(View root, String part) {
        // Like tap, but matches any shown text that contains the part.
        View v = find(root, x -> x instanceof TextView && ((TextView) x).getText().toString().contains(part), true).get(0);
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
        idle();
    }

    // ---- the room pager and its device rows

    @Test
    public void theRoomPagerShowsARoomAndItsRowsControlTheDevices() throws Exception {
        Room kitchen = seed();
        AppHost host = signedIn();
        RoomInfoActivity info = openRoom(host, "Kitchen", kitchen.getCode());
        List<String> shown = AppHost.texts(decor(info));
        System.out.println("room pager: " + shown);
        assertTrue(shown.contains("Unassigned") && shown.contains("Kitchen"));

        // The card's model handlers are called directly, standing for taps on its controls.
        com.solmeno.id3.ui.databinding.ItemRoomBinding card = deviceCard(info, KITCHEN_CURTAIN);
        View v = card.getRoot();
        // The left status control sends operation 1; further down, the centre one sends 0 and
        // pause sends 2.
        card.getModel().getOnLeftStatusClick().onClick(v);
        waitState(KITCHEN_CURTAIN, "operation", 1);

        // the row shows the position the device reports back
        await(sdk.doRequestDeviceControl(KITCHEN_CURTAIN, CURTAIN, cmds("currentPosition", 70)));
        try {
            String seventy = DeviceHelper.INSTANCE.formatPositionText(info, 70, CURTAIN);
            idleUntil(() -> AppHost.texts(deviceCard(info, KITCHEN_CURTAIN).getRoot()).contains(seventy));
        } catch (AssertionError e) {
            throw new AssertionError("row shows " + AppHost.texts(deviceCard(info, KITCHEN_CURTAIN).getRoot()));
        }
        // The card is fetched again before each step, so each handler comes from the row bound
        // now.
        card = deviceCard(info, KITCHEN_CURTAIN);
        card.getModel().getOnCenterStatusClick().onClick(v);
        waitState(KITCHEN_CURTAIN, "operation", 0);
        card = deviceCard(info, KITCHEN_CURTAIN);
        card.getModel().getPauseClick().onClick(v);
        waitState(KITCHEN_CURTAIN, "operation", 2);
        card = deviceCard(info, KITCHEN_CURTAIN);
        // Sets the bar to 40 and calls the model's change handler with it, which must send
        // targetPosition 40.
        card.seekBar.setProgress(40);
        card.getModel().getOnSeekBarChange().onProgressChanged(card.seekBar);
        waitState(KITCHEN_CURTAIN, "targetPosition", 40);
        // the card opens on a tap, and shows the favourite button of a device whose limits are set
        tap(deviceCard(info, KITCHEN_CURTAIN).getRoot(), DeviceHelper.INSTANCE.getDeviceShortName(sdk.getDevice(KITCHEN_CURTAIN)));
        tapDescribed(deviceCard(info, KITCHEN_CURTAIN).getRoot(), "Favourite");
        waitState(KITCHEN_CURTAIN, "operation", 12);
        // the limit points' arrows
        tapDescribed(deviceCard(info, KITCHEN_CURTAIN).getRoot(), info.getString(com.acomaxhome.app.acomax.R.string.curtain_limits_setting_des02));
        waitState(KITCHEN_CURTAIN, "operation", 7);
        tapDescribed(deviceCard(info, KITCHEN_CURTAIN).getRoot(), info.getString(com.acomaxhome.app.acomax.R.string.curtain_limits_setting_des01));
        waitState(KITCHEN_CURTAIN, "operation", 8);

        // pull to refresh: the spinner shows, the reload ends it
        pullShownRoomPage(info);

        // the add button offers the kinds of device to add
        shadowOf(info).clickMenuItem(2);
        idle();
        assertTrue(dialogTexts().contains("Add device"));
    }

    static void pullShownRoomPage(RoomInfoActivity info) {
        for (Fragment f : info.getSupportFragmentManager().getFragments()) {
            // Only the resumed page, the one on screen, is pulled; if no page is resumed, nothing
            // is checked.
            if (f instanceof com.solmeno.id3.ui.module.room.RoomInfoFragment && f.isResumed()) {
                com.solmeno.id3.ui.module.room.RoomInfoFragment page = (com.solmeno.id3.ui.module.room.RoomInfoFragment) f;
                // The swipe layout's second child is taken as its spinner: it must show right
                // after the pull and go to GONE once the reload ends.
                View spinner = page.getSuperRecyclerView().getSwipeToRefresh().getChildAt(1);
                pull(page.getSuperRecyclerView().getSwipeToRefresh());
                assertEquals(View.VISIBLE, spinner.getVisibility());
                idleUntil(() -> spinner.getVisibility() == View.GONE);
            }
        }
    }

    /** The bound card of the device on the shown page. */
    static com.solmeno.id3.ui.databinding.ItemRoomBinding deviceCard(RoomInfoActivity info, String mac) {
        idle();
        // every row laid out, as on a tall screen
        for (View list : find(decor(info), v -> v instanceof androidx.recyclerview.widget.RecyclerView, true)) {
            // Each list is measured and laid out 1080 by 4000, so rows below a normal screen are
            // bound and row() can find them.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            list.layout(list.getLeft(), list.getTop(), list.getLeft() + 1080, list.getTop() + 4000);
        }
        Device device = sdk().getDevice(mac);
        // The row is matched by the device's short name; of two rows with the same short name, the
        // first in the tree is taken.
        String title = DeviceHelper.INSTANCE.getDeviceShortName(device);
        View row = row(decor(info), title);
        return androidx.databinding.DataBindingUtil.getBinding(row);
    }

    // ---- the rules and branches the jobs rest on

    @Test
    public void anEmptyLocationGreetsWithAnAddButtonInsteadOfRooms() throws Exception {
        // Registers only, without seed, so the location has no rooms.
        await(sdk.doRequestRegist(ACCOUNT, PASSWORD));
        AppHost host = AppHost.signIn(ACCOUNT, PASSWORD);
        idleUntil(() -> sdk.getCurrentHome() != null);
        RoomFragment tab = roomTab((FragmentActivity) host.current());
        View list = tab.requireView();
        // The empty location greets by account name.
        idleUntil(() -> AppHost.texts(list).contains("Hello " + ACCOUNT));
        assertTrue(AppHost.texts(list).contains("Add"));
        assertFalse(AppHost.texts(list).contains("Unassigned"));
        // "Add" appears as text, but no view is described "Add": the empty location shows its own
        // button, not the tab's add tile.
        assertTrue(find(list, v -> "Add".contentEquals(String.valueOf(v.getContentDescription())), true).isEmpty());
    }

    @Test
    public void aTwentyFirstRoomIsRefusedFromTheTabAndFromRoomManagement() throws Exception {
        seed();
        await(sdk.doRequestLogin(ACCOUNT, PASSWORD));
        await(sdk.getAreasWithDevices());
        String zone = sdk.getZoneListInHome(sdk.getHomeList().get(0).getCode()).get(0).getCode();
        // Adds 19 rooms, 2 through 20, which with Kitchen makes the twenty checked below.
        for (int i = 2; i <= 20; i++) {
            await(sdk.doRequestAddRoom(zone, "Room " + i, "1"));
        }
        signOut();
        AppHost host = signedIn();
        RoomFragment tab = roomTab((FragmentActivity) host.current());
        View list = tab.requireView();
        idleUntil(() -> AppHost.texts(list).contains("Unassigned"));
        assertEquals(20, sdk.getRoomListInHome().size());
        // the add tile closes the list
        androidx.recyclerview.widget.RecyclerView rv = tab.getRecyclerView3().getRecyclerView();
        // Scrolls to the last adapter position, where the add tile sits, so it is bound and shown.
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        idle();
        tapDescribed(list, "Add");
        assertTrue(dialogTexts().contains("You can have at most twenty rooms."));
        ShadowDialog.getLatestDialog().dismiss();

        RoomManageActivity.Launcher.launch(host.current());
        RoomManageActivity manage = started(RoomManageActivity.class);
        tap(decor(manage), "Add a room");
        assertTrue(dialogTexts().contains("You can have at most twenty rooms."));
        Intent next;
        // Drains every start queued since; none may be the room settings screen.
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            assertFalse(String.valueOf(next.getComponent()).contains("RoomSettingActivity"));
        }
    }

    @Test
    public void aDeviceThatDropsOffShowsOfflineInItsRoom() throws Exception {
        Room kitchen = seed();
        AppHost host = signedIn();
        RoomInfoActivity info = openRoom(host, "Kitchen", kitchen.getCode());
        // Two drawables loaded from the same resource share a constant state, so equals on it
        // tells whether the card shows the offline icon.
        android.graphics.drawable.Drawable.ConstantState offline = androidx.core.content.ContextCompat
                .getDrawable(info, com.acomaxhome.app.acomax.R.drawable.ic_offline).getConstantState();
        // The icon must first show something other than offline, so the change below is a real
        // transition.
        idleUntil(() -> !offline.equals(statusIcon(info).getConstantState()));
        // The cloud reports the device offline, then online again, and the icon follows both ways.
        cloud.deviceOnline(KITCHEN_CURTAIN, false);
        idleUntil(() -> offline.equals(statusIcon(info).getConstantState()));
        cloud.deviceOnline(KITCHEN_CURTAIN, true);
        idleUntil(() -> !offline.equals(statusIcon(info).getConstantState()));
    }

    static android.graphics.drawable.Drawable statusIcon(RoomInfoActivity info) {
        View card = deviceCard(info, KITCHEN_CURTAIN).getRoot();
        String device = info.getString(com.acomaxhome.app.acomax.R.string.device);
        // Searches hidden views too (shownOnly false), so the status icon is found whatever its
        // visibility; it is the view described by the "device" string.
        android.widget.ImageView status = (android.widget.ImageView) find(card, v -> device.contentEquals(String.valueOf(v.getContentDescription())), false).get(0);
        return status.getDrawable();
    }

    @Test
    public void aRoomNamedLikeTheUnassignedRowMovesItsOwnDevices() throws Exception {
        seed();
        await(sdk.doRequestLogin(ACCOUNT, PASSWORD));
        await(sdk.getAreasWithDevices());
        // A user's room named "Unassigned", given its own curtain with the same state seed() gives
        // the Kitchen curtain.
        Room named = await(sdk.doRequestAddRoom(sdk.getZoneListInHome(sdk.getHomeList().get(0).getCode()).get(0).getCode(), "Unassigned", "1"));
        cloud.state.addProvisionedDevice(sdk.getAccessToken(), "5CCF7F000003", CURTAIN);
        await(sdk.doRequestBindDeviceToRoom(named.getCode(), "5CCF7F000003", CURTAIN));
        await(sdk.doRequestDeviceControl("5CCF7F000003", CURTAIN, cmds("currentState", 4, "currentPosition", 0)));
        signOut();
        AppHost host = signedIn();
        RoomFragment tab = roomTab((FragmentActivity) host.current());
        View list = tab.requireView();
        idleUntil(() -> AppHost.texts(list).contains("Kitchen"));
        // the unassigned row comes first, the user's room of that name after it
        List<View> rows = new ArrayList<>();
        for (View v : find(list, v -> v instanceof TextView && "Unassigned".contentEquals(((TextView) v).getText()), true)) {
            View r = v;
            // Climbs from each matching text to its list row; both the built-in row and the user's
            // room are rows of the list.
            while (!(r.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
                r = (View) r.getParent();
            }
            rows.add(r);
        }
        // Exactly two rows show the name: the built-in one and the user's room.
        assertEquals(2, rows.size());
        tapDescribed(rows.get(1), "Open");
        tapDescribed(rows.get(1), "Favourite");
        idleUntil(() -> num(cached("5CCF7F000003", "operation")) == 12);
        // The loose curtain under the built-in row received no operation, so Favourite on the
        // named room reached only that room's own device.
        assertEquals(null, cached(LOOSE_CURTAIN, "operation"));
    }

    @Test
    public void thePagerSwitchesASwitchOnAndOffAndTiltsABlind() throws Exception {
        Room kitchen = seed();
        await(sdk.doRequestLogin(ACCOUNT, PASSWORD));
        await(sdk.getAreasWithDevices());
        // Three more devices for Kitchen: one of type "22000007", one of CURTAIN type with "type"
        // 2, and one of type "10000001" with "type" 9.
        String sw = "5CCF7F000003", blind = "5CCF7F000004", twoRail = "5CCF7F000006";
        cloud.state.addProvisionedDevice(sdk.getAccessToken(), twoRail, "10000001");
        await(sdk.doRequestBindDeviceToRoom(kitchen.getCode(), twoRail, "10000001"));
        // The two-rail device starts with its top rail at 20 and its bottom rail at 30, a gap of
        // 10.
        await(sdk.doRequestDeviceControl(twoRail, "10000001", cmds("type", 9, "wirelessMode", 1, "currentState", 4,
                "currentState_B", 4, "currentPosition_T", 20, "currentPosition_B", 30)));
        cloud.state.addProvisionedDevice(sdk.getAccessToken(), sw, "22000007");
        await(sdk.doRequestBindDeviceToRoom(kitchen.getCode(), sw, "22000007"));
        await(sdk.doRequestDeviceControl(sw, "22000007", cmds("operation", 0)));
        cloud.state.addProvisionedDevice(sdk.getAccessToken(), blind, CURTAIN);
        await(sdk.doRequestBindDeviceToRoom(kitchen.getCode(), blind, CURTAIN));
        await(sdk.doRequestDeviceControl(blind, CURTAIN, cmds("currentState", 4, "currentPosition", 0, "type", 2)));
        signOut();
        AppHost host = signedIn();
        RoomInfoActivity info = openRoom(host, "Kitchen", kitchen.getCode());

        // the switch: the card's state goes out as the command, and the answer sets the card
        String swName = DeviceHelper.INSTANCE.getDeviceShortName(sdk.getDevice(sw));
        // The card of the "22000007" device must be a switch card.
        assertTrue(deviceCard(info, sw).getModel().getIsSwitchCard().get());
        tap(deviceCard(info, sw).getRoot(), swName);
        androidx.appcompat.widget.SwitchCompat toggle = switchOf(info, sw);
        assertFalse(toggle.isChecked());
        // Each click must send the new state as the operation, then the switch must follow the
        // answer; switchOf is called again because the row is rebound.
        toggle.performClick();
        idleUntil(() -> num(cached(sw, "operation")) == 1);
        idleUntil(() -> switchOf(info, sw).isChecked());
        switchOf(info, sw).performClick();
        idleUntil(() -> num(cached(sw, "operation")) == 0);
        idleUntil(() -> !switchOf(info, sw).isChecked());

        com.solmeno.id3.ui.databinding.ItemRoomBinding card;
        // the blind's tilt slider sends its angle
        card = deviceCard(info, blind);
        // The blind's card model must report getIsPlug true before its controlBar is used.
        assertTrue(card.getModel().getIsPlug().get());
        // The angle bar at 45 must send targetAngle 45.
        card.controlBar.setProgress(45);
        card.getModel().getOnAngleSeekBarChange().onProgressChanged(card.controlBar);
        idleUntil(() -> num(cached(blind, "targetAngle")) == 45);

        // a two-rail blind's slider moves both rails: the top rail from 20 to 60, the bottom one along from 30 to 70
        tap(deviceCard(info, twoRail).getRoot(), DeviceHelper.INSTANCE.getDeviceShortName(sdk.getDevice(twoRail)));
        DeviceSeekBar rails = deviceCard(info, twoRail).seekBar;
        idleUntil(() -> {
            idle();
            return rails.isShown() && rails.getWidth() > 0;
        });
        // The second progress shows the bottom rail at 30.
        assertEquals(30, rails.getSecondProgress());
        // Dragging to 60 moves the top rail to 60 and the bottom rail by the same 40, from 30 to
        // 70, keeping the gap of 10.
        drag(rails, 60);
        idleUntil(() -> num(cached(twoRail, "targetPosition_T")) == 60);
        // A delta of 0 demands exactly 70.
        assertEquals(70, num(cached(twoRail, "targetPosition_B")), 0);
    }

    static androidx.appcompat.widget.SwitchCompat switchOf(RoomInfoActivity info, String mac) {
        List<View> found = find(deviceCard(info, mac).getRoot(), v -> v instanceof androidx.appcompat.widget.SwitchCompat, true);
        assertFalse("no switch shown", found.isEmpty());
        return (androidx.appcompat.widget.SwitchCompat) found.get(0);
    }

    @Test
    public void aMotorWithoutPositionOpensStopsAndClosesFromItsCardsBar() throws Exception {
        seed();
        await(sdk.doRequestLogin(ACCOUNT, PASSWORD));
        String motor = "5CCF7F000005";          // a type that reports no position
        cloud.state.addProvisionedDevice(sdk.getAccessToken(), motor, "22000001");
        signOut();
        AppHost host = signedIn();
        // The built-in row is opened with "Unassigned" as both its name and its page code.
        RoomInfoActivity info = openRoom(host, "Unassigned", "Unassigned");
        idleUntil(() -> sdk.getDevice(motor) != null);   // the location's list shows it before the device list is in
        String name = DeviceHelper.INSTANCE.getDeviceShortName(sdk.getDevice(motor));
        // Tapping the device's short name opens its card so the bar is shown.
        tap(deviceCard(info, motor).getRoot(), name);
        DeviceSeekBar bar = deviceCard(info, motor).seekBar;
        // Idles inside the poll until the bar is shown and laid out, since the tap points are
        // taken from its width.
        idleUntil(() -> {
            idle();
            return bar.isShown() && bar.getWidth() > 0;
        });
        int[] thirds = {1, 3, 5};        // left, middle, right sixth of the bar
        int[] operations = {1, 2, 0};    // open, stop, close
        for (int i = 0; i < 3; i++) {
            // The bar is fetched again on each pass; for a width of 600, the taps land at x 100,
            // 300 and 500 and must send 1, 2 and 0.
            DeviceSeekBar shown = deviceCard(info, motor).seekBar;
            float x = shown.getWidth() * thirds[i] / 6f, y = shown.getHeight() / 2f;
            touch(shown, MotionEvent.ACTION_DOWN, x, y);
            touch(shown, MotionEvent.ACTION_UP, x, y);
            // A final copy of the expected operation for the lambda.
            int operation = operations[i];
            idleUntil(() -> num(cached(motor, "operation")) == operation);
        }
    }
}
