/*
 * Declares the hub device-add binding. It keeps the progress image, the list and the scroll view
 * handed in by the concrete binding, with mModel for setModel to fill.
 */
package com.solmeno.id3.ui.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.solmeno.id3.ui.module.device.xmlmodel.DeviceAddXmlModel;

/**
 * Abstract binding for the hub device-add layout. statusImage is moreProgress, the image that
 * turns while pairing.
 */
public abstract class ActivityDeviceAddBinding extends ViewDataBinding {
  public final ImageView moreProgress;

  public final RecyclerView recyclerView;

  public final NestedScrollView scrollView;

  public final ImageView statusImage;

  public DeviceAddXmlModel mModel;

  public ActivityDeviceAddBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView moreProgress, RecyclerView recyclerView, NestedScrollView scrollView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.moreProgress = moreProgress;
    this.recyclerView = recyclerView;
    this.scrollView = scrollView;
    // statusImage and moreProgress are one view under two names, so anything done through either
    // name shows on the same image.
    this.statusImage = moreProgress;
  }

  public abstract void setModel(DeviceAddXmlModel model);
}
