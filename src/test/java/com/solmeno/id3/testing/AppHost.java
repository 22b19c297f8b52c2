package com.solmeno.id3.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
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
 * screen it reaches with its visible texts; a screen that finishes returns to the one below it.
 */
public class AppHost {
    private ActivityController<? extends Activity> current;
    /** The screens below the current one, the last started first: a finished screen gives way to them. */
    private final java.util.Deque<ActivityController<? extends Activity>> below = new java.util.ArrayDeque<>();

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

    /** Turns the looper, following started screens, until the current screen is a T (30 s at most: the build host is shared). */
    public <T extends Activity> T waitFor(Class<T> screen) throws ClassNotFoundException {
        long end = System.currentTimeMillis() + 30_000;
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
        // a screen of the system (a permission request, the settings) is not the app's to open:
        // the user comes back from it by hand (comeBack)
        if (next != null && next.getComponent() != null) {
            if (current.get().isFinishing()) {
                current.pause().stop().destroy();
            } else {
                below.push(current.pause().stop());
            }
            if (!bringBack(next)) {
                open(next);
            }
        } else if (current.get().isFinishing() && !below.isEmpty()) {
            current.pause().stop().destroy();
            current = below.pop().restart().resume();
            System.out.println("back to " + current.get().getClass().getSimpleName());
        }
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    private void open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // as the platform does, the screen gets its own copy of the extras, not the caller's objects
        android.os.Parcel parcel = android.os.Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        intent = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        current = Robolectric.buildActivity(screen, intent).setup();
        System.out.println("screen " + screen.getSimpleName() + ": " + texts(current.get().getWindow().getDecorView()));
    }

    /** A singleTask screen still open below gets the intent as a new one (onNewIntent) and the screens above it close, as on a device. */
    private boolean bringBack(Intent intent) {
        ActivityInfo info;
        try {
            info = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(intent.getComponent(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        for (ActivityController<? extends Activity> open : below) {
            if (info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK && open.get().getComponentName().equals(intent.getComponent())
                    && !open.get().isFinishing()) {
                while (below.peek() != open) {
                    below.pop().destroy();
                }
                current = below.pop().newIntent(intent).restart().resume();
                return true;
            }
        }
        return false;
    }

    /**
     * Leaves the current screen once its code has finished it: the screen below gets its result (if it
     * asked for one) and comes back to the front, as the host does.
     */
    public void back() {
        ActivityController<? extends Activity> done = current;
        current = below.pop();
        done.pause();
        try {
            shadowOf(current.get()).receiveResult(done.get().getIntent(), shadowOf(done.get()).getResultCode(), shadowOf(done.get()).getResultIntent());
        } catch (RuntimeException startedForNoResult) {
            // started with startActivity: no result to hand over
        }
        current.restart().resume();
        done.stop().destroy();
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

    /** Opens the current screen's side drawer, as the user's swipe from the edge does. */
    public void openDrawer() {
        List<View> drawers = new ArrayList<>();
        collect(current().getWindow().getDecorView(), v -> v instanceof androidx.drawerlayout.widget.DrawerLayout, drawers);
        ((androidx.drawerlayout.widget.DrawerLayout) drawers.get(0)).openDrawer(android.view.Gravity.START, false);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Steps the app until the condition holds (30 s at most). */
    public void stepUntil(java.util.function.BooleanSupplier condition) throws ClassNotFoundException {
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out on " + texts(current().getWindow().getDecorView()) + " " + dialogTexts());
            }
            step();
        }
    }

    /** The contents of the shown edit fields of the current screen. */
    public List<String> fields() {
        List<View> fields = new ArrayList<>();
        collect(current().getWindow().getDecorView(), v -> v instanceof EditText, fields);
        List<String> texts = new ArrayList<>();
        for (View v : fields) {
            texts.add(((EditText) v).getText().toString());
        }
        return texts;
    }

    /** Clicks the shown view whose text is the given one (or the row it labels), in the dialog shown last if it shows it, else on the current screen. */
    public void click(String text) {
        List<View> found = new ArrayList<>();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            collect(dialog.getWindow().getDecorView(), v -> v instanceof TextView && text.contentEquals(((TextView) v).getText()), found);
        }
        collect(current().getWindow().getDecorView(), v -> v instanceof TextView && text.contentEquals(((TextView) v).getText()), found);
        if (found.isEmpty()) {
            throw new AssertionError("no \"" + text + "\" on " + current().getClass().getSimpleName() + ": " + texts(current().getWindow().getDecorView()));
        }
        tap(found.get(0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the view if it takes clicks (a radio button, a box), or when it has no listener, the first clickable view of the nearest row around it that has one. */
    public static void tap(View view) {
        List<View> clickable = new ArrayList<>();
        if (view.isClickable()) {
            clickable.add(view);
        }
        collect(view, View::hasOnClickListeners, clickable);
        while (clickable.isEmpty() && view.getParent() instanceof View) {
            view = (View) view.getParent();
            collect(view, View::hasOnClickListeners, clickable);
        }
        (clickable.isEmpty() ? view : clickable.get(0)).performClick();
    }

    /** Clicks, in the dialog shown last, the view with this text or else its row's (see clickRow). */
    public void clickInDialog(String text) {
        View window = org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // a list in the dialog makes its rows only when laid out
        window.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        window.layout(0, 0, window.getMeasuredWidth(), window.getMeasuredHeight());
        clickNear(window, text);
    }

    /**
     * Clicks the view with this text on the current screen if it takes clicks, else the control of
     * its row: the nearest enclosing view that takes clicks, or else the first view beside the text
     * that does (a picture, a gear).
     */
    public void clickRow(String text) {
        clickNear(current().getWindow().getDecorView(), text);
    }

    private static void clickNear(View root, String text) {
        List<View> found = new ArrayList<>();
        collect(root, v -> v instanceof TextView && text.contentEquals(((TextView) v).getText()), found);
        if (found.isEmpty()) {
            throw new AssertionError("no \"" + text + "\" in " + texts(root));
        }
        View target = found.get(0).hasOnClickListeners() ? found.get(0) : null;
        for (View v = found.get(0); target == null && v.getParent() instanceof ViewGroup; v = (View) v.getParent()) {
            ViewGroup row = (ViewGroup) v.getParent();
            target = row.hasOnClickListeners() ? row : null;
            for (int i = 0; target == null && i < row.getChildCount(); i++) {
                target = row.getChildAt(i).hasOnClickListeners() ? row.getChildAt(i) : null;
            }
        }
        if (target == null) {
            throw new AssertionError("nothing to click beside \"" + text + "\"");
        }
        target.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Once the current screen finishes, the one below comes back with its result (see back()), as a T. */
    public <T extends Activity> T back(Class<T> screen) {
        long end = System.currentTimeMillis() + 10_000;
        while (!current().isFinishing() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        back();
        shadowOf(Looper.getMainLooper()).idle();
        return screen.cast(current());
    }

    /** The user comes back to the current screen from another app (e.g. the system's Wi-Fi settings). */
    public void comeBack() {
        current.pause().stop().restart().start().resume().windowFocusChanged(true);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The current screen is built anew, as on a rotation. */
    public void rotate() {
        current = current.recreate();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Selects the current screen's options-menu item with this id. */
    public void menu(int itemId) {
        shadowOf(current()).clickMenuItem(itemId);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of the dialog shown last, if it is showing, else an empty list. */
    public static List<String> dialogTexts() {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? new ArrayList<>() : texts(dialog.getWindow().getDecorView());
    }

    /** The shown views under view (itself first) that pass the test, in layout order. */
    public static void collect(View view, java.util.function.Predicate<View> test, List<View> into) {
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
