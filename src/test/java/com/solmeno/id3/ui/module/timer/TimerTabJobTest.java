/*
 * Drives the home screen's Timer tab through AppHost against the cloud kept by SceneJobsBase. One
 * test gives the location coordinates, seeds three scene timers, checks their order on screen,
 * then calls the tab's add entry and follows its menu to the add screen. The other signs in to a
 * location without coordinates and expects the same call to open the map. Both reach the tab
 * through timerTab, which scans the current activity's fragments.
 */
package com.solmeno.id3.ui.module.timer;

import static org.junit.Assert.assertTrue;

import android.Manifest;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.solmeno.id3.sdk.data.Scene;
import com.solmeno.id3.testing.AppHost;
import com.solmeno.id3.ui.module.home.TimerFragment;
import com.solmeno.id3.ui.module.location.LocationMapActivity;
import com.solmeno.id3.ui.module.scene.SceneJobsBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.List;

/** The Timer tab lists the timers sunrise and sunset first; its "+" needs the location's coordinates. */
public class TimerTabJobTest extends SceneJobsBase {

    /**
     * Returns the first TimerFragment among the current screen's fragments; the current screen
     * must be a FragmentActivity or the cast throws, and a screen without the tab fails the test.
     */
    private static TimerFragment timerTab(AppHost host) {
        for (Fragment f : ((FragmentActivity) host.current()).getSupportFragmentManager().getFragments()) {
            if (f instanceof TimerFragment) {
                return (TimerFragment) f;
            }
        }
        throw new AssertionError("no Timer tab");
    }

    /** Sorted rows; "+" (the tab's add tile calls showAddMenu) offers a scene timer, which opens the add screen. */
    @Test
    public void theTabListsTimersInOrderAndAddsOne() throws Exception {
        accountWithCurtain();
        // Coordinates are set before sign-in so that the add entry offers its menu; the second
        // test leaves them out and gets the map instead.
        await(sdk.doRequestUpdateHome(home.getCode(), home.getName(), "Somewhere", 13.4, 52.5));
        Scene scene = sceneSetting("Open all", 37);
        // Seeded with the fixed time first and sunrise last, so the order checked below comes from
        // the tab's sorting, not from creation order.
        sceneTimer(scene, "8:5:0", "[1]");
        sceneTimer(scene, "1", "[2]");
        sceneTimer(scene, "0", "[3]");
        AppHost host = signIn();
        host.step();
        List<String> texts = AppHost.texts(host.current().getWindow().getDecorView());
        int sunrise = texts.indexOf("Sunrise");
        int sunset = texts.indexOf("Sunset");
        int eight = texts.indexOf("08:05");
        // Positions in the window's text list stand for positions on screen; indexOf gives -1 for
        // a missing text, and sunrise >= 0 together with the strict chain means all three texts
        // must be present.
        assertTrue(texts.toString(), sunrise >= 0 && sunrise < sunset && sunset < eight);
        timerTab(host).showAddMenu();
        host.step();
        host.clickInDialog("Scene timer");
        host.waitFor(TimerAddActivity.class);
        assertTrue(AppHost.texts(host.current().getWindow().getDecorView()).contains("Open all"));
    }

    /** A location without coordinates: "+" opens the map (location allowed) instead of the menu. */
    @Test
    public void withoutCoordinatesTheAddOpensTheMap() throws Exception {
        accountWithCurtain();
        // Ends the session the setup opened, so AppHost.signIn goes through the app's own sign-in;
        // unlike the first test, no coordinates are given.
        await(sdk.doRequestLogout(null));
        // Both location permissions are granted up front, so the map opens without any permission
        // prompt.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        AppHost host = AppHost.signIn(ACCOUNT, PASSWORD);
        timerTab(host).showAddMenu();
        host.waitFor(LocationMapActivity.class);
    }
}
