/*
 * Exposes the location list's RecyclerView and add button as final handles, set once by the
 * constructor. The class declares no binding variable and no model accessor.
 */
package com.solmeno.id3.ui.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Location list screen: the list and the add button.
 */
public abstract class ActivityLocationManageBinding extends ViewDataBinding {
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    public final android.widget.Button addButton;

    public ActivityLocationManageBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.recyclerview.widget.RecyclerView recyclerView, android.widget.Button addButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.addButton = addButton;
    }
}
