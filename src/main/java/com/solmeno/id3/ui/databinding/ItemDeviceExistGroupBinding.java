/*
 * Declares a group item binding with no exposed views that holds only a DeviceExistItemXmlModel,
 * which subclasses bind through setModel.
 */
package com.solmeno.id3.ui.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.solmeno.id3.ui.module.device.xmlmodel.DeviceExistItemXmlModel;

public abstract class ItemDeviceExistGroupBinding extends ViewDataBinding {
    public DeviceExistItemXmlModel mModel;

    public ItemDeviceExistGroupBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    public abstract void setModel(DeviceExistItemXmlModel Model);
}
