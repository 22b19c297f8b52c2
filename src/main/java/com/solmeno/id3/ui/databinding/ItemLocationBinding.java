package com.solmeno.id3.ui.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * One location row: check mark of the current location, name, update badge, settings gear and divider.
 */
public abstract class ItemLocationBinding extends ViewDataBinding {

    protected com.solmeno.id3.ui.module.location.xmlmodel.LocationItemXmlModel mModel;

    public ItemLocationBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public com.solmeno.id3.ui.module.location.xmlmodel.LocationItemXmlModel getModel() {
        return mModel;
    }

    public abstract void setModel(com.solmeno.id3.ui.module.location.xmlmodel.LocationItemXmlModel model);
}
