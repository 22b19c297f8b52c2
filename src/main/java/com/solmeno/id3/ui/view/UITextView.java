/*
 * Gives code and layouts an AppCompatTextView under the app's own class name; neither constructor
 * adds any behaviour.
 */
package com.solmeno.id3.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** The app's text view. */
public class UITextView extends AppCompatTextView {
    public UITextView(Context context) {
        super(context);
    }

    public UITextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
