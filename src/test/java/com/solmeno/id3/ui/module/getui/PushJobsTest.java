/*
 * Drives push delivery and the message screens end to end: after an SDK sign-up and a sign-in
 * through the screens, two messages delivered through PushService are caught on the default
 * EventBus by Listener. The Messages screen from the drawer must then list the later-dated message
 * first, open it, and clear both. The listener is registered only around the two deliveries, so
 * its count covers those posts alone.
 */
package com.solmeno.id3.ui.module.getui;

import static com.solmeno.id3.ui.module.login.AccountJobsTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.solmeno.id3.testing.AppHost;
import com.solmeno.id3.testing.CloudTestBase;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;

import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import cloud.PushService;
import unnamed.PushMessage;

/** Push messages reach the store and the open screens, and the message screens list, show and clear them. */
public class PushJobsTest extends CloudTestBase {

    /**
     * Collects every PushMessage posted while it is registered; the copy-on-write list accepts
     * adds from whatever thread posts the event.
     */
    public static class Listener {
        final List<PushMessage> heard = new CopyOnWriteArrayList<>();

        @Subscribe
        public void on(PushMessage message) {
            heard.add(message);
        }
    }

    @Test
    public void messagesAreStoredListedNewestFirstShownAndCleared() throws Exception {
        await(sdk.doRequestRegist("push@example.com", "secret12"));
        AppHost host = AppHost.signIn("push@example.com", "secret12");
        Listener listener = new Listener();
        EventBus.getDefault().register(listener);
        // The two dates are 600,000 ms (ten minutes) apart, so ordering by date puts "Newer" above
        // "Older".
        PushService.deliver("Older", "The first message", new Date(1_000_000_000_000L));
        PushService.deliver("Newer", "The second message", new Date(1_000_000_600_000L));
        EventBus.getDefault().unregister(listener);
        assertEquals(2, listener.heard.size());

        host.openDrawer();
        host.clickRow("Messages");
        host.waitFor(PushMessagesActivity.class);
        // the newest first (the screen lays out its first row here)
        List<String> texts = AppHost.texts(host.current().getWindow().getDecorView());
        // The text right after "Clear" in the flattened view texts is the first list row, so this
        // checks newest-first order by position.
        assertEquals("Newer", texts.get(texts.indexOf("Clear") + 1));
        assertEquals(2, ((PushMessagesActivity) host.current()).getRecyclerView().getAdapter().getItemCount());

        host.clickRow("Newer");
        host.waitFor(PushMessageActivity.class);
        assertTrue(shows(host, "The second message"));
        host.current().finish();
        host.back();

        // Menu item 2, confirmed with OK, must empty both the visible list and the push list held
        // by PushManager.
        host.menu(2);
        host.clickInDialog("OK");
        assertFalse(shows(host, "Newer"));
        assertTrue(unnamed.PushManager.Companion.getInstance().getPushList().isEmpty());
    }
}
