package com.solmeno.id3.ui.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Abstract binding for the device list layout, no model. DeviceManageActivity names the add
 * button btnAdd and the empty placeholder layoutAddDevice; they are addButton and
 * placeholderLayout.
 */
public abstract class ActivityDeviceManageBinding extends ViewDataBinding {
  public final Button addButton;

  public final LinearLayout placeholderLayout;

  public final RecyclerView recyclerView;

  public final Button btnAdd;

  public final LinearLayout layoutAddDevice;

  public ActivityDeviceManageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button addButton, LinearLayout placeholderLayout, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addButton = addButton;
    this.placeholderLayout = placeholderLayout;
    this.recyclerView = recyclerView;
    this.btnAdd = addButton;
    this.layoutAddDevice = placeholderLayout;
  }
}
