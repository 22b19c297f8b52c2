/*
 * Declares the about screen's binding around an AboutXmlModel kept in mXmlModel. getXmlModel reads
 * the model, and the subclass's setXmlModel stores it and schedules a rebind.
 */
package com.solmeno.id3.ui.databinding;

import android.view.View;
import androidx.databinding.ViewDataBinding;
import com.solmeno.id3.ui.module.user.xmlmodel.AboutXmlModel;

/**
 * The about screen: logo, version and the policy rows.
 */
public abstract class ActivityAboutBinding extends ViewDataBinding {

    protected AboutXmlModel mXmlModel;

    public ActivityAboutBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public AboutXmlModel getXmlModel() {
        return mXmlModel;
    }

    public abstract void setXmlModel(AboutXmlModel xmlModel);
}
