/*
 * Replaces the smooth scroller so that programmatic scrolls run at a fixed, slower pace. A flag,
 * read by canScrollVertically, lets callers freeze vertical scrolling.
 */
package com.solmeno.id3.ui.view.flodingcell;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/** A vertical list manager with a slower smooth scroll and scrolling that can be locked. */
public class ScrollSpeedLinearLayoutManger extends LinearLayoutManager {
    private static final float MILLIS_PER_INCH = 100f;
    private boolean scrollEnabled = true;

    public ScrollSpeedLinearLayoutManger(Context context) {
        super(context);
    }

    public void setScrollEnabled(boolean scrollEnabled) {
        this.scrollEnabled = scrollEnabled;
    }

    @Override
    public boolean canScrollVertically() {
        // While the flag is off the RecyclerView sees no vertical scrolling, so user drags do not
        // move the list.
        return scrollEnabled && super.canScrollVertically();
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // Milliseconds per pixel. At 480 dpi this gives 100 / 480 ≈ 0.21 ms, so 1000
                // pixels take about 208 ms.
                return MILLIS_PER_INCH / displayMetrics.densityDpi;
            }
        };
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }
}
