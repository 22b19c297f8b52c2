/*
 * Base binding for the remote device-add layout: it keeps the progress image and scroll view
 * passed to its constructor and the current DeviceAddXmlModel.
 */
package com.solmeno.id3.ui.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.solmeno.id3.ui.module.device.xmlmodel.DeviceAddXmlModel;

public abstract class ActivityDeviceAddRemoteBinding extends ViewDataBinding {
  public final ImageView moreProgress;

  public final NestedScrollView scrollView;

  public DeviceAddXmlModel mModel;

  public ActivityDeviceAddRemoteBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView moreProgress, NestedScrollView scrollView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.moreProgress = moreProgress;
    this.scrollView = scrollView;
  }

  /**
   * Subclasses store the model in mModel and schedule a rebind.
   */
  public abstract void setModel(DeviceAddXmlModel model);
}
