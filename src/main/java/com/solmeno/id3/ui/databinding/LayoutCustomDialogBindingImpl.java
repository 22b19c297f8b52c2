/*
 * Binds the custom dialog layout, which has no data variables: it only gathers the title, message,
 * edit and button views into fields and keeps the dirty-bit bookkeeping the binding library
 * expects. The short constructor lets mapBindings collect views into the slots given by
 * sViewsWithIds. The main constructor then casts them, and invalidateAll marks a pending pass that
 * executeBindings completes by clearing the bit without touching any view.
 */
package com.solmeno.id3.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import qiu.niorgai.R;
import androidx.databinding.DataBindingComponent;


public class LayoutCustomDialogBindingImpl extends LayoutCustomDialogBinding {

    /**
     * Maps each view id to its slot in the bindings array; the slot numbers must match the indexes
     * the main constructor casts.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.message, 2);
        sViewsWithIds.put(com.acomaxhome.app.acomax.R.id.editLayout, 3);
        sViewsWithIds.put(com.acomaxhome.app.acomax.R.id.editText, 4);
        sViewsWithIds.put(com.acomaxhome.app.acomax.R.id.editTextNumber, 5);
        sViewsWithIds.put(com.acomaxhome.app.acomax.R.id.negative, 6);
        sViewsWithIds.put(com.acomaxhome.app.acomax.R.id.positive, 7);
    }
    public long dirtyFlags = -1L;
    // views
    public final LinearLayout rootLayout;

    public LayoutCustomDialogBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Eight slots: slot 0 for the root plus the seven ids above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }
    public LayoutCustomDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass takes the views in a different order from their slots: slot 3
        // (editLayout) comes first and slot 5 (editTextNumber) comes last.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[3]
            , (EditText) bindings[4]
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            , (Button) bindings[7]
            , (Button) bindings[6]
            , (TextView) bindings[5]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the tag mapBindings used to find the root, then setRootTag stores this binding on
        // the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Bit 0x1 is the only dirty bit; it keeps hasPendingBindings true until executeBindings clears
     * it.
     */
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * No view depends on data, so a pass only clears the pending bit.
     */
    @Override
    public void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
}
