/*
 * Declares the abstract base binding for the guide layout. A subclass constructor hands in
 * coordinatorLayout, tvNext and tvSkip, which then stay fixed, and the subclass's setModel assigns
 * the model field and binds it to the views.
 */
package com.solmeno.id3.ui.databinding;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.solmeno.id3.ui.module.home.xmlmodel.GuideXmlModel;
import com.solmeno.id3.ui.view.UITextView;

public abstract class LayoutGuideBinding extends ViewDataBinding {
    // view holder
    public final CoordinatorLayout coordinatorLayout;

    public final UITextView tvNext;

    public final UITextView tvSkip;

    // data

    public GuideXmlModel model;

    /**
     * localFieldCount goes straight to ViewDataBinding as the number of observable ids the
     * subclass registers.
     */
    public LayoutGuideBinding(Object bindingComponent,
                              View root,
                              int localFieldCount,
                              CoordinatorLayout coordinatorLayout,
                              UITextView tvNext,
                              UITextView tvSkip
                           ) {
        super(bindingComponent, root, localFieldCount);
        this.coordinatorLayout = coordinatorLayout;
        this.tvNext = tvNext;
        this.tvSkip = tvSkip;
    }


    /**
     * 设置 UI 数据
     */
    public abstract void setModel(GuideXmlModel model);
}
