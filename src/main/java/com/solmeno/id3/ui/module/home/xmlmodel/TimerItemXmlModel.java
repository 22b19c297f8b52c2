/*
 * Holds one timer card's state: observables the layout binds to and four click listeners that stay
 * null until set. The observable fields are final and handed out by accessors without a get
 * prefix, so Kotlin sees them as functions, not properties. The listeners keep getXxx and setXxx
 * pairs. Which face shows, and whether the switch is on, are plain flags that only change when a
 * caller sets them.
 */
package com.solmeno.id3.ui.module.home.xmlmodel;

import android.view.View;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.solmeno.id3.ui.base.BaseXmlModel;

/**
 * One card of item_timer on the Timer tab. TimerFragment reads the fields in function form
 * (model.title().set(..)) and sets the listeners with setXxxClick { }. iconRes is the sunrise or
 * sunset icon (a drawable resource; null = none); the card shows its front face at first.
 */
public class TimerItemXmlModel extends BaseXmlModel {
    /**
     * addView, switchOn and limitReached start false; timeVisible and frontVisible start true and
     * backVisible false, until a caller flips them.
     */
    private final ObservableBoolean addView = new ObservableBoolean(false);
    /**
     * Typed Object, so the holder accepts any value; nothing here checks that it is a resource.
     */
    private final ObservableField<Object> iconRes = new ObservableField<>();
    private final ObservableBoolean timeVisible = new ObservableBoolean(true);
    private final ObservableField<String> title = new ObservableField<>("");
    private final ObservableField<String> subtitle = new ObservableField<>("");
    private final ObservableField<String> repeatText = new ObservableField<>("");
    private final ObservableBoolean switchOn = new ObservableBoolean(false);
    private final ObservableBoolean frontVisible = new ObservableBoolean(true);
    private final ObservableBoolean backVisible = new ObservableBoolean(false);
    private final ObservableBoolean limitReached = new ObservableBoolean(false);
    private View.OnClickListener itemClick;
    private View.OnClickListener switchClick;
    private View.OnClickListener closeClick;
    private View.OnClickListener settingClick;

    /**
     * Each accessor returns the same instance every time, so set calls on a kept reference still
     * reach the bound card.
     */
    public ObservableBoolean addView() { return addView; }
    public ObservableField<Object> iconRes() { return iconRes; }
    public ObservableBoolean timeVisible() { return timeVisible; }
    public ObservableField<String> title() { return title; }
    public ObservableField<String> subtitle() { return subtitle; }
    public ObservableField<String> repeatText() { return repeatText; }
    public ObservableBoolean switchOn() { return switchOn; }
    public ObservableBoolean frontVisible() { return frontVisible; }
    public ObservableBoolean backVisible() { return backVisible; }
    public ObservableBoolean limitReached() { return limitReached; }

    /**
     * Each setter simply replaces the field; nothing is chained, and null clears it.
     */
    public View.OnClickListener getItemClick() { return itemClick; }
    public void setItemClick(View.OnClickListener l) { itemClick = l; }
    public View.OnClickListener getSwitchClick() { return switchClick; }
    public void setSwitchClick(View.OnClickListener l) { switchClick = l; }
    public View.OnClickListener getCloseClick() { return closeClick; }
    public void setCloseClick(View.OnClickListener l) { closeClick = l; }
    public View.OnClickListener getSettingClick() { return settingClick; }
    public void setSettingClick(View.OnClickListener l) { settingClick = l; }
}
