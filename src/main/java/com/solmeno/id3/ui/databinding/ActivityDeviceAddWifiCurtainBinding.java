package com.solmeno.id3.ui.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.solmeno.id3.ui.module.device.xmlmodel.DeviceAddWifiXmlModel;

/**
 * Abstract binding for the Wi-Fi add layout, shared by every screen that extends
 * DeviceAddWifiCurtainActivity. The subclasses name the turning status image statusImage,
 * statusIcon, progress or ivProgress, and the rescan button btnRescan: all are the same views.
 */
public abstract class ActivityDeviceAddWifiCurtainBinding extends ViewDataBinding {
  public final ImageView connectReminderImg;

  public final Button rescanButton;

  public final RecyclerView viewScanWifi;

  public final ImageView wifiScanning;

  public final ImageView statusImage;

  public final ImageView statusIcon;

  public final ImageView progress;

  public final ImageView ivProgress;

  public final Button btnRescan;

  protected DeviceAddWifiXmlModel mViewModel;

  public ActivityDeviceAddWifiCurtainBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView connectReminderImg, Button rescanButton,
      RecyclerView viewScanWifi, ImageView wifiScanning) {
    super(_bindingComponent, _root, _localFieldCount);
    this.connectReminderImg = connectReminderImg;
    this.rescanButton = rescanButton;
    this.viewScanWifi = viewScanWifi;
    this.wifiScanning = wifiScanning;
    this.statusImage = connectReminderImg;
    this.statusIcon = connectReminderImg;
    this.progress = connectReminderImg;
    this.ivProgress = connectReminderImg;
    this.btnRescan = rescanButton;
  }

  public DeviceAddWifiXmlModel getViewModel() {
    return mViewModel;
  }

  public abstract void setViewModel(DeviceAddWifiXmlModel viewModel);

  public void setXmlModel(DeviceAddWifiXmlModel viewModel) {
    setViewModel(viewModel);
  }
}
