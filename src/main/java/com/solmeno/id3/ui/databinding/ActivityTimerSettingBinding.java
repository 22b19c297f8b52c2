/*
 * Declares the views and model slot that a timer-setting screen's binding exposes: title and value
 * text, hour, minute and week wheels, a week list, a scroll view, two seek bars and three radio
 * buttons. Subclasses implement setModel to bind a TimerSettingXmlModel to these views.
 */
package com.solmeno.id3.ui.databinding;

import android.view.View;
import android.widget.RadioButton;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.solmeno.id3.ui.module.timer.xmlmodel.TimerSettingXmlModel;
import com.solmeno.id3.ui.view.DeviceSeekBar;
import com.solmeno.id3.ui.view.UITextView;
import com.libra.wheelview.LoopView;

public abstract class ActivityTimerSettingBinding extends ViewDataBinding {
    public final UITextView titleView;
    public final UITextView valueView;
    public final LoopView hourWheel;
    public final LoopView minuteWheel;
    public final LoopView weekWheel;
    public final RecyclerView weekList;
    public final NestedScrollView scrollView;
    public final DeviceSeekBar firstSeekBar;
    public final DeviceSeekBar secondSeekBar;
    public final RadioButton radio_first;
    public final RadioButton radio_second;
    public final RadioButton radio_third;
    /**
     * Bound model for subclasses; null until assigned.
     */
    public TimerSettingXmlModel mModel;

    /**
     * Hands the binding component, the root and the count of observed local fields to
     * ViewDataBinding, then keeps each view reference as given for callers.
     */
    public ActivityTimerSettingBinding(Object _bindingComponent, View _root, int _localFieldCount
        , UITextView titleView
        , UITextView valueView
        , LoopView hourWheel
        , LoopView minuteWheel
        , LoopView weekWheel
        , RecyclerView weekList
        , NestedScrollView scrollView
        , DeviceSeekBar firstSeekBar
        , DeviceSeekBar secondSeekBar
        , RadioButton radio_first
        , RadioButton radio_second
        , RadioButton radio_third
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleView = titleView;
        this.valueView = valueView;
        this.hourWheel = hourWheel;
        this.minuteWheel = minuteWheel;
        this.weekWheel = weekWheel;
        this.weekList = weekList;
        this.scrollView = scrollView;
        this.firstSeekBar = firstSeekBar;
        this.secondSeekBar = secondSeekBar;
        this.radio_first = radio_first;
        this.radio_second = radio_second;
        this.radio_third = radio_third;
    }
    public abstract void setModel(TimerSettingXmlModel Model);
}
