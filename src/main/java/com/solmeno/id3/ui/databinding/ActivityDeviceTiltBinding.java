package com.solmeno.id3.ui.databinding;

import android.view.View;
import android.widget.Button;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.solmeno.id3.ui.module.device.xmlmodel.DeviceTiltPoistionXmlModel;

/**
 * Abstract binding for the tilt layout. btnOpen and btnClose are the jog buttons the screen
 * drives by touch; mboundView10 and mboundView11 are the next and skip buttons.
 */
public abstract class ActivityDeviceTiltBinding extends ViewDataBinding {
  public final Button mboundView10;

  public final Button mboundView11;

  public final Button btnClose;

  public final Button btnOpen;

  public final NestedScrollView scrollView;

  public DeviceTiltPoistionXmlModel mModel;

  public ActivityDeviceTiltBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button mboundView10, Button mboundView11, Button btnClose, Button btnOpen,
      NestedScrollView scrollView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mboundView10 = mboundView10;
    this.mboundView11 = mboundView11;
    this.btnClose = btnClose;
    this.btnOpen = btnOpen;
    this.scrollView = scrollView;
  }

  public abstract void setModel(DeviceTiltPoistionXmlModel model);
}
