/*
 * Base binding that holds the limit screen's start button and its model; the subclass stores the
 * model in setModel and schedules the rebind, and getModel returns whatever was last stored.
 */
package com.solmeno.id3.ui.databinding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;

import com.solmeno.id3.ui.module.device.xmlmodel.DeviceSetLimitStepXmlModel;

/**
 * Abstract binding for the two-rail limit start layout.
 */
public abstract class ActivityDeviceTdbuSetLimitStepBinding extends ViewDataBinding {
  public final Button confirmButton;

  /**
   * Null until a model is set through setModel.
   */
  protected DeviceSetLimitStepXmlModel mModel;

  public ActivityDeviceTdbuSetLimitStepBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button confirmButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.confirmButton = confirmButton;
  }

  public DeviceSetLimitStepXmlModel getModel() {
    return mModel;
  }

  public abstract void setModel(DeviceSetLimitStepXmlModel model);
}
