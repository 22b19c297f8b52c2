/*
 * Base binding that only holds references to five views of the hub list layout; it declares no
 * model, so nothing in it writes to those views.
 */
package com.solmeno.id3.ui.databinding;

import android.view.View;
import android.widget.Button;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.solmeno.id3.ui.view.UIShadowLayout;
import com.solmeno.id3.ui.view.UITextView;

/**
 * Base for the hub list screen: add button, card, list, scroll view and tips text.
 */
public abstract class ActivityHubManageBinding extends ViewDataBinding {
    /**
     * Exposed so callers can attach the add action; nothing in this class sets a listener on it.
     */
    public final Button addBtn;

    public final UIShadowLayout cardView;

    public final RecyclerView recyclerView;

    public final NestedScrollView scrollView;

    public final UITextView tips;

    /**
     * Each view argument is stored as given after the base constructor records the root and the
     * local field count.
     */
    public ActivityHubManageBinding(Object _bindingComponent, View _root, int _localFieldCount,
            Button addBtn, UIShadowLayout cardView, RecyclerView recyclerView,
            NestedScrollView scrollView, UITextView tips) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addBtn = addBtn;
        this.cardView = cardView;
        this.recyclerView = recyclerView;
        this.scrollView = scrollView;
        this.tips = tips;
    }
}
