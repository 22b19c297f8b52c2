/*
 * Holds the room-choice screen's list and scroll view, each set once in the constructor, while the
 * binding component, root and local slot count go up to ViewDataBinding.
 */
package com.solmeno.id3.ui.databinding;

import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ActivityRoomChooseBinding extends ViewDataBinding {
  public final RecyclerView recyclerView;

  public final NestedScrollView nestedScrollView;

  public ActivityRoomChooseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView, NestedScrollView nestedScrollView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.nestedScrollView = nestedScrollView;
  }
}
