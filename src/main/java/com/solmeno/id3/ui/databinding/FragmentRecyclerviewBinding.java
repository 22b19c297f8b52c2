/*
 * Abstract binding base for a layout whose one exposed view is a SuperRecyclerView, handed in by
 * the subclass constructor and kept in a final field; it declares no variable.
 */
package com.solmeno.id3.ui.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.libra.superrecyclerview.SuperRecyclerView;

/**
 * A fragment that is one list.
 */
public abstract class FragmentRecyclerviewBinding extends ViewDataBinding {

    // views
    public final SuperRecyclerView recyclerView;

    public FragmentRecyclerviewBinding(Object bindingComponent, View root, int localFieldCount
        , SuperRecyclerView recyclerView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
    }
}
