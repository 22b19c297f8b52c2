/*
 * Binds the hub-manage layout: a FrameLayout root in slot 0, an included title bar in slot 1, and
 * five views located by id in slots 2 to 6. The first constructor maps the seven slots, and the
 * second hands the five id-located views to the base class. No values are ever written to these
 * views here.
 */
package com.solmeno.id3.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.solmeno.id3.ui.view.UIShadowLayout;
import com.solmeno.id3.ui.view.UITextView;

import qiu.niorgai.R;
import androidx.databinding.DataBindingComponent;


/**
 * This layout has no bound variables. executeBindings only clears the dirty flags, and onFieldChange never reports a change.
 */
public class ActivityHubManageBindingImpl extends ActivityHubManageBinding {
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Views with no binding tag are placed by id into slots 2 to 6, which is why the first
        // constructor sizes the array as 7.
        ActivityHubManageBindingImpl.sViewsWithIds.put(R.id.scrollView, 2);
        ActivityHubManageBindingImpl.sViewsWithIds.put(com.acomaxhome.app.acomax.R.id.cardView, 3);
        ActivityHubManageBindingImpl.sViewsWithIds.put(com.acomaxhome.app.acomax.R.id.tips, 4);
        ActivityHubManageBindingImpl.sViewsWithIds.put(com.acomaxhome.app.acomax.R.id.recyclerView, 5);
        ActivityHubManageBindingImpl.sViewsWithIds.put(com.acomaxhome.app.acomax.R.id.addBtn, 6);
    }

    public final LayoutTitlebarBinding rootTitlebar;
    public final FrameLayout mboundView0;
    public long dirtyFlags = -1L;

    public ActivityHubManageBindingImpl(final DataBindingComponent dataBindingComponent, final View root) {
        this(dataBindingComponent, root, ViewDataBinding.mapBindings(dataBindingComponent, root, 7, null, ActivityHubManageBindingImpl.sViewsWithIds));
    }

    public ActivityHubManageBindingImpl(final DataBindingComponent dataBindingComponent, final View root, final Object[] array) {
        // Arguments follow the base constructor's order, not slot order: slot 6, 3, 5, 2, then 4.
        // A wrong index would fail the cast or swap views.
        super(dataBindingComponent, root, 0, (Button) array[6], (UIShadowLayout) array[3], (RecyclerView) array[5], (NestedScrollView) array[2], (UITextView) array[4]);
        // Bound only when slot 1 holds the title bar view.
        this.rootTitlebar = ((array[1] != null) ? LayoutTitlebarBinding.bind((View) array[1]) : null);
        (this.mboundView0 = (FrameLayout) array[0]).setTag((Object) null);
        this.setRootTag(root);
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
        // Accepts any id and drops the value, since the layout has no variables.
        return true;
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 plus a rebind request gives one pass, which only clears the flags.
            this.dirtyFlags = 0x1L;
        }
        this.requestRebind();
    }
}
