package com.solmeno.id3.ui.databinding;

import android.view.View;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.solmeno.id3.ui.module.home.xmlmodel.AddDeviceXmlModel;

/**
 * A grouped row of the add-device menu: the group's name over a grid of its types.
 */
public abstract class ItemAddDeviceMultipleBinding extends ViewDataBinding {
    public final RecyclerView recyclerView;

    protected AddDeviceXmlModel mModel;

    public ItemAddDeviceMultipleBinding(Object bindingComponent, View root, int localFieldCount, RecyclerView recyclerView) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
    }

    public AddDeviceXmlModel getModel() {
        return mModel;
    }

    public abstract void setModel(AddDeviceXmlModel model);
}
