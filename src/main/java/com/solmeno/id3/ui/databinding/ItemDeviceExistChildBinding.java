/*
 * Declares a child item binding that exposes a check box and a DeviceSeekBar, and leaves binding a
 * DeviceExistItemXmlModel to subclasses through setModel.
 */
package com.solmeno.id3.ui.databinding;

import android.view.View;
import android.widget.CheckBox;

import androidx.databinding.ViewDataBinding;

import com.solmeno.id3.ui.module.device.xmlmodel.DeviceExistItemXmlModel;
import com.solmeno.id3.ui.view.DeviceSeekBar;

public abstract class ItemDeviceExistChildBinding extends ViewDataBinding {
    public final CheckBox checkBox;
    public final DeviceSeekBar seekBar;
    /**
     * Bound model for subclasses; null until assigned.
     */
    public DeviceExistItemXmlModel mModel;

    public ItemDeviceExistChildBinding(Object _bindingComponent, View _root, int _localFieldCount
        , CheckBox checkBox
        , DeviceSeekBar seekBar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.checkBox = checkBox;
        this.seekBar = seekBar;
    }
    public abstract void setModel(DeviceExistItemXmlModel Model);
}
