/*
 * Abstract base for the help layout binding. It keeps the current HelpXmlModel, which a subclass's
 * setXmlModel sets, and the two guideline views that the subclass constructor locates and passes
 * in.
 */
package com.solmeno.id3.ui.databinding;

import android.view.View;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.solmeno.id3.ui.module.help.xmlmodel.HelpXmlModel;

public abstract class ActivityHelpBinding extends ViewDataBinding {
      public HelpXmlModel xmlModel;
  
      public final Guideline guideline5;
  
      public final Guideline guideline7;
  
      public ActivityHelpBinding(Object dataBindingComponent, View root, int localFieldCount, Guideline guideline5, Guideline guideline7) {
            super(dataBindingComponent, root, localFieldCount);
            this.guideline5 = guideline5;
           this.guideline7 = guideline7;
       }
  
      public abstract void setXmlModel(HelpXmlModel xmlModel);
  }
