/*
 * Base binding for a push-message screen: it keeps the scroll view passed in by a subclass and the
 * public model that subclasses store through setModel. localIndex is the number of observable
 * slots given to ViewDataBinding.
 */
package com.solmeno.id3.ui.databinding;

import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.solmeno.id3.ui.module.getui.xmlmodel.PushMsgItemXmlModel;
import androidx.databinding.DataBindingComponent;

public abstract class ActivityPushMessageBinding extends ViewDataBinding {


   public final NestedScrollView scrollView;
 

   public PushMsgItemXmlModel model;
 


   public ActivityPushMessageBinding(/* DataBindingComponent */Object bindingComponent, View root, int localIndex, NestedScrollView scrollView 
 ) {
       super(bindingComponent, root, localIndex);

        this.scrollView = scrollView;
 
   }


    public abstract void setModel(PushMsgItemXmlModel model);
}
