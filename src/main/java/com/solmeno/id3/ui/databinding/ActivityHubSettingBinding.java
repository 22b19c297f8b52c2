/*
 * Abstract base for the hub-setting layout binding. It holds the scroll view that a subclass
 * constructor passes in and the current HubSettingXmlModel, which subclasses set through
 * setXmlModel.
 */
package com.solmeno.id3.ui.databinding;

import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.solmeno.id3.ui.module.hub.xmlmodel.HubSettingXmlModel;

public abstract class ActivityHubSettingBinding extends ViewDataBinding {
      public final NestedScrollView scrollView;
  
      public HubSettingXmlModel xmlModel;
  
      public ActivityHubSettingBinding(Object dataBindingComponent, View root, int localFieldCount, NestedScrollView scrollView) {
            super(dataBindingComponent, root, localFieldCount);
            this.scrollView = scrollView;
        }
  
      public abstract void setXmlModel(HubSettingXmlModel xmlModel);
   }
