/*
 * Binds a layout with a LinearLayout root holding a SuperRecyclerView, and exposes the recycler
 * view to callers. With no variables or observed fields, a binding pass only clears the dirty
 * flag.
 */
package com.solmeno.id3.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.acomaxhome.app.acomax.R;
import com.libra.superrecyclerview.SuperRecyclerView;
import androidx.databinding.DataBindingComponent;


public class FragmentRecyclerviewBindingImpl extends FragmentRecyclerviewBinding  {

    /**
     * Places the view with this ID in slot 1 of the two-slot bindings array; the root comes from
     * slot 0 by its tag.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.recyclerView, 1);
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    public final LinearLayout mboundView0;

    public FragmentRecyclerviewBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    /**
     * Bit 0x1 is the only flag, and it stays set until executeBindings clears it.
     */
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public FragmentRecyclerviewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes zero observed fields and hands the recycler view from slot 1 to the base class.
        super(bindingComponent, root, 0
                , (SuperRecyclerView) bindings[1]
                );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
