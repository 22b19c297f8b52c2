/*
 * Base binding for a layout whose only exposed view is one list; it declares no model.
 */
package com.solmeno.id3.ui.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Base for the hub firmware list screen: only the list.
 */
public abstract class ActivityHubListUpdateBinding extends ViewDataBinding {
    public final RecyclerView recyclerView;

    /**
     * Stores the list view after the base class records the root and the local field count.
     */
    public ActivityHubListUpdateBinding(Object _bindingComponent, View _root, int _localFieldCount,
            RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
    }
}
