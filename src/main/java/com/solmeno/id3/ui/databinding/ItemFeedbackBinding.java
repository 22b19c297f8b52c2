/*
 * Declares the binding type for one feedback grid cell. It keeps its FeedbackItemXmlModel in
 * mModel for the implementation to bind and returns it through getModel; setModel is left to
 * ItemFeedbackBindingImpl.
 */
package com.solmeno.id3.ui.databinding;

import android.view.View;
import androidx.databinding.ViewDataBinding;
import com.solmeno.id3.ui.module.feedback.xmlmodel.FeedbackItemXmlModel;

/**
 * One cell of the feedback attachment grid (or the add tile).
 */
public abstract class ItemFeedbackBinding extends ViewDataBinding {

    protected FeedbackItemXmlModel mModel;

    public ItemFeedbackBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public FeedbackItemXmlModel getModel() {
        return mModel;
    }

    public abstract void setModel(FeedbackItemXmlModel model);
}
