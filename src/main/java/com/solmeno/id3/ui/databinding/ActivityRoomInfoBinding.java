package com.solmeno.id3.ui.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.solmeno.id3.ui.view.NoScrollViewPager;
import com.solmeno.id3.ui.view.indicator.Indicator;

/**
 * Base for the room pager screen: the tab strip and the pager, indicator first as the subclass
 * passes them.
 */
public abstract class ActivityRoomInfoBinding extends ViewDataBinding {
    public final Indicator indicator;

    public final NoScrollViewPager viewpager;

    public ActivityRoomInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
            Indicator indicator, NoScrollViewPager viewpager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.indicator = indicator;
        this.viewpager = viewpager;
    }
}
