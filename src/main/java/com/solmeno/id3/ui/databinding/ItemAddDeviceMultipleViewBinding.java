/*
 * Abstract binding base for one grid cell, keeping the AddDeviceXmlModel in a protected field for
 * getModel and leaving setModel to a subclass.
 */
package com.solmeno.id3.ui.databinding;

import android.view.View;
import androidx.databinding.ViewDataBinding;
import com.solmeno.id3.ui.module.home.xmlmodel.AddDeviceXmlModel;

/**
 * One cell of a grouped row's grid in the add-device menu.
 */
public abstract class ItemAddDeviceMultipleViewBinding extends ViewDataBinding {

    /**
     * Null until assigned; getModel returns it as it stands.
     */
    protected AddDeviceXmlModel mModel;

    public ItemAddDeviceMultipleViewBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public AddDeviceXmlModel getModel() {
        return mModel;
    }

    public abstract void setModel(AddDeviceXmlModel model);
}
