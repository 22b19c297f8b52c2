/*
 * Binds a picture-crop screen with no variables or observed fields. It passes the crop view to the
 * base class, keeps the root and title bar, and tracks only the rebind-all bit that invalidateAll
 * sets and executeBindings clears.
 */
package com.solmeno.id3.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.acomaxhome.app.acomax.R;
import com.steelkiwi.cropiwa.CropIwaView;
import androidx.databinding.DataBindingComponent;


public class ActivityPictureCropBindingImpl extends ActivityPictureCropBinding {

/**
 * Maps the crop view's id to slot 2 so mapBindings stores it for the base class.
 */
public static final SparseIntArray sViewsWithIds;
static {
      sViewsWithIds = new SparseIntArray();
      sViewsWithIds.put(R.id.crop_view, 2);
    }
    
    // views
    public final LayoutTitlebarBinding titlebar;
    public final ConstraintLayout root;

    // dirty flag
     public long dirtyFlags = -1;

    public ActivityPictureCropBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Three slots: 0 root, 1 the included title bar (null when absent), 2 the crop view.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }
    public ActivityPictureCropBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (CropIwaView) bindings[2]
        );
        
        // views
         this.titlebar = bindings[1] != null ? LayoutTitlebarBinding.bind((View) bindings[1]) : null;
         this.root = (ConstraintLayout) bindings[0];
         this.root.setTag(null);
         
        // last call
        setRootTag(root);
        invalidateAll(); // may fire invalidate
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        boolean variableSet = true;
          return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public void invalidateAll() {
        
        synchronized(this) {
             dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return (this.dirtyFlags != 0);
        }
    }

    /**
     * hasPendingBindings stays true from construction until this first pass clears the bit.
     */
    @Override
    public void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
}
