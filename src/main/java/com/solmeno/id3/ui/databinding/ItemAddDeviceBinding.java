/*
 * Abstract binding base for one add-device row. It keeps the AddDeviceXmlModel in a protected
 * field that getModel returns, leaves setModel to a subclass and exposes no views.
 */
package com.solmeno.id3.ui.databinding;

import android.view.View;
import androidx.databinding.ViewDataBinding;
import com.solmeno.id3.ui.module.home.xmlmodel.AddDeviceXmlModel;

/**
 * One row of the add-device menu.
 */
public abstract class ItemAddDeviceBinding extends ViewDataBinding {

    protected AddDeviceXmlModel mModel;

    public ItemAddDeviceBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public AddDeviceXmlModel getModel() {
        return mModel;
    }

    public abstract void setModel(AddDeviceXmlModel model);
}
