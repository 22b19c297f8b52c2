/*
 * Holds direct references to the children of a title bar layout whose root is an AppBarLayout, so
 * callers reach the back text, logo, title text and toolbar without looking each one up. The
 * static bind method finds each required child by resource ID, in a fixed order, and builds the
 * holder only when all four exist. If one is missing, it throws with the name of the first missing
 * ID.
 */
package com.solmeno.id3.ui.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;

import com.acomaxhome.app.acomax.R;
import com.solmeno.id3.ui.view.UITextView;
import com.google.android.material.appbar.AppBarLayout;

public final class LayoutTitlebarMainBinding {
  /**
   * rootView and appBarLayout end up as the same object, which is the root passed to bind.
   */
  public final AppBarLayout rootView;

  public final UITextView titleBack;

  public final ImageView titleLogo;

  public final UITextView titleName;

  public final Toolbar titlebar;

  public final AppBarLayout appBarLayout;

  public LayoutTitlebarMainBinding(AppBarLayout rootView, UITextView titleBack,
      ImageView titleLogo, UITextView titleName, Toolbar titlebar,
      AppBarLayout appBarLayout) {
    this.rootView = rootView;
    this.titleBack = titleBack;
    this.titleLogo = titleLogo;
    this.titleName = titleName;
    this.titlebar = titlebar;
    this.appBarLayout = appBarLayout;
  }

  public static LayoutTitlebarMainBinding bind(View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block to the shared error path below, with id
    // still holding the ID that was not found.
    missingId: {
      id = R.id.titleBack;
      UITextView titleBack = ViewBindings.findChildViewById(rootView, id);
      if (titleBack == null) {
        break missingId;
      }

      id = R.id.titleLogo;
      ImageView titleLogo = ViewBindings.findChildViewById(rootView, id);
      if (titleLogo == null) {
        break missingId;
      }

      id = R.id.titleName;
      UITextView titleName = ViewBindings.findChildViewById(rootView, id);
      if (titleName == null) {
        break missingId;
      }

      id = R.id.titlebar;
      Toolbar titlebar = ViewBindings.findChildViewById(rootView, id);
      if (titlebar == null) {
        break missingId;
      }

      // This cast throws ClassCastException when the root is not an AppBarLayout; it is reached
      // only after all four children were found.
      AppBarLayout appBarLayout = (AppBarLayout) rootView;

      return new LayoutTitlebarMainBinding((AppBarLayout) rootView, titleBack, titleLogo, titleName,
          titlebar, appBarLayout);
    }
    // getResourceName turns the numeric ID into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
