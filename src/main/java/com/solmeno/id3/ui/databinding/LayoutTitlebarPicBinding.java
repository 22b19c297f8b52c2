/*
 * Holds direct references to the back text, logo and toolbar of a title bar layout rooted at an
 * AppBarLayout. bind looks up the three children in order and builds the holder only if all of
 * them exist. Otherwise it throws with the resource name of the first missing ID.
 */
package com.solmeno.id3.ui.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;

import com.acomaxhome.app.acomax.R;
import com.solmeno.id3.ui.view.UITextView;
import com.google.android.material.appbar.AppBarLayout;

public final class LayoutTitlebarPicBinding {
  public final AppBarLayout rootView;

  public final UITextView titleBack;

  public final ImageView titleLogo;

  public final Toolbar titlebar;

  /**
   * Same object as rootView; both come from casting the root passed to bind.
   */
  public final AppBarLayout appBarLayout;

  public LayoutTitlebarPicBinding(AppBarLayout rootView, UITextView titleBack,
      ImageView titleLogo, Toolbar titlebar, AppBarLayout appBarLayout) {
    this.rootView = rootView;
    this.titleBack = titleBack;
    this.titleLogo = titleLogo;
    this.titlebar = titlebar;
    this.appBarLayout = appBarLayout;
  }

  public static LayoutTitlebarPicBinding bind(View rootView) {
    int id;
    // A failed lookup breaks to the error path below with id set to the missing view's ID.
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

      id = R.id.titlebar;
      Toolbar titlebar = ViewBindings.findChildViewById(rootView, id);
      if (titlebar == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not an AppBarLayout.
      AppBarLayout appBarLayout = (AppBarLayout) rootView;

      return new LayoutTitlebarPicBinding((AppBarLayout) rootView, titleBack, titleLogo, titlebar,
          appBarLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
