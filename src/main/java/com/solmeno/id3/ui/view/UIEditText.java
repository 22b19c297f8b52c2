/*
 * Gives layouts an AppCompatEditText under the app's own class name, with no added behaviour.
 */
package com.solmeno.id3.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/** The app's text input. */
public class UIEditText extends AppCompatEditText {
    public UIEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
