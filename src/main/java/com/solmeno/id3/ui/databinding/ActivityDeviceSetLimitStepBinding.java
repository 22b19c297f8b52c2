/*
 * Declares the binding contract for the limit step screen: it exposes the confirm button passed to
 * its constructor and the bound DeviceSetLimitStepXmlModel field, and it leaves setModel abstract.
 */
package com.solmeno.id3.ui.databinding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;

import com.solmeno.id3.ui.module.device.xmlmodel.DeviceSetLimitStepXmlModel;

public abstract class ActivityDeviceSetLimitStepBinding
extends ViewDataBinding {
    public final Button confirmButton;
    public DeviceSetLimitStepXmlModel model;

    public ActivityDeviceSetLimitStepBinding(Object bindingComponent, View view, int localFieldCount, Button confirmButton) {
        super(bindingComponent, view, localFieldCount);
        this.confirmButton = confirmButton;
    }

    public abstract void setModel(DeviceSetLimitStepXmlModel model);
}
