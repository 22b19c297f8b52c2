/*
 * Tests the device list (DeviceManageActivity2) and the device picker (DeviceExistActivity), each
 * starting from a signed-in app. Each test builds the account, devices and rooms through
 * DeviceJobsBase's helpers, drives the screens through AppHost, and then checks the SDK's cache
 * (`sdk`) or the picker's result intent. The private helpers play a list drag through the
 * ItemTouchHelper's own callback, lay the recycler out tall, find a row's seek bars and send it
 * synthetic touches, and read the picker's selected rules back as name-to-data maps. Order
 * matters: a drag or a row lookup finds view holders only for rows that are bound, so tall must
 * run first.
 */
package com.solmeno.id3.ui.module.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.solmeno.id3.sdk.MQManager;
import com.solmeno.id3.sdk.data.Device;
import com.solmeno.id3.sdk.data.Room;
import com.solmeno.id3.testing.AppHost;
import com.solmeno.id3.ui.module.home.MainActivity;
import com.solmeno.id3.ui.module.room.RoomSettingActivity;
import com.solmeno.id3.ui.view.DeviceSeekBar;

import org.junit.Test;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import cloud.CloudHttp;

/** The device list and the device picker, from the app's start. */
public class DeviceListJobsTest extends DeviceJobsBase {
    /**
     * Code passed as the second argument of device(...) for most devices built here; the tests
     * tell devices apart only by MAC and alias.
     */
    private static final String CURTAIN = "22000000";

    /**
     * Keeps the devices' order, so an assertion compares row order by MAC rather than by Device
     * equality.
     */
    private static List<String> macs(List<Device> devices) {
        List<String> out = new ArrayList<>();
        for (Device d : devices) {
            out.add(d.getMac());
        }
        return out;
    }

    /** The drag a finger makes from one row onto another, as the list's ItemTouchHelper hands it on. */
    private static boolean drag(DeviceManageActivity2 list, int from, int to) throws Exception {
        RecyclerView recycler = list.getRecyclerView();
        // Reads the activity's private itemTouchHelper and then ItemTouchHelper's private
        // mCallback, so the test calls the same callback a finger would; renaming either field
        // makes getDeclaredField throw NoSuchFieldException.
        java.lang.reflect.Field f = DeviceManageActivity2.class.getDeclaredField("itemTouchHelper");
        f.setAccessible(true);
        java.lang.reflect.Field c = ItemTouchHelper.class.getDeclaredField("mCallback");
        c.setAccessible(true);
        ItemTouchHelper.Callback callback = (ItemTouchHelper.Callback) c.get(f.get(list));
        // Positions are adapter positions, with room headers counted, and a holder is null unless
        // that row was laid out.
        RecyclerView.ViewHolder source = recycler.findViewHolderForAdapterPosition(from);
        RecyclerView.ViewHolder target = recycler.findViewHolderForAdapterPosition(to);
        // Movement flags of zero mean the row cannot be picked up at all, as for a room header, so
        // onMove is never reached and the drag counts as refused.
        if (callback.getMovementFlags(recycler, source) == 0) {
            return false;
        }
        // onMove's return value tells whether the adapter took the swap; dropping a device onto a
        // header returns false.
        boolean moved = callback.onMove(recycler, source, target);
        // Laying out again puts the holders at their new positions; the next drag in the test
        // starts from the moved row's new index and depends on this.
        tall(recycler);
        return moved;
    }

    /** Lays the list out on a screen tall enough for every row. */
    private static void tall(RecyclerView recycler) {
        // An exact height of 4000 px is enough to bind every row these tests create, so
        // findViewHolderForAdapterPosition finds each one.
        recycler.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(4000, android.view.View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1080, 4000);
    }

    @Test
    public void theListGroupsByRoomOpensSettingsAndReordersWithinARoom() throws Exception {
        account();
        Device loose = device("AA0000000011", CURTAIN);
        Device first = device("AA0000000012", CURTAIN);
        Device second = device("AA0000000013", CURTAIN);
        Device third = device("AA0000000014", CURTAIN);
        Room bedroom = room("Bedroom", first, second, third);
        AppHost host = signIn();
        // Opens the unassigned device's settings and finishes that screen, so the test waits on
        // the device list it passed through.
        openSettings(host, loose.getDeviceAlias());
        host.current().finish();
        DeviceManageActivity2 list = host.waitFor(DeviceManageActivity2.class);
        shows(host, "Bedroom");
        tall(list.getRecyclerView());
        // The expected adapter positions are 0 Unassigned, 1 loose, 2 Bedroom, then 3, 4 and 5 for
        // the room's devices, in the order room(...) was given them.
        List<String> texts = AppHost.texts(list.getRecyclerView());
        assertEquals(List.of("Unassigned", loose.getDeviceAlias(), "Bedroom", first.getDeviceAlias(), second.getDeviceAlias(),
                third.getDeviceAlias()), texts);
        assertEquals("nothing says the list is empty", List.of(), AppHost.texts(list.getBinding().placeholderLayout));

        // Position 2 is the Bedroom header, so its movement flags are zero.
        assertTrue("a room header does not move", !drag(list, 2, 3));
        assertTrue("a device does not move onto its room's header", !drag(list, 3, 2));
        // Moving position 3 (first) onto 4 (second) swaps them, and the SDK's room order becomes
        // second, first, third.
        assertTrue(drag(list, 3, 4));                       // first below second
        assertEquals(List.of(second.getMac(), first.getMac(), third.getMac()), macs(sdk.getDeviceListInRoom(bedroom.getCode())));
        // first now sits at 4; dropping it on 5 (third) gives second, third, first, which shows
        // the reorder is saved after every move.
        assertTrue(drag(list, 4, 5));                       // the same device once more, now from its new place
        assertEquals(List.of(second.getMac(), third.getMac(), first.getMac()), macs(sdk.getDeviceListInRoom(bedroom.getCode())));

        host.click("Add");
        System.out.println("add " + AppHost.dialogTexts());
        // Checks only that Add brings up a dialog with some text.
        assertTrue(AppHost.dialogTexts().size() > 0);
    }

    @Test
    public void aLocationSharedByAnotherAccountListsItsDevicesWithoutTheAddButton() throws Exception {
        // ACCOUNT must exist before the owner can share a home with it.
        await(sdk.doRequestRegist(ACCOUNT, PASSWORD));
        signUpAndIn("owner@example.com", PASSWORD);
        // Loads the owner's areas so that device(...) and getHomeList() work against the owner's
        // home.
        await(sdk.getAreasWithDevices());
        Device shared = device("AA0000000041", CURTAIN);
        com.solmeno.id3.sdk.data.Home home = sdk.getHomeList().get(0);
        // Shares the owner's first home, which holds the device just made, with ACCOUNT.
        await(sdk.doRequestShareHomeAuthority(ACCOUNT, new ArrayList<>(List.of(home))));
        AppHost host = signIn();
        host.waitFor(MainActivity.class);
        // The shared home arrives asynchronously, so the test waits for it before making it
        // current.
        idleUntil(() -> sdk.getHomeList().stream().anyMatch(h -> h.getCode().equals(home.getCode())));
        sdk.setCurrentHome(home.getCode());   // as a row of the location list makes it current
        host.click("Back");
        ((MainActivity) host.current()).getBinding().B.performClick();
        DeviceManageActivity2 list = host.waitFor(DeviceManageActivity2.class);
        shows(host, shared.getDeviceAlias());
        // A shared location hides the add button, while the placeholder layout stays visible with
        // no text in it.
        assertEquals(View.GONE, list.getBinding().addButton.getVisibility());
        assertEquals(View.VISIBLE, list.getBinding().placeholderLayout.getVisibility());
        assertEquals("nothing says the list is empty", List.of(), AppHost.texts(list.getBinding().placeholderLayout));
    }

    @Test
    public void aDeviceMovedAtTheCloudShowsUnderItsNewRoomWhileTheListIsOpen() throws Exception {
        account();
        Device moved = device("AA0000000051", CURTAIN);
        // The room starts empty, so the device can appear under it only after the cloud-side move.
        Room loft = room("Loft");
        AppHost host = signIn();
        host.click("Back");   // the drawer, then its Devices row
        ((MainActivity) host.current()).getBinding().B.performClick();
        DeviceManageActivity2 list = host.waitFor(DeviceManageActivity2.class);
        shows(host, moved.getDeviceAlias());
        // The move reaches the list as a pushed update, so the MQ connection has to be up before
        // the request is sent.
        host.stepUntil(() -> MQManager.getInstance().isConnected());
        // another phone of the account moves it: the stand-in's API, not this app's SDK
        HttpURLConnection post = (HttpURLConnection) new URL("http://127.0.0.1:" + CloudHttp.PORT + "/api/bindDeviceToArea").openConnection();
        post.setDoOutput(true);
        // Authenticates with the SDK's own access token, so the request acts on the same account
        // as the app.
        post.setRequestProperty("Authorization", "Bearer " + sdk.getAccessToken());
        post.getOutputStream().write(("{\"areaId\":\"" + loft.getCode() + "\",\"areaType\":3,\"mac\":\"" + moved.getMac() + "\"}").getBytes());
        // A 200 only says the cloud accepted the move; the list update is checked next.
        assertEquals(200, post.getResponseCode());
        shows(host, "Loft");
        // Once the device is in Loft nothing is unassigned, so no Unassigned header is left, only
        // Loft and its device.
        assertEquals(List.of("Loft", moved.getDeviceAlias()), AppHost.texts(list.getRecyclerView()));
    }

    @Test
    public void thePickerMovesDevicesIntoARoom() throws Exception {
        account();
        Device loose = device("AA0000000021", CURTAIN);
        Device elsewhere = device("AA0000000022", CURTAIN);
        // The Office device gives the picker a device that already belongs to another room.
        room("Office", elsewhere);
        Room bedroom = room("Bedroom");
        AppHost host = signIn();
        RoomSettingActivity.Launcher.start(host.current(), sdk.getRoom(bedroom.getCode()));   // as the room list starts it
        host.waitFor(RoomSettingActivity.class);
        tap(host, "Add a device");
        host.waitFor(DeviceExistActivity.class);
        host.rotate();                     // the screen turns: what is picked still goes to the room
        // Rotation recreates the activity, so the picker is fetched after it rather than before.
        DeviceExistActivity picker = (DeviceExistActivity) host.current();
        shows(host, "Office");
        // The picker lists devices of other rooms under their room's name but never the target
        // room itself.
        assertTrue(!AppHost.texts(picker.getWindow().getDecorView()).contains("Bedroom"));
        host.clickRow(loose.getDeviceAlias());
        host.clickRow(elsewhere.getDeviceAlias());
        // Picking a loose device asks nothing; only the device already in Office brings up the
        // move question.
        assertTrue(AppHost.dialogTexts().contains("The device is in another room. Move it here?"));
        host.click("OK");
        host.menu(2);
        // menu(2) confirms the pick; the move is asynchronous, so the test waits until Bedroom
        // holds both devices.
        idleUntil(() -> sdk.getDeviceListInRoom(bedroom.getCode()).size() == 2);
        host.waitFor(RoomSettingActivity.class);
    }

    /** The shown position bar (first) and angle bar of the device's row. */
    private static List<DeviceSeekBar> bars(DeviceExistActivity picker, String name) {
        List<View> bars = new ArrayList<>();
        // collect walks the row's subtree, and the bars come back in the order it finds them.
        AppHost.collect(row(picker, name), v -> v instanceof DeviceSeekBar, bars);
        List<DeviceSeekBar> out = new ArrayList<>();
        bars.forEach(v -> out.add((DeviceSeekBar) v));
        return out;
    }

    private static View row(DeviceExistActivity picker, String name) {
        List<View> rows = new ArrayList<>();
        // Takes the first direct child of the RecyclerView whose texts include the name; if none
        // matches, get(0) throws IndexOutOfBoundsException.
        AppHost.collect(picker.getRecyclerView().getRecyclerView(), v -> v.getParent() instanceof RecyclerView && AppHost.texts(v).contains(name), rows);
        return rows.get(0);
    }

    /** A finger on the bar: a tap at x (in percent of its width), or a slide from its start to x. */
    private static void touch(AppHost host, DeviceSeekBar bar, int percent, boolean slide) throws Exception {
        // For example, a bar 1000 px wide with percent 60 gives x = 600, and y is its vertical
        // middle.
        float x = bar.getWidth() * percent / 100f, y = bar.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        for (int action : slide ? new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}
                : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // A slide puts DOWN at x = 1, the left end, then MOVE and UP at x; a tap puts both
            // DOWN and UP at x, and every event shares one timestamp.
            MotionEvent e = MotionEvent.obtain(now, now, action, action == MotionEvent.ACTION_DOWN && slide ? 1 : x, y, 0);
            bar.dispatchTouchEvent(e);
            e.recycle();
        }
        // Running the pending main-thread work lets the bar's listeners update the picker's rules
        // before the test reads them.
        host.step();
    }

    /** The commands of the device's rule, as the picker holds it. */
    private static Map<String, Object> cmds(DeviceExistActivity picker, Device device) {
        // Map equality ignores order, so the TreeMap only keeps the keys sorted when an assertion
        // fails.
        Map<String, Object> out = new TreeMap<>();
        for (com.solmeno.id3.sdk.data.Rule rule : picker.getSelectedRules()) {
            // Only this device's rules count; if two rules share its MAC, a later command of the
            // same name overwrites the earlier one.
            if (rule.getMac().equals(device.getMac())) {
                for (Object cmd : rule.getCmdList()) {
                    // Each command must be a DataCmd, or the cast throws ClassCastException.
                    out.put(((com.solmeno.id3.sdk.data.Cmd.DataCmd<?>) cmd).getName(), ((com.solmeno.id3.sdk.data.Cmd.DataCmd<?>) cmd).getData());
                }
            }
        }
        return out;
    }

    @Test
    public void inRuleModeThePickerReturnsEachDevicesTarget() throws Exception {
        account();
        // The trailing name and value pairs become the device's first reported state: stopped at
        // position 0 here.
        Device blind = device("AA0000000031", CURTAIN, "currentState", 4, "currentPosition", 0, "type", 2);
        Device sw = device("AA0000000032", "22000007", "operation", 0, "type", 2);
        room("Office", blind, sw);
        AppHost host = signIn();
        // The second argument is null, so the picker starts with nothing selected.
        DeviceExistActivity.Companion.startForRules(host.current(), null);   // as the scene and timer settings start it
        DeviceExistActivity picker = host.waitFor(DeviceExistActivity.class);
        shows(host, blind.getDeviceAlias());

        // a blind: its bar's left end opens it, a slide sets the position, the angle bar the tilt, favourite replaces them
        host.clickRow(blind.getDeviceAlias());
        List<DeviceSeekBar> blindBars = bars(picker, blind.getDeviceAlias());
        // A tap at 5% lands on the bar's left end, which the test expects to mean fully open:
        // position 100, angle 0.
        touch(host, blindBars.get(0), 5, false);
        assertEquals(Map.of("targetAngle", 0, "targetPosition", 100), cmds(picker, blind));
        touch(host, blindBars.get(0), 60, true);
        // The angle bar is the second bar found in the row.
        touch(host, blindBars.get(1), 45, true);
        assertEquals(Map.of("targetAngle", 45, "targetPosition", 60), cmds(picker, blind));
        List<View> radios = new ArrayList<>();
        AppHost.collect(row(picker, blind.getDeviceAlias()), v -> v instanceof android.widget.RadioButton, radios);
        radios.get(0).performClick();
        host.step();
        // The first radio button replaces both targets with a single operation, 12.
        assertEquals(Map.of("operation", 12), cmds(picker, blind));

        // a switch: its toggle
        host.clickRow(sw.getDeviceAlias());
        List<View> toggles = new ArrayList<>();
        AppHost.collect(row(picker, sw.getDeviceAlias()), v -> v instanceof com.solmeno.id3.ui.view.SwitchButton, toggles);
        toggles.get(0).performClick();
        host.step();

        host.menu(2);
        android.content.Intent result = org.robolectric.Shadows.shadowOf(picker).getResultIntent();
        // The rules come back under the "object" extra in the order the devices were picked: the
        // blind, then the switch.
        List<com.solmeno.id3.sdk.data.Rule> rules = (List<com.solmeno.id3.sdk.data.Rule>) result.getSerializableExtra("object");
        assertEquals(List.of(blind.getMac(), sw.getMac()), List.of(rules.get(0).getMac(), rules.get(1).getMac()));
        // The toggle's one click sets operation 1, read from the picker after the result is out.
        assertEquals(Map.of("operation", 1), cmds(picker, sw));
    }
}
