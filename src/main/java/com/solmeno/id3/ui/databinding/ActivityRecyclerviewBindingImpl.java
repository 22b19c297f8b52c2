/*
 * Connects a list screen to a BaseXmlModel variable and exposes its SuperRecyclerView and included
 * title bar. setVariable accepts id 1 and stores the model, onFieldChange routes slot 0 changes to
 * bit 0x1, and executeBindings only clears the flags because no view reads the model. mapBindings
 * fills three slots: root linear layout 0, title bar 1, list 2.
 */
package com.solmeno.id3.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.databinding.DataBindingComponent;


public class ActivityRecyclerviewBindingImpl extends ActivityRecyclerviewBinding  {

    /**
     * Only the list is found by id, into slot 2.
     */
    public static final SparseIntArray sViewIds;
    static {
        sViewIds = new SparseIntArray();
        sViewIds.put(com.acomaxhome.app.acomax.R.id.recyclerView, 2);
    }
    // views
    public final android.widget.LinearLayout linearLayout;
    public final com.solmeno.id3.ui.databinding.LayoutTitlebarBinding layoutTitlebar;

    public ActivityRecyclerviewBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewIds));
    }
    public ActivityRecyclerviewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local observable slot, slot 0, for the model.
        super(bindingComponent, root, 1
            , (com.libra.superrecyclerview.SuperRecyclerView) bindings[2]
            );
        // Null when the include is missing.
        this.layoutTitlebar = (bindings [1] != null) ? com.solmeno.id3.ui.databinding.LayoutTitlebarBinding.bind((View) bindings[1]) : null;
        this.linearLayout = (android.widget.LinearLayout) bindings[0];
        this.linearLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the invalidate-all bit in the mapping below; it only makes
                // hasPendingBindings true until the next pass.
                mDirtyFlags = 0x2L;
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
        boolean variableSet = true;
        // Only id 1 is handled; the value must be a BaseXmlModel or null, and other ids return
        // false.
        if (1 == variableId) {
            setModel((com.solmeno.id3.ui.base.BaseXmlModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the reference only; it registers no listener, sets no dirty bit and requests no
     * rebind.
     */
    public void setModel(com.solmeno.id3.ui.base.BaseXmlModel Model) {
        this.model = Model;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 goes to onChangeModel; any other slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeModel((com.solmeno.id3.ui.base.BaseXmlModel) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeModel(com.solmeno.id3.ui.base.BaseXmlModel Model, int fieldId) {
        // Only a whole-object notification (fieldId 0) sets bit 0 and returns true.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Clears every bit without touching any view.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): Model
        flag 1 (0x2L): null
    flag mapping end*/
}
