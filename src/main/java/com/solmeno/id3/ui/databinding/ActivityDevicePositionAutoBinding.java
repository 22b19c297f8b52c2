/*
 * Declares the binding contract for the automatic position screen: it exposes the auto button
 * passed to its constructor and the bound DevicePositionXmlModel field, and it leaves setModel
 * abstract.
 */
package com.solmeno.id3.ui.databinding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;

import com.solmeno.id3.ui.module.device.xmlmodel.DevicePositionXmlModel;

public abstract class ActivityDevicePositionAutoBinding
extends ViewDataBinding {
    public final Button autoButton;
    public DevicePositionXmlModel model;

    public ActivityDevicePositionAutoBinding(Object bindingComponent, View view, int localFieldCount, Button autoButton) {
        super(bindingComponent, view, localFieldCount);
        this.autoButton = autoButton;
    }

    public abstract void setModel(DevicePositionXmlModel model);
}
