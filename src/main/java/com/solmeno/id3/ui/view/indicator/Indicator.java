/*
 * Hosts one CommonNavigator filling its whole area and passes page events through to it. Events
 * that arrive before a navigator is set are ignored.
 */
package com.solmeno.id3.ui.view.indicator;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The tab strip over a pager; the navigator draws it. */
public class Indicator extends FrameLayout {
    private CommonNavigator navigator;

    public Indicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonNavigator getNavigator() {
        return navigator;
    }

    public void setNavigator(CommonNavigator navigator) {
        this.navigator = navigator;
        // Replaces any earlier navigator, then builds it at once so its titles appear without an
        // adapter notification.
        removeAllViews();
        addView(navigator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        navigator.build();
    }

    public void onPageScrolled(int position, float positionOffset) {
        if (navigator != null) {
            navigator.onPageScrolled(position, positionOffset);
        }
    }

    public void onPageSelected(int position) {
        if (navigator != null) {
            navigator.onPageSelected(position);
        }
    }
}
