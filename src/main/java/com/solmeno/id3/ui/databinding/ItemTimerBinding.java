/*
 * Holds the view references and TimerItemXmlModel item for a timer card. The constructor stores
 * each view as given, and assigns the two shadow layouts a second time under alternate field names
 * so that either name can be used.
 */
package com.solmeno.id3.ui.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.solmeno.id3.ui.module.home.xmlmodel.TimerItemXmlModel;
import com.solmeno.id3.ui.view.Clock;
import com.solmeno.id3.ui.view.UIShadowLayout;
import com.solmeno.id3.ui.view.UITextView;

public abstract class ItemTimerBinding extends ViewDataBinding {

    public final UIShadowLayout leftShadow;

    public final UIShadowLayout rightShadow;

    public final ImageView iconImage;

    public final Clock clock;

    public final UITextView titleText;

    public final UITextView timeText;

    public final UITextView statusText;

    // The card's two faces under the names TimerFragment flips them by: the back is leftShadow,
    // the front rightShadow.
    public final UIShadowLayout backLayout;

    public final UIShadowLayout frontLayout;

    /**
     * Takes seven views. backLayout and frontLayout are not separate arguments, so they always
     * refer to the same objects as leftShadow and rightShadow, and a change made through either
     * name affects the same view.
     */
    public ItemTimerBinding(Object _bindingComponent, View _root, int _localFieldCount, UIShadowLayout leftShadow, UIShadowLayout rightShadow, ImageView iconImage, Clock clock, UITextView titleText, UITextView timeText, UITextView statusText) {
        super(_bindingComponent, _root, _localFieldCount);

        this.leftShadow = leftShadow;
        this.rightShadow = rightShadow;
        this.iconImage = iconImage;
        this.clock = clock;
        this.titleText = titleText;
        this.timeText = timeText;
        this.statusText = statusText;
        this.backLayout = leftShadow;
        this.frontLayout = rightShadow;
    }

    /**
     * Declared here but never assigned in this class, so it stays null until something else sets
     * it.
     */
    public TimerItemXmlModel item;

}
