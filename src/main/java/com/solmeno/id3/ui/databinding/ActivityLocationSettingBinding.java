/*
 * Declares typed handles for the location settings layout (the scroll view, the hub list, the
 * add-device button and the account list), all final and set once by the constructor. The subclass
 * implements setXmlModel to store a LocationSettingXmlModel in mXmlModel and rebind. getXmlModel
 * returns that field, or null before the first call.
 */
package com.solmeno.id3.ui.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Location settings screen: name, position, hubs, shared accounts and delete.
 */
public abstract class ActivityLocationSettingBinding extends ViewDataBinding {
    public final androidx.core.widget.NestedScrollView scrollView;
    public final androidx.recyclerview.widget.RecyclerView hubRecyclerView;
    /**
     * The subclass shows or hides this button by the model's alarm flag.
     */
    public final android.widget.Button addDeviceButton;
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    protected com.solmeno.id3.ui.module.location.xmlmodel.LocationSettingXmlModel mXmlModel;

    public ActivityLocationSettingBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.core.widget.NestedScrollView scrollView, androidx.recyclerview.widget.RecyclerView hubRecyclerView, android.widget.Button addDeviceButton, androidx.recyclerview.widget.RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.scrollView = scrollView;
        this.hubRecyclerView = hubRecyclerView;
        this.addDeviceButton = addDeviceButton;
        this.recyclerView = recyclerView;
    }

    public com.solmeno.id3.ui.module.location.xmlmodel.LocationSettingXmlModel getXmlModel() {
        return mXmlModel;
    }

    public abstract void setXmlModel(com.solmeno.id3.ui.module.location.xmlmodel.LocationSettingXmlModel xmlModel);
}
