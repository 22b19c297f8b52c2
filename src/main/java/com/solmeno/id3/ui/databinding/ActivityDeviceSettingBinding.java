/*
 * Declares the base binding for the device setting layout. It exposes the layout's RecyclerView
 * and NestedScrollView and leaves setModel to the subclass.
 */
package com.solmeno.id3.ui.databinding;

import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.solmeno.id3.ui.module.device.xmlmodel.DeviceSettingXmlModel;

/**
 * Abstract binding for the device setting layout. The subclass keeps the model in settingModel.
 */
public abstract class ActivityDeviceSettingBinding extends ViewDataBinding {
  public final RecyclerView recyclerView;

  public final NestedScrollView scrollView;

  /**
   * Public and not final: assigning it directly bypasses setModel, so no rebind is requested.
   */
  public DeviceSettingXmlModel settingModel;

  public ActivityDeviceSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView, NestedScrollView scrollView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.scrollView = scrollView;
  }

  public abstract void setModel(DeviceSettingXmlModel model);
}
