/*
 * Holds typed references to a custom dialog's views for a subclass that does the binding. The
 * constructor passes bindingComponent, root and the observable slot count on to ViewDataBinding,
 * then stores each view as given.
 */
package com.solmeno.id3.ui.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class LayoutCustomDialogBinding extends ViewDataBinding {

    // views
    public final LinearLayout containerLayout;
    public final EditText inputText;
    public final TextView titleText;
    public final TextView messageText;
    public final Button positiveButton;
    public final Button negativeButton;
    public final TextView extraText;

    /**
     * Each view argument is stored as passed, so every field holds whatever the caller supplies,
     * null included.
     */
    public LayoutCustomDialogBinding(Object bindingComponent, View root, int localFieldCount
        , LinearLayout containerLayout
        , EditText inputText
        , TextView titleText
        , TextView messageText
        , Button positiveButton
        , Button negativeButton
        , TextView extraText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.containerLayout = containerLayout;
        this.inputText = inputText;
        this.titleText = titleText;
        this.messageText = messageText;
        this.positiveButton = positiveButton;
        this.negativeButton = negativeButton;
        this.extraText = extraText;
    }
}
