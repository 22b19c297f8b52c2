/*
 * Declares the binding contract for the position screen: it keeps the close, open and stop buttons
 * and the scroll view passed to its constructor, plus the bound DevicePositionXmlModel field, and
 * it leaves setModel abstract.
 */
package com.solmeno.id3.ui.databinding;

import android.view.View;
import android.widget.Button;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.solmeno.id3.ui.module.device.xmlmodel.DevicePositionXmlModel;

public abstract class ActivityDevicePositionBinding
extends ViewDataBinding {
    public final Button btnClose;
    public final Button btnOpen;
    public final Button btnStop;
    public final NestedScrollView scrollView;
    public DevicePositionXmlModel model;

    /**
     * Parameter order is close, open, stop, then the scroll view; the subclass passes binding
     * slots 12, 11, 4 and 10 in that order.
     */
    public ActivityDevicePositionBinding(Object bindingComponent, View view, int localFieldCount, Button closeButton, Button openButton, Button stopButton, NestedScrollView nestedScrollView) {
        super(bindingComponent, view, localFieldCount);
        this.btnClose = closeButton;
        this.btnOpen = openButton;
        this.btnStop = stopButton;
        this.scrollView = nestedScrollView;
    }

    public abstract void setModel(DevicePositionXmlModel model);
}
