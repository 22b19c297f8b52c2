/*
 * Base binding for the sign-up layout. It holds the SignUpXmlModel that getXmlModel returns and
 * that a subclass stores through setXmlModel.
 */
package com.solmeno.id3.ui.databinding;

import android.view.View;
import androidx.databinding.ViewDataBinding;
import com.solmeno.id3.ui.module.login.xmlmodel.SignUpXmlModel;

/**
 * The sign-up form (e-mail, then the password twice, then done).
 */
public abstract class ActivitySignUpBinding extends ViewDataBinding {

    /**
     * Null until setXmlModel first runs; after that, getXmlModel returns the last model set.
     */
    protected SignUpXmlModel mXmlModel;

    public ActivitySignUpBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public SignUpXmlModel getXmlModel() {
        return mXmlModel;
    }

    public abstract void setXmlModel(SignUpXmlModel xmlModel);
}
