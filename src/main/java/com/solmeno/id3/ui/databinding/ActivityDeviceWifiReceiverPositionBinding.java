/*
 * Holds the DevicePositionXmlModel that a binding shows and declares setModel, which a subclass
 * implements to store the model and refresh the views. The constructor only passes the
 * observable-slot count upward.
 */
package com.solmeno.id3.ui.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.solmeno.id3.ui.module.device.xmlmodel.DevicePositionXmlModel;

public abstract class ActivityDeviceWifiReceiverPositionBinding extends ViewDataBinding {
    public DevicePositionXmlModel mModel;

    public ActivityDeviceWifiReceiverPositionBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setModel(DevicePositionXmlModel model);
}
