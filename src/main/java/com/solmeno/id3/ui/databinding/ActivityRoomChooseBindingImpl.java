/*
 * Binds the room-choice screen's views: a root constraint layout, an included title bar, and a
 * list and scroll view handed to the superclass. There are no variables or observed fields, so the
 * single dirty bit set by invalidateAll is simply cleared by executeBindings. The constructor
 * resolves every view once from the slots filled by mapBindings.
 */
package com.solmeno.id3.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import qiu.niorgai.R;
import androidx.databinding.DataBindingComponent;


public class ActivityRoomChooseBindingImpl extends ActivityRoomChooseBinding  {

    /**
     * Slots for views found by id: scroll view 2, list 3; the root (0) and the include (1) come
     * from tags.
     */
    public static final SparseIntArray sViewIds;
    static {
        sViewIds = new SparseIntArray();
        sViewIds.put(R.id.scrollView, 2);
        sViewIds.put(com.acomaxhome.app.acomax.R.id.recyclerView, 3);
    }
    // views
    public final androidx.constraintlayout.widget.ConstraintLayout constraintLayout;
    public final com.solmeno.id3.ui.databinding.LayoutTitlebarBinding layoutTitlebar;

    public ActivityRoomChooseBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 4 slots: root, title bar include, scroll view, list.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewIds));
    }
    public ActivityRoomChooseBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observable slots; the list is passed from slot 3 and the scroll view from slot 2 in
        // the superclass's parameter order.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (androidx.core.widget.NestedScrollView) bindings[2]
            );
        // Null when the include is absent.
        this.layoutTitlebar = (bindings [1] != null) ? com.solmeno.id3.ui.databinding.LayoutTitlebarBinding.bind((View) bindings[1]) : null;
        this.constraintLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.constraintLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 keeps hasPendingBindings true until the first pass.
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
        // Returns true for any id without storing a value.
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
        // Just zeroes the flag; no view depends on a bound value.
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
