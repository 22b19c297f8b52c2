package com.solmeno.id3.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.cardview.widget.CardView;

/** A container drawn as a raised card with a soft shadow. */
public class UIShadowLayout extends CardView {
    public UIShadowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
