/*
 * Declares the binding contract for the position warning screen: it exposes the scroll view passed
 * to its constructor and the bound DevicePositionWarningXmlModel field, and it leaves setModel
 * abstract.
 */
package com.solmeno.id3.ui.databinding;

import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.solmeno.id3.ui.module.device.xmlmodel.DevicePositionWarningXmlModel;

public abstract class ActivityDevicePositionWarningBinding
extends ViewDataBinding {
    public final NestedScrollView scrollView;
    public DevicePositionWarningXmlModel model;

    public ActivityDevicePositionWarningBinding(Object bindingComponent, View view, int localFieldCount, NestedScrollView nestedScrollView) {
        super(bindingComponent, view, localFieldCount);
        this.scrollView = nestedScrollView;
    }

    public abstract void setModel(DevicePositionWarningXmlModel model);
}
