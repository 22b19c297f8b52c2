package com.solmeno.id3.ui.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.solmeno.id3.ui.module.device.xmlmodel.DeviceAddWifiXmlModel;
import com.solmeno.id3.ui.view.UIEditText;
import com.solmeno.id3.ui.view.UITextView;

import pl.droidsonroids.gif.GifImageView;

/**
 * Abstract binding for the Wi-Fi tubular motor add layout. The screens name some views by what
 * they show: wifiRecyclerView is recyclerDevice (the network list), deviceRecyclerView is
 * recyclerViewDevice (the motor types), scanIcon is pairIconView (turns while scanning),
 * progressIcon and ivLoading are moreProgress (turns while connecting).
 */
public abstract class ActivityDeivceAddWifiTubularMotorBinding extends ViewDataBinding {
  public final ImageView pairIconView;

  public final UIEditText ssidInput;

  public final GifImageView gifImage;

  public final ImageView moreProgress;

  public final RecyclerView recyclerDevice;

  public final RecyclerView recyclerViewDevice;

  public final NestedScrollView scrollView;

  public final UITextView tipText;

  public final RecyclerView wifiRecyclerView;

  public final RecyclerView deviceRecyclerView;

  public final ImageView scanIcon;

  public final ImageView progressIcon;

  public final ImageView ivLoading;

  public DeviceAddWifiXmlModel mModel;

  public ActivityDeivceAddWifiTubularMotorBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView pairIconView, UIEditText ssidInput, GifImageView gifImage,
      ImageView moreProgress, RecyclerView recyclerDevice, RecyclerView recyclerViewDevice,
      NestedScrollView scrollView, UITextView tipText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pairIconView = pairIconView;
    this.ssidInput = ssidInput;
    this.gifImage = gifImage;
    this.moreProgress = moreProgress;
    this.recyclerDevice = recyclerDevice;
    this.recyclerViewDevice = recyclerViewDevice;
    this.scrollView = scrollView;
    this.tipText = tipText;
    this.wifiRecyclerView = recyclerDevice;
    this.deviceRecyclerView = recyclerViewDevice;
    this.scanIcon = pairIconView;
    this.progressIcon = moreProgress;
    this.ivLoading = moreProgress;
  }

  public abstract void setModel(DeviceAddWifiXmlModel model);
}
