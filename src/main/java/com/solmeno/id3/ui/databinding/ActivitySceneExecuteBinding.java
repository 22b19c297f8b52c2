package com.solmeno.id3.ui.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Screen shown for the moment a scene runs from its launcher shortcut.
 */
public abstract class ActivitySceneExecuteBinding extends ViewDataBinding {

    public ActivitySceneExecuteBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
