package com.solmeno.id3.ui.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * One account a location is shared with: name, e-mail and the button that stops the sharing.
 */
public abstract class ItemLocationAccountBinding extends ViewDataBinding {

    protected com.solmeno.id3.ui.module.location.xmlmodel.LocationAccountItemXmlModel mModel;

    public ItemLocationAccountBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public com.solmeno.id3.ui.module.location.xmlmodel.LocationAccountItemXmlModel getModel() {
        return mModel;
    }

    public abstract void setModel(com.solmeno.id3.ui.module.location.xmlmodel.LocationAccountItemXmlModel model);
}
