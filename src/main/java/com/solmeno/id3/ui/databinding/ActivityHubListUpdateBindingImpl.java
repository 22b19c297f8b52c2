/*
 * Binds the hub-list-update layout, which has only views and no data. The first constructor maps
 * three slots: slot 0 is the root ConstraintLayout, slot 1 an included title bar, and slot 2 a
 * RecyclerView found by id and passed to the base class.
 */
package com.solmeno.id3.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.acomaxhome.app.acomax.R;
import androidx.databinding.DataBindingComponent;


/**
 * This layout has no variables or observed fields. executeBindings only clears the dirty flags, and onFieldChange never
 * reports a change.
 */
public class ActivityHubListUpdateBindingImpl extends ActivityHubListUpdateBinding {
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // The RecyclerView has no binding tag, so this id puts it in slot 2.
        ActivityHubListUpdateBindingImpl.sViewsWithIds.put(R.id.recyclerView, 2);
    }

    public final LayoutTitlebarBinding rootTitlebar;
    public final ConstraintLayout mboundView0;
    public long dirtyFlags = -1L;

    public ActivityHubListUpdateBindingImpl(final DataBindingComponent dataBindingComponent, final View root) {
        this(dataBindingComponent, root, ViewDataBinding.mapBindings(dataBindingComponent, root, 3, null, ActivityHubListUpdateBindingImpl.sViewsWithIds));
    }

    public ActivityHubListUpdateBindingImpl(final DataBindingComponent dataBindingComponent, final View root, final Object[] array) {
        // With 0 observed slots, nothing can mark the binding dirty after construction.
        super(dataBindingComponent, root, 0, (RecyclerView) array[2]);
        // The title bar include is bound only when slot 1 holds a view.
        this.rootTitlebar = ((array[1] != null) ? LayoutTitlebarBinding.bind((View) array[1]) : null);
        (this.mboundView0 = (ConstraintLayout) array[0]).setTag((Object) null);
        this.setRootTag(root);
        // Sets bit 1 and requests a pass; that pass clears the bits, so hasPendingBindings then
        // returns false.
        this.invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0x0L;
        }
    }

    @Override
    public boolean onFieldChange(final int n, final Object o, final int n2) {
        return false;
    }

    @Override
    public boolean setVariable(final int n, final Object o) {
        // Any id and value are accepted and dropped, since there is nothing to store.
        return true;
    }

    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 0x1L;
        }
        this.requestRebind();
    }
}
