package com.solmeno.id3.ui.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.solmeno.id3.ui.module.hub.xmlmodel.WifiItemXmlModel;

/**
 * A Wi-Fi network row with no view fields of its own. It only carries the WifiItemXmlModel.
 */
public abstract class ItemWifiBinding extends ViewDataBinding {
  public WifiItemXmlModel mModel;

  public ItemWifiBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setModel(WifiItemXmlModel model);
}
