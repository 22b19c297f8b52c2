/*
 * Declares the base binding for the device picker layout, holding its SuperRecyclerView list for
 * the screen to use. It has no model field or setter.
 */
package com.solmeno.id3.ui.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.libra.superrecyclerview.SuperRecyclerView;

/**
 * Abstract binding for the device picker layout: one list, no model.
 */
public abstract class ActivityDeviceExistBinding extends ViewDataBinding {
  public final SuperRecyclerView superRecyclerView;

  public ActivityDeviceExistBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SuperRecyclerView superRecyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.superRecyclerView = superRecyclerView;
  }
}
