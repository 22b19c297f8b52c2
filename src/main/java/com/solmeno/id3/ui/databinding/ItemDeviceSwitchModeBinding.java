package com.solmeno.id3.ui.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.solmeno.id3.ui.module.device.xmlmodel.DeviceSwitchModeItemXmlModel;

/**
 * A list row with no view fields of its own. It only carries the DeviceSwitchModeItemXmlModel.
 */
public abstract class ItemDeviceSwitchModeBinding extends ViewDataBinding {
  protected DeviceSwitchModeItemXmlModel mModel;

  public ItemDeviceSwitchModeBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setModel(DeviceSwitchModeItemXmlModel model);
}
