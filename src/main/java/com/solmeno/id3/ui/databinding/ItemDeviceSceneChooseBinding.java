package com.solmeno.id3.ui.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Row of a device or scene chooser; it has no variable.
 */
public abstract class ItemDeviceSceneChooseBinding extends ViewDataBinding {

    public ItemDeviceSceneChooseBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
