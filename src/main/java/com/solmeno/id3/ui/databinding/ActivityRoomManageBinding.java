/*
 * Holds the room-management screen's add button, card layout, list, scroll view and tips text,
 * each assigned once from the constructor. The binding component, root and local slot count pass
 * straight to ViewDataBinding.
 */
package com.solmeno.id3.ui.databinding;

import android.view.View;
import android.widget.Button;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.solmeno.id3.ui.view.UIShadowLayout;
import com.solmeno.id3.ui.view.UITextView;

public abstract class ActivityRoomManageBinding extends ViewDataBinding {
  public final Button addButton;

  public final UIShadowLayout cardLayout;

  public final RecyclerView recyclerView;

  public final NestedScrollView nestedScrollView;

  public final UITextView tipsText;

  /**
   * The Impl's super call supplies these arguments in this order, and its casts decide which slot
   * feeds which field.
   */
  public ActivityRoomManageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button addButton, UIShadowLayout cardLayout, RecyclerView recyclerView,
      NestedScrollView nestedScrollView, UITextView tipsText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addButton = addButton;
    this.cardLayout = cardLayout;
    this.recyclerView = recyclerView;
    this.nestedScrollView = nestedScrollView;
    this.tipsText = tipsText;
  }
}
