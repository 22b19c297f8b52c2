/*
 * Base binding for the sign-in layout. It holds the SignInXmlModel, which getXmlModel returns and
 * the subclass sets through setXmlModel.
 */
package com.solmeno.id3.ui.databinding;

import android.view.View;
import androidx.databinding.ViewDataBinding;
import com.solmeno.id3.ui.module.login.xmlmodel.SignInXmlModel;

/**
 * The sign-in form.
 */
public abstract class ActivitySignInBinding extends ViewDataBinding {

    /**
     * Null until setXmlModel first runs.
     */
    protected SignInXmlModel mXmlModel;

    public ActivitySignInBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public SignInXmlModel getXmlModel() {
        return mXmlModel;
    }

    public abstract void setXmlModel(SignInXmlModel xmlModel);
}
