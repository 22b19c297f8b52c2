/*
 * Base binding that exposes its edit box, list and scroll view as public fields, next to the
 * FeedbackXmlModel slot. A subclass passes in those views and the observable-slot count, and
 * implements setModel.
 */
package com.solmeno.id3.ui.databinding;

import android.view.View;
import android.widget.EditText;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.solmeno.id3.ui.module.feedback.xmlmodel.FeedbackXmlModel;

public abstract class ActivityFeedbackBinding extends ViewDataBinding {
    public FeedbackXmlModel mModel;

    public final EditText editText;

    public final RecyclerView recyclerView;

    public final NestedScrollView scrollView;

    public ActivityFeedbackBinding(Object bindingComponent, View root, int localFieldCount, EditText editText, RecyclerView recyclerView, NestedScrollView scrollView) {
        super(bindingComponent, root, localFieldCount);
        this.editText = editText;
        this.recyclerView = recyclerView;
        this.scrollView = scrollView;
    }

    public abstract void setModel(FeedbackXmlModel model);
}
