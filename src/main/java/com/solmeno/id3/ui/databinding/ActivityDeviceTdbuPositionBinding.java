package com.solmeno.id3.ui.databinding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;

import com.solmeno.id3.ui.module.device.xmlmodel.DevicePositionXmlModel;

/**
 * Abstract binding for the two-rail limit layout. btnUp and btnDown are the jog buttons the screen
 * drives by touch; btnNext is the step button.
 */
public abstract class ActivityDeviceTdbuPositionBinding extends ViewDataBinding {
  public final Button btnDown;

  public final Button btnNext;

  public final Button btnUp;

  protected DevicePositionXmlModel mViewModel;

  public ActivityDeviceTdbuPositionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnDown, Button btnNext, Button btnUp) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnDown = btnDown;
    this.btnNext = btnNext;
    this.btnUp = btnUp;
  }

  public DevicePositionXmlModel getViewModel() {
    return mViewModel;
  }

  public abstract void setViewModel(DevicePositionXmlModel viewModel);
}
