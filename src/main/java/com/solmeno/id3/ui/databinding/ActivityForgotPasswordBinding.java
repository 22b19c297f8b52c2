/*
 * Abstract base for the forgot-password layout binding. It holds the current
 * ForgotPasswordXmlModel, which a subclass stores and binds in its setXmlModel.
 */
package com.solmeno.id3.ui.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.solmeno.id3.ui.module.login.xmlmodel.ForgotPasswordXmlModel;

public abstract class ActivityForgotPasswordBinding extends ViewDataBinding {
    public ForgotPasswordXmlModel xmlModel;

    public ActivityForgotPasswordBinding(Object dataBindingComponent, View root, int localFieldCount) {
        super(dataBindingComponent, root, localFieldCount);
    }

    public abstract void setXmlModel(ForgotPasswordXmlModel xmlModel);
}
