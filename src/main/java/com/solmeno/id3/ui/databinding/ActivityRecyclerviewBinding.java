/*
 * Base binding for a screen with one SuperRecyclerView list. It holds that list as a final field
 * and a BaseXmlModel that a subclass assigns through setModel.
 */
package com.solmeno.id3.ui.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.libra.superrecyclerview.SuperRecyclerView;
import com.solmeno.id3.ui.base.BaseXmlModel;

/**
 * A screen with a title bar and one list.
 */
public abstract class ActivityRecyclerviewBinding extends ViewDataBinding {

    // views
    public final SuperRecyclerView recyclerView;
    // variables
    public BaseXmlModel model;

    public ActivityRecyclerviewBinding(Object bindingComponent, View root, int localFieldCount
        , SuperRecyclerView recyclerView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
    }

    /**
     * Left to the subclass, which decides how the model reaches the views.
     */
    public abstract void setModel(BaseXmlModel model);
}
