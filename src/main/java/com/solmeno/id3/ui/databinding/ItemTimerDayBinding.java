package com.solmeno.id3.ui.databinding;

import android.view.View;
import android.widget.CheckBox;

import androidx.databinding.ViewDataBinding;

import com.solmeno.id3.ui.module.timer.xmlmodel.TimerSettingItemXmlModel;

/**
 * Base for one weekday chip: the check box carries the day's name and its checked state.
 */
public abstract class ItemTimerDayBinding extends ViewDataBinding {
    public final CheckBox checkBox;

    protected TimerSettingItemXmlModel mModel;

    public ItemTimerDayBinding(Object _bindingComponent, View _root, int _localFieldCount,
            CheckBox checkBox) {
        super(_bindingComponent, _root, _localFieldCount);
        this.checkBox = checkBox;
    }

    public TimerSettingItemXmlModel getModel() {
        return mModel;
    }

    public abstract void setModel(TimerSettingItemXmlModel model);
}
