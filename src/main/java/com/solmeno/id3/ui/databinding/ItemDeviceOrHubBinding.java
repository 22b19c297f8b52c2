package com.solmeno.id3.ui.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.solmeno.id3.ui.module.device.xmlmodel.DeviceOrHubItemXmlModel;

/**
 * A list row with no view fields of its own. It only carries the DeviceOrHubItemXmlModel.
 */
public abstract class ItemDeviceOrHubBinding extends ViewDataBinding {
  protected DeviceOrHubItemXmlModel mModel;

  public ItemDeviceOrHubBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setModel(DeviceOrHubItemXmlModel model);
}
