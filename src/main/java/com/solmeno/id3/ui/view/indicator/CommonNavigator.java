/*
 * Builds the tab title row from a NavigatorAdapter and forwards page events to the titles and to
 * the indicator. setAdapter registers build as the adapter's observer, so each adapter
 * notification rebuilds the whole row; Indicator also calls build after attaching this view.
 * titleViews is the shared state: build fills it, the indicator receives it for positions, and
 * both page callbacks index into it.
 */
package com.solmeno.id3.ui.view.indicator;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.acomaxhome.app.acomax.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.NavigatorAdapter;
import unnamed.PagerIndicator;
import unnamed.PagerTitleView;

/** A row of tab titles with an indicator under them; in adjust mode the titles share the width. */
public class CommonNavigator extends FrameLayout {
    private final List<View> titleViews = new ArrayList<>();
    private NavigatorAdapter adapter;
    private PagerIndicator indicator;
    private boolean adjustMode;
    private int selected;

    public CommonNavigator(Context context) {
        super(context);
    }

    public boolean isAdjustMode() {
        return adjustMode;
    }

    public void setAdjustMode(boolean adjustMode) {
        this.adjustMode = adjustMode;
    }

    public NavigatorAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(NavigatorAdapter adapter) {
        this.adapter = adapter;
        // The adapter must be non-null here. Its observer is build, which then runs on every
        // adapter change.
        adapter.setObserver(this::build);
    }

    void build() {
        // Removes the old row and titles first, so a rebuild does not stack a second row.
        removeAllViews();
        titleViews.clear();
        if (adapter == null) {
            return;
        }
        // Adjust mode uses the non-scrolling layout. Because inflate attaches the layout to this
        // view, it returns this view as root.
        View root = LayoutInflater.from(getContext()).inflate(adjustMode ? R.layout.layout_pager_navigator_no_scroll
                : R.layout.layout_pager_navigator, this);
        LinearLayout titles = root.findViewById(R.id.title_container);
        for (int i = 0; i < adapter.getCount(); i++) {
            View title = (View) adapter.getTitleView(getContext(), i);
            titleViews.add(title);
            // Zero width with weight 1 shares the row equally; otherwise each title keeps its own
            // width.
            titles.addView(title, adjustMode ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        indicator = adapter.getIndicator(getContext());
        if (indicator != null) {
            ((FrameLayout) root.findViewById(R.id.indicator_container)).addView((View) indicator);
            // The indicator gets the same list, so it reads title edges from the very views in the
            // row.
            indicator.onPositionDataProvide(titleViews);
        }
    }

    void onPageScrolled(int position, float positionOffset) {
        if (indicator != null) {
            indicator.onPageScrolled(position, positionOffset);
        }
        int count = titleViews.size();
        // Acts only between two pages: offset zero, or the last page, leaves no neighbour to
        // enter. leftToRight is always passed as true.
        if (positionOffset > 0 && position + 1 < count) {
            ((PagerTitleView) titleViews.get(position)).onLeave(position, count, positionOffset, true);
            ((PagerTitleView) titleViews.get(position + 1)).onEnter(position + 1, count, positionOffset, true);
        }
    }

    void onPageSelected(int position) {
        int count = titleViews.size();
        // selected starts at 0. Both bound checks cover a list shorter than the stored or the new
        // index, for example before build or after a rebuild with fewer titles.
        if (selected < count) {
            ((PagerTitleView) titleViews.get(selected)).onDeselected(selected, count);
        }
        selected = position;
        if (position < count) {
            ((PagerTitleView) titleViews.get(position)).onSelected(position, count);
        }
    }
}
