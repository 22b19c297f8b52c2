/*
 * Base binding for the icon picker layout. It exposes the grid and its scroll container as public
 * final fields, which the subclass fills through the constructor.
 */
package com.solmeno.id3.ui.databinding;

import android.view.View;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The icon picker: the grid of icons inside the scroll view.
 */
public abstract class ActivityPictureBinding extends ViewDataBinding {
    public final RecyclerView recyclerView;
    public final NestedScrollView scrollView;

    /**
     * localFieldCount passes straight to ViewDataBinding, which sizes its observed-field slots
     * from it.
     */
    public ActivityPictureBinding(Object bindingComponent, View root, int localFieldCount, RecyclerView recyclerView, NestedScrollView scrollView) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
        this.scrollView = scrollView;
    }
}
