/*
 * Declares the change-password screen's binding around a ChangePasswordXmlModel kept in mXmlModel.
 * The subclass's setXmlModel stores the model and schedules a rebind. Its inverse listeners read
 * the same field to write typed text back into the model.
 */
package com.solmeno.id3.ui.databinding;

import android.view.View;
import androidx.databinding.ViewDataBinding;
import com.solmeno.id3.ui.module.user.xmlmodel.ChangePasswordXmlModel;

/**
 * The change-password form (current password, then the new one twice).
 */
public abstract class ActivityChangePasswordBinding extends ViewDataBinding {

    protected ChangePasswordXmlModel mXmlModel;

    public ActivityChangePasswordBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public ChangePasswordXmlModel getXmlModel() {
        return mXmlModel;
    }

    public abstract void setXmlModel(ChangePasswordXmlModel xmlModel);
}
