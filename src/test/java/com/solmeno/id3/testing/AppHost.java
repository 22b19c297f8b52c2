package com.solmeno.id3.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.solmeno.id3.ui.module.home.MainActivity;
import com.solmeno.id3.ui.module.login.SignInActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs the app as its host would under Robolectric: launches the manifest's launcher activity,
 * then turns the main looper and opens each screen that the current one starts, printing every
 * screen it reaches with its visible texts.
 */
public class AppHost {
    private ActivityController<? extends Activity> current;
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();

    /** Launches the activity that the manifest names for MAIN / LAUNCHER. */
    public static AppHost launch() throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
        AppHost host = new AppHost();
        host.open(main.setClassName(app, found.get(0).activityInfo.name));
        return host;
    }

    public Activity current() {
        return current.get();
    }

    /** Turns the looper, following started screens, until the current screen is a T (10 s at most). */
    public <T extends Activity> T waitFor(Class<T> screen) throws ClassNotFoundException {
        long end = System.currentTimeMillis() + 10_000;
        while (!screen.isInstance(current())) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("still on " + current().getClass().getSimpleName() + ", not " + screen.getSimpleName());
            }
            step();
        }
        return screen.cast(current());
    }

    /** Lets time pass on the main looper and opens the next started screen, if any. */
    public void step() throws ClassNotFoundException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next != null && next.getComponent() == null) {
            System.out.println("not followed (a system or other app's screen): " + next);
        } else if (next != null) {
            if (current.get().isFinishing()) {
                stack.remove(current);
                current.pause().stop().destroy();
            }
            if (!bringBack(next)) {
                open(next);
            }
        }
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    private void open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        current = Robolectric.buildActivity(screen, intent).setup();
        stack.add(current);
        System.out.println("screen " + screen.getSimpleName() + ": " + texts(current.get().getWindow().getDecorView()));
    }

    /** A singleTask screen still open gets the intent as a new one (onNewIntent), as on a device. */
    private boolean bringBack(Intent intent) {
        for (ActivityController<? extends Activity> open : stack) {
            ActivityInfo info;
            try {
                info = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(intent.getComponent(), 0);
            } catch (android.content.pm.PackageManager.NameNotFoundException e) {
                return false;
            }
            if (open.get().getComponentName().equals(intent.getComponent()) && !open.get().isFinishing()
                    && info != null && info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK) {
                if (!current.get().isFinishing()) {
                    current.pause().stop();
                }
                current = open;
                open.newIntent(intent);
                return true;
            }
        }
        return false;
    }

    /** The user leaves the current screen and comes back to it (onStop, then onStart again). */
    public void restart() {
        current.pause().stop().restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** From the start, signs in through the sign-in screen with an account the stand-in knows, up to the main screen. */
    public static AppHost signIn(String account, String password) throws ClassNotFoundException {
        AppHost host = launch();
        host.waitFor(SignInActivity.class);
        host.type(0, account);
        host.type(1, password);
        host.click("Sign in");
        host.waitFor(MainActivity.class);
        return host;
    }

    /** Types into the index-th shown edit field of the current screen. */
    public void type(int index, String text) {
        List<View> fields = new ArrayList<>();
        collect(current().getWindow().getDecorView(), v -> v instanceof EditText, fields);
        ((EditText) fields.get(index)).setText(text);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the shown view whose text is the given one (or the row it labels), on the current screen. */
    public void click(String text) {
        List<View> found = new ArrayList<>();
        collect(current().getWindow().getDecorView(), v -> v instanceof TextView && text.contentEquals(((TextView) v).getText()), found);
        if (found.isEmpty()) {
            throw new AssertionError("no \"" + text + "\" on " + current().getClass().getSimpleName() + ": " + texts(current().getWindow().getDecorView()));
        }
        tap(found.get(0));
    }

    /** Clicks the view, or when it has no listener, the first clickable view of the nearest row around it that has one. */
    public static void tap(View view) {
        List<View> clickable = new ArrayList<>();
        collect(view, View::hasOnClickListeners, clickable);
        while (clickable.isEmpty() && view.getParent() instanceof View) {
            view = (View) view.getParent();
            collect(view, View::hasOnClickListeners, clickable);
        }
        (clickable.isEmpty() ? view : clickable.get(0)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void collect(View view, java.util.function.Predicate<View> test, List<View> into) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (test.test(view)) {
            into.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), test, into);
            }
        }
    }

    /** The texts of the shown text views, in layout order. */
    public static List<String> texts(View view) {
        List<View> shown = new ArrayList<>();
        collect(view, v -> v instanceof TextView && ((TextView) v).getText().length() > 0, shown);
        List<String> texts = new ArrayList<>();
        for (View v : shown) {
            texts.add(((TextView) v).getText().toString());
        }
        return texts;
    }
}
