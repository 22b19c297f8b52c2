package unnamed;

import android.view.View;

/** Keeps a full-screen overlay clear of the system bars: the status bar above, the navigation bar below. */
public class ViewLayoutAdapter {
    public static void setIntValue(View view, int top) {
        view.setPadding(view.getPaddingLeft(), top, view.getPaddingRight(), view.getPaddingBottom());
    }

    public static void setFloatValue(View view, float bottom) {
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), (int) bottom);
    }
}
