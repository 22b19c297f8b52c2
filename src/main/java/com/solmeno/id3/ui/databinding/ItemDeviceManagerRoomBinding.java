package com.solmeno.id3.ui.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.solmeno.id3.ui.module.device.xmlmodel.DeviceManageItemXmlModel;

/**
 * A row of the device list with no view fields of its own. It only carries the
 * DeviceManageItemXmlModel.
 */
public abstract class ItemDeviceManagerRoomBinding extends ViewDataBinding {
  protected DeviceManageItemXmlModel mModel;

  public ItemDeviceManagerRoomBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public DeviceManageItemXmlModel getModel() {
    return mModel;
  }

  public abstract void setModel(DeviceManageItemXmlModel model);
}
