/*
 * Binds the push-message list screen to its views only: it has no variables and observes no
 * fields. It resolves the root frame, the included title bar and the card, list and scroll view,
 * which go to the superclass, once in the constructor. A single dirty bit is set by invalidateAll
 * and cleared by executeBindings, which writes nothing to the views.
 */
package com.solmeno.id3.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import qiu.niorgai.R;
import androidx.databinding.DataBindingComponent;


public class ActivityPushMessagesBindingImpl extends ActivityPushMessagesBinding  {

    /**
     * Slots for views found by id: scroll view 2, card 3, list 4; the root frame (0) and the
     * included title bar (1) are found through their tags.
     */
    public static final SparseIntArray sViewIds;
    static {
        sViewIds = new SparseIntArray();
        sViewIds.put(R.id.scrollView, 2);
        sViewIds.put(com.acomaxhome.app.acomax.R.id.cardView, 3);
        sViewIds.put(com.acomaxhome.app.acomax.R.id.recyclerView, 4);
    }
    // views
    public final android.widget.FrameLayout frameLayout;
    public final com.solmeno.id3.ui.databinding.LayoutTitlebarBinding layoutTitlebar;

    public ActivityPushMessagesBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 5 slots cover the root, the include and the three views mapped by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewIds));
    }
    public ActivityPushMessagesBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local observable slots, since nothing in this layout is observed.
        super(bindingComponent, root, 0
            , (com.solmeno.id3.ui.view.UIShadowLayout) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (androidx.core.widget.NestedScrollView) bindings[2]
            );
        // Left null when the include is not present in the inflated layout.
        this.layoutTitlebar = (bindings [1] != null) ? com.solmeno.id3.ui.databinding.LayoutTitlebarBinding.bind((View) bindings[1]) : null;
        this.frameLayout = (android.widget.FrameLayout) bindings[0];
        this.frameLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 makes hasPendingBindings report true until the first executeBindings
                // pass.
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
        // Accepts every id and reports it as set without storing the value.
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
        // Only clears the flag; with no expressions there is nothing to push to the views.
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
