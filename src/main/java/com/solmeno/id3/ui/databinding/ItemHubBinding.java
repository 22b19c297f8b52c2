/*
 * Declares the binding type for one hub row. It keeps its HubItemXmlModel in mModel for the
 * implementation to read and returns it through getModel; setModel is abstract and is implemented
 * in ItemHubBindingImpl.
 */
package com.solmeno.id3.ui.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * One hub row: signal icon, name, firmware-update badge, settings gear and divider.
 */
public abstract class ItemHubBinding extends ViewDataBinding {

    protected com.solmeno.id3.ui.module.hub.xmlmodel.HubItemXmlModel mModel;

    public ItemHubBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public com.solmeno.id3.ui.module.hub.xmlmodel.HubItemXmlModel getModel() {
        return mModel;
    }

    public abstract void setModel(com.solmeno.id3.ui.module.hub.xmlmodel.HubItemXmlModel model);
}
