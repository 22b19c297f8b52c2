package com.solmeno.id3.ui.databinding;

import android.view.View;
import androidx.databinding.ViewDataBinding;
import com.solmeno.id3.ui.module.home.xmlmodel.NameXmlModel;

/**
 * The one-field name editor. model is set through setModel; LocationAccountActivity, which extends
 * NameActivity, names it xmlModel.
 */
public abstract class ActivityNameBinding extends ViewDataBinding {

    protected NameXmlModel model;

    public ActivityNameBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public NameXmlModel getModel() {
        return model;
    }

    public abstract void setModel(NameXmlModel model);

    public NameXmlModel getXmlModel() {
        return model;
    }

    public void setXmlModel(NameXmlModel xmlModel) {
        setModel(xmlModel);
    }
}
