package com.solmeno.id3.ui.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Map picker screen; the map fragment is found through the fragment manager.
 */
public abstract class ActivityLocationMapBinding extends ViewDataBinding {

    public ActivityLocationMapBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
