/*
 * Binds the room-info screen: a root constraint layout, an included picture title bar, and a view
 * pager with its indicator handed to the superclass. There are no variables or observed fields.
 * invalidateAll sets one bit and executeBindings clears it without writing any view.
 */
package com.solmeno.id3.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.databinding.DataBindingComponent;


public class ActivityRoomInfoBindingImpl extends ActivityRoomInfoBinding  {

    /**
     * Slots for views found by id: pager 2, indicator 3; root 0 and include 1 come from tags.
     */
    public static final SparseIntArray sViewIds;
    static {
        sViewIds = new SparseIntArray();
        sViewIds.put(com.acomaxhome.app.acomax.R.id.viewpager, 2);
        sViewIds.put(com.acomaxhome.app.acomax.R.id.indicator, 3);
    }
    // views
    public final androidx.constraintlayout.widget.ConstraintLayout constraintLayout;
    public final com.solmeno.id3.ui.databinding.LayoutTitlebarPicBinding layoutTitlebarPic;

    public ActivityRoomInfoBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 4 slots in total.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewIds));
    }
    public ActivityRoomInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass takes the indicator (slot 3) before the pager (slot 2), so the casts must
        // keep this order.
        super(bindingComponent, root, 0
            , (com.solmeno.id3.ui.view.indicator.Indicator) bindings[3]
            , (com.solmeno.id3.ui.view.NoScrollViewPager) bindings[2]
            );
        // This screen uses the picture variant of the title bar, left null when the include is
        // missing.
        this.layoutTitlebarPic = (bindings [1] != null) ? com.solmeno.id3.ui.databinding.LayoutTitlebarPicBinding.bind((View) bindings[1]) : null;
        this.constraintLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.constraintLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only flag and marks a pending first pass.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Accepts any id as set, storing nothing.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }


    @Override
    public void executeBindings() {
        // Clears the flag; there are no expressions to evaluate.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
