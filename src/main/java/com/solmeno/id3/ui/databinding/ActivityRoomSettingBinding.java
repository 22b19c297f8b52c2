/*
 * Holds the room-setting screen's list and scroll view, set at construction, and a
 * RoomSettingXmlModel field that subclasses fill through setModel.
 */
package com.solmeno.id3.ui.databinding;

import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.solmeno.id3.ui.module.room.xmlmodel.RoomSettingXmlModel;

public abstract class ActivityRoomSettingBinding extends ViewDataBinding {
  public final RecyclerView recyclerView;

  public final NestedScrollView nestedScrollView;

  /**
   * Not final: the Impl writes it in setModel and reads it at the start of each executeBindings
   * pass.
   */
  public RoomSettingXmlModel roomSettingModel;

  public ActivityRoomSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView, NestedScrollView nestedScrollView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.nestedScrollView = nestedScrollView;
  }

  public abstract void setModel(RoomSettingXmlModel model);
}
