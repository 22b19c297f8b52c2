package com.solmeno.id3.ui.databinding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;

import com.solmeno.id3.ui.view.UITextView;

/**
 * The empty view of the home lists: a greeting and a button.
 */
public abstract class LayoutEmptyMainBinding extends ViewDataBinding {

    // views
    public final Button addButton;
    public final UITextView helloText;

    public LayoutEmptyMainBinding(Object bindingComponent, View root, int localFieldCount
        , Button addButton
        , UITextView helloText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.addButton = addButton;
        this.helloText = helloText;
    }
}
