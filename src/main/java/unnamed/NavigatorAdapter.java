/*
 * An abstract source of a navigator's tab count, title views and indicator. It holds at most one
 * observer, which notifyDataSetChanged runs; without one the call does nothing.
 */
package unnamed;

import android.content.Context;

/** Supplies a navigator's tab titles and indicator. */
public abstract class NavigatorAdapter {
    private Runnable observer;

    public abstract int getCount();

    public abstract PagerTitleView getTitleView(Context context, int index);

    public abstract PagerIndicator getIndicator(Context context);

    /**
     * Setting a new observer replaces the earlier one, and null removes it.
     */
    public void setObserver(Runnable observer) {
        this.observer = observer;
    }

    public void notifyDataSetChanged() {
        if (observer != null) {
            observer.run();
        }
    }
}
