/*
 * Binds the title bar layout by plain view lookup: bind finds titleBack, titleName and titlebar
 * under an AppBarLayout root and wraps them. The root is stored in both rootView and
 * rootAppBarLayout.
 */
package com.solmeno.id3.ui.databinding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.acomaxhome.app.acomax.R;
import com.solmeno.id3.ui.view.UITextView;
import com.google.android.material.appbar.AppBarLayout;

import androidx.viewbinding.ViewBindings;

public final class LayoutTitlebarBinding {
    public final AppBarLayout rootView;
    public final UITextView titleBack;
    public final UITextView titleName;
    public final Toolbar titlebar;
    public final AppBarLayout rootAppBarLayout;

    public LayoutTitlebarBinding (AppBarLayout rootView, UITextView titleBack, UITextView titleName, Toolbar titlebar, AppBarLayout rootAppBarLayout) {
        this.rootView = rootView;
        this.titleBack = titleBack;
        this.titleName = titleName;
        this.titlebar = titlebar;
        this.rootAppBarLayout = rootAppBarLayout;
    }

    /**
     * Looks the children up in order and updates missingId before each lookup, so the thrown
     * message names the first one absent. Example: titleName absent gives the resource name of
     * R.id.titleName. The view itself must be an AppBarLayout, or the cast fails.
     */
    public static LayoutTitlebarBinding bind(View view) {
        int missingId = R.id.titleBack;
        UITextView titleBack = (UITextView) ViewBindings.findChildViewById(view, R.id.titleBack);
        if (titleBack != null) {
            missingId = R.id.titleName;
            UITextView titleName = (UITextView) ViewBindings.findChildViewById(view, R.id.titleName);
            if (titleName != null) {
                missingId = R.id.titlebar;
                Toolbar titlebar = (Toolbar) ViewBindings.findChildViewById(view, R.id.titlebar);
                if (titlebar != null) {
                    AppBarLayout rootView = (AppBarLayout) view;
                    return new LayoutTitlebarBinding(rootView, titleBack, titleName, titlebar, rootView);
                }
            }
        }
        // getResourceName turns the id into its full package:type/entry name for the message.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
