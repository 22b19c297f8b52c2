/*
 * Binds the empty main layout, which has no data variables. mapBindings gathers three views: the
 * user text view and the addHub button go to the superclass, and the root LinearLayout is kept
 * here. The dirty flag only records that the first pass requested by invalidateAll is pending,
 * until executeBindings clears it.
 */
package com.solmeno.id3.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.acomaxhome.app.acomax.R;
import com.solmeno.id3.ui.view.UITextView;
import androidx.databinding.DataBindingComponent;


public class LayoutEmptyMainBindingImpl extends LayoutEmptyMainBinding {

    /**
     * The user view takes slot 1 and addHub slot 2; the constructor reads them back by these
     * numbers, passing addHub first.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.user, 1);
        sViewsWithIds.put(R.id.addHub, 2);
    }
    public long dirtyFlags = -1L;
    // views
    public final LinearLayout rootLayout;

    public LayoutEmptyMainBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Three slots: the root at 0 plus the two ids above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }
    public LayoutEmptyMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (Button) bindings[2]
            , (UITextView) bindings[1]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Stores this binding on the root view so the library can find it again from that view.
        setRootTag(root);
        invalidateAll();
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

    @Override
    public void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
}
