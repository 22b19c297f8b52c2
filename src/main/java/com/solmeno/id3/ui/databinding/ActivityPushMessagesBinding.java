/*
 * Base binding for the push message layout. It keeps the card, the list and the scroll container
 * as public final fields, each set once by the subclass constructor.
 */
package com.solmeno.id3.ui.databinding;

import android.view.View;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.solmeno.id3.ui.view.UIShadowLayout;

/**
 * The push message list. cardView holds the list and is hidden while the list is empty.
 */
public abstract class ActivityPushMessagesBinding extends ViewDataBinding {
    public final UIShadowLayout cardView;
    public final RecyclerView recyclerView;
    public final NestedScrollView scrollView;

    /**
     * The subclass supplies the views already looked up in the inflated tree, in the order card,
     * list, scroll view.
     */
    public ActivityPushMessagesBinding(Object bindingComponent, View root, int localFieldCount, UIShadowLayout cardView, RecyclerView recyclerView, NestedScrollView scrollView) {
        super(bindingComponent, root, localFieldCount);
        this.cardView = cardView;
        this.recyclerView = recyclerView;
        this.scrollView = scrollView;
    }
}
