package cloud;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import unnamed.Push;
import unnamed.PushManager;

/**
 * Stand-in for the push service: it delivers a message to the app's PushManager, as the service's
 * receiver would, with a message id and the time it arrived.
 */
public class PushService {
    private static int sent;

    public static Push deliver(String title, String content, Date at) {
        Push push = new Push();
        push.setMessageId("M" + (++sent));
        push.setTitle(title);
        push.setContent(content);
        push.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(at));
        PushManager.Companion.getInstance().onReceive(push);
        return push;
    }
}
