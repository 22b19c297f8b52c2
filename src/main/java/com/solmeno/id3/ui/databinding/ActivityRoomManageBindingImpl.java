/*
 * Binds the room-management screen's views: a root frame, an included title bar, and an add
 * button, card, list, scroll view and tips text for the superclass. It has no variables and
 * observes nothing. Its one dirty bit is set by invalidateAll and cleared by executeBindings,
 * which writes no view.
 */
package com.solmeno.id3.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import qiu.niorgai.R;
import androidx.databinding.DataBindingComponent;


public class ActivityRoomManageBindingImpl extends ActivityRoomManageBinding  {

    /**
     * Slots for views found by id: scroll view 2, card 3, tips 4, list 5, add button 6.
     */
    public static final SparseIntArray sViewIds;
    static {
        sViewIds = new SparseIntArray();
        sViewIds.put(R.id.scrollView, 2);
        sViewIds.put(com.acomaxhome.app.acomax.R.id.cardView, 3);
        sViewIds.put(com.acomaxhome.app.acomax.R.id.tips, 4);
        sViewIds.put(com.acomaxhome.app.acomax.R.id.recyclerView, 5);
        sViewIds.put(com.acomaxhome.app.acomax.R.id.addBtn, 6);
    }
    // views
    public final android.widget.FrameLayout frameLayout;
    public final com.solmeno.id3.ui.databinding.LayoutTitlebarBinding layoutTitlebar;

    public ActivityRoomManageBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 7 slots: root 0, title bar include 1, then the five views mapped by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewIds));
    }
    public ActivityRoomManageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots reach the superclass in its parameter order: button 6, card 3, list 5, scroll view
        // 2, tips text 4.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[6]
            , (com.solmeno.id3.ui.view.UIShadowLayout) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (androidx.core.widget.NestedScrollView) bindings[2]
            , (com.solmeno.id3.ui.view.UITextView) bindings[4]
            );
        // Null if the include is not in the layout.
        this.layoutTitlebar = (bindings [1] != null) ? com.solmeno.id3.ui.databinding.LayoutTitlebarBinding.bind((View) bindings[1]) : null;
        this.frameLayout = (android.widget.FrameLayout) bindings[0];
        this.frameLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 signals a pending first pass to hasPendingBindings.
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
        // Reports success for any id and stores nothing.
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
        // Only clears the flag.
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
