/*
 * Declares the binding contract for the device point screen: it holds the bound
 * DevicePointXmlModel in a public field and leaves setModel abstract.
 */
package com.solmeno.id3.ui.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.solmeno.id3.ui.module.device.xmlmodel.DevicePointXmlModel;

public abstract class ActivityDevicePointBinding extends ViewDataBinding {
    public DevicePointXmlModel model;

    public ActivityDevicePointBinding(Object bindingComponent, View view, int localFieldCount) {
        super(bindingComponent, view, localFieldCount);
    }

    public abstract void setModel(DevicePointXmlModel model);
}
