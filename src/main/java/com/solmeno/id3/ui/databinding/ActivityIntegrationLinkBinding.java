/*
 * Holds the typed handles for the integration link layout (three text views and the action
 * button), assigned once in the constructor and final afterwards, plus the model slot.
 * getViewModel returns whatever the subclass's setViewModel last stored in mViewModel, so it
 * returns null until that runs.
 */
package com.solmeno.id3.ui.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import com.solmeno.id3.ui.module.integration.xmlmodel.IntegrationLinkXmlModel;

/**
 * One integration's link page: three text rows (links allowed) and the link button.
 */
public abstract class ActivityIntegrationLinkBinding extends ViewDataBinding {
    public final TextView textView1;
    public final TextView textView2;
    public final TextView textView3;
    public final Button actionButton;

    /**
     * Written only by the subclass's setViewModel, and null until then.
     */
    protected IntegrationLinkXmlModel mViewModel;

    public ActivityIntegrationLinkBinding(Object bindingComponent, View root, int localFieldCount, TextView textView1, TextView textView2, TextView textView3, Button actionButton) {
        super(bindingComponent, root, localFieldCount);
        this.textView1 = textView1;
        this.textView2 = textView2;
        this.textView3 = textView3;
        this.actionButton = actionButton;
    }

    public IntegrationLinkXmlModel getViewModel() {
        return mViewModel;
    }

    public abstract void setViewModel(IntegrationLinkXmlModel viewModel);
}
