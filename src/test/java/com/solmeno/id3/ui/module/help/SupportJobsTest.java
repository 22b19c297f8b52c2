/*
 * Checks the drawer's support screens. Each test signs up its own account through the SDK, signs
 * in through the screens and opens one drawer row via fromDrawer. Help must hand the FAQ and video
 * pages to the browser and open feedback. The integrations screen keeps at most one row expanded,
 * and its link goes to the store page until the package manager knows a launcher activity for that
 * app, then starts that activity instead.
 */
package com.solmeno.id3.ui.module.help;

import static com.solmeno.id3.ui.module.login.AccountJobsTest.opened;
import static com.solmeno.id3.ui.module.login.AccountJobsTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import com.solmeno.id3.testing.AppHost;
import com.solmeno.id3.testing.CloudTestBase;
import com.solmeno.id3.ui.module.feedback.FeedbackActivity;
import com.solmeno.id3.ui.module.integration.SystemIntegrationActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Help and the system integrations, from the main screen's drawer. */
public class SupportJobsTest extends CloudTestBase {

    /**
     * Each test passes its own address, so sign-up never meets an existing account; the row is
     * clicked without waiting, and each test waits for its own screen.
     */
    private AppHost fromDrawer(String account, String row) throws Exception {
        await(sdk.doRequestRegist(account, "secret12"));
        AppHost host = AppHost.signIn(account, "secret12");
        host.openDrawer();
        host.clickRow(row);
        return host;
    }

    @Test
    public void helpOpensTheFaqTheVideosAndTheFeedbackScreen() throws Exception {
        AppHost host = fromDrawer("help@example.com", "Help");
        host.waitFor(HelpActivity.class);
        assertTrue(opened(host, "Frequently asked questions").getData().toString().endsWith("/faq"));
        assertTrue(opened(host, "Videos").getData().toString().contains("/videos"));
        host.clickRow("Send feedback");
        host.waitFor(FeedbackActivity.class);
    }

    @Test
    public void anIntegrationExpandsAloneAndItsLinkOpensTheAppOrElseTheStore() throws Exception {
        AppHost host = fromDrawer("link@example.com", "Integrations");
        host.waitFor(SystemIntegrationActivity.class);
        host.clickRow("Amazon Alexa");
        assertTrue(shows(host, "Control your devices by voice with Alexa."));
        assertFalse(shows(host, "IFTTT"));   // an expanded row stands alone
        host.clickRow("Amazon Alexa");
        assertFalse(shows(host, "Control your devices by voice with Alexa."));
        host.clickRow("IFTTT");
        assertTrue(shows(host, "Connect your devices with other services through IFTTT."));
        assertFalse(shows(host, "Control your devices by voice with Alexa."));

        // With no matching app known to the package manager, the link falls back to the store page
        // for the app's package.
        assertEquals("https://play.google.com/store/apps/details?id=com.ifttt.ifttt", opened(host, "Open the app").getData().toString());

        ComponentName ifttt = new ComponentName("com.ifttt.ifttt", "com.ifttt.ifttt.Home");
        // An activity with a MAIN/LAUNCHER filter under the package makes the app resolvable as
        // installed, so the same click now starts it instead of the store page.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(ifttt);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(ifttt, launcher);
        host.clickRow("Open the app");
        // getNextStartedActivity yields the earliest start not yet taken; opened already took the
        // store intent, so this is the click that came after it.
        assertEquals(ifttt, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent());
    }
}
