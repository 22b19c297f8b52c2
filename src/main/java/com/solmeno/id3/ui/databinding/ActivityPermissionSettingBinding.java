/*
 * Base binding for the permission-setting screen: it keeps the shadow layout and scroll view
 * passed in by a subclass, plus the public model that setModel stores.
 */
package com.solmeno.id3.ui.databinding;

import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.solmeno.id3.ui.module.user.xmlmodel.PermissionSettingXmlModel;
import com.solmeno.id3.ui.view.UIShadowLayout;
import androidx.databinding.DataBindingComponent;

public abstract class ActivityPermissionSettingBinding extends ViewDataBinding {


   public final UIShadowLayout shadowLayout;
   public final NestedScrollView scrollView;
 

   public PermissionSettingXmlModel model;
 


   /**
    * localIndex is the number of observable slots given to ViewDataBinding; the views come already
    * cast from the subclass.
    */
   public ActivityPermissionSettingBinding(/* DataBindingComponent */Object bindingComponent, View root, int localIndex, UIShadowLayout shadowLayout, NestedScrollView scrollView 
 ) {
       super(bindingComponent, root, localIndex);

        this.shadowLayout = shadowLayout;
        this.scrollView = scrollView;
 
   }

   public abstract void setModel(PermissionSettingXmlModel model);
}
