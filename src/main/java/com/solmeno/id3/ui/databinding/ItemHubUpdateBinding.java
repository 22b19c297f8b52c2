package com.solmeno.id3.ui.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Row of the hub firmware list; it has no variable.
 */
public abstract class ItemHubUpdateBinding extends ViewDataBinding {

    public ItemHubUpdateBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
