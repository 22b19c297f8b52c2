package com.solmeno.id3.ui.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Firmware update screen of a hub: versions, progress bar, result icons and the update button.
 */
public abstract class ActivityHubUpdateBinding extends ViewDataBinding {

    protected com.solmeno.id3.ui.module.hub.xmlmodel.HubUpdateXmlModel mXmlModel;

    public ActivityHubUpdateBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public com.solmeno.id3.ui.module.hub.xmlmodel.HubUpdateXmlModel getXmlModel() {
        return mXmlModel;
    }

    public abstract void setXmlModel(com.solmeno.id3.ui.module.hub.xmlmodel.HubUpdateXmlModel xmlModel);
}
