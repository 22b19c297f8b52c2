package com.solmeno.id3.ui.module.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.solmeno.id3.sdk.data.Device;
import com.solmeno.id3.sdk.data.Room;
import com.solmeno.id3.testing.AppHost;
import com.solmeno.id3.ui.module.home.MainActivity;
import com.solmeno.id3.ui.module.room.RoomSettingActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** Issue 14: the device list and the device picker, from the app's start. */
public class DeviceListJobsTest extends DeviceJobsBase {
    private static final String CURTAIN = "22000000";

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
        java.lang.reflect.Field f = DeviceManageActivity2.class.getDeclaredField("itemTouchHelper");
        f.setAccessible(true);
        java.lang.reflect.Field c = ItemTouchHelper.class.getDeclaredField("mCallback");
        c.setAccessible(true);
        ItemTouchHelper.Callback callback = (ItemTouchHelper.Callback) c.get(f.get(list));
        RecyclerView.ViewHolder source = recycler.findViewHolderForAdapterPosition(from);
        RecyclerView.ViewHolder target = recycler.findViewHolderForAdapterPosition(to);
        if (callback.getMovementFlags(recycler, source) == 0) {
            return false;
        }
        boolean moved = callback.onMove(recycler, source, target);
        tall(recycler);
        return moved;
    }

    /** Lays the list out on a screen tall enough for every row. */
    private static void tall(RecyclerView recycler) {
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
        openSettings(host, loose.getDeviceAlias());
        host.current().finish();
        DeviceManageActivity2 list = host.waitFor(DeviceManageActivity2.class);
        shows(host, "Bedroom");
        tall(list.getRecyclerView());
        List<String> texts = AppHost.texts(list.getRecyclerView());
        assertEquals(List.of("Unassigned", loose.getDeviceAlias(), "Bedroom", first.getDeviceAlias(), second.getDeviceAlias(),
                third.getDeviceAlias()), texts);

        assertTrue("a room header does not move", !drag(list, 2, 3));
        assertTrue(drag(list, 3, 4));                       // first below second
        assertEquals(List.of(second.getMac(), first.getMac(), third.getMac()), macs(sdk.getDeviceListInRoom(bedroom.getCode())));
        assertTrue(drag(list, 4, 5));                       // the same device once more, now from its new place
        assertEquals(List.of(second.getMac(), third.getMac(), first.getMac()), macs(sdk.getDeviceListInRoom(bedroom.getCode())));

        host.click("Add");
        System.out.println("add " + AppHost.dialogTexts());
        assertTrue(AppHost.dialogTexts().size() > 0);
    }

    @Test
    public void thePickerMovesDevicesIntoARoom() throws Exception {
        account();
        Device loose = device("AA0000000021", CURTAIN);
        Device elsewhere = device("AA0000000022", CURTAIN);
        room("Office", elsewhere);
        Room bedroom = room("Bedroom");
        AppHost host = signIn();
        RoomSettingActivity.Launcher.start(host.current(), sdk.getRoom(bedroom.getCode()));   // as the room list starts it
        host.waitFor(RoomSettingActivity.class);
        tap(host, "Add a device");
        DeviceExistActivity picker = host.waitFor(DeviceExistActivity.class);
        shows(host, "Office");
        assertTrue(!AppHost.texts(picker.getWindow().getDecorView()).contains("Bedroom"));
        host.clickRow(loose.getDeviceAlias());
        host.clickRow(elsewhere.getDeviceAlias());
        assertTrue(AppHost.dialogTexts().contains("The device is in another room. Move it here?"));
        host.click("OK");
        host.menu(2);
        idleUntil(() -> sdk.getDeviceListInRoom(bedroom.getCode()).size() == 2);
        host.waitFor(RoomSettingActivity.class);
    }

    @Test
    public void inRuleModeThePickerReturnsEachDevicesTarget() throws Exception {
        account();
        Device blind = device("AA0000000031", CURTAIN);
        room("Office", blind);
        AppHost host = signIn();
        DeviceExistActivity.Companion.startForRules(host.current(), null);   // as the scene and timer settings start it
        DeviceExistActivity picker = host.waitFor(DeviceExistActivity.class);
        shows(host, blind.getDeviceAlias());
        System.out.println("rules " + AppHost.texts(picker.getWindow().getDecorView()));
        host.clickRow(blind.getDeviceAlias());
        host.menu(2);
        android.content.Intent result = org.robolectric.Shadows.shadowOf(picker).getResultIntent();
        com.solmeno.id3.sdk.data.Rule rule = ((List<com.solmeno.id3.sdk.data.Rule>) result.getSerializableExtra("object")).get(0);
        assertEquals(blind.getMac(), rule.getMac());
        System.out.println("rule " + rule.getMac() + " " + rule.getCmdList().size());
    }
}
