/*
 * Binds a DevicePositionWarningXmlModel to a single action button by giving it the model's next
 * click listener. Only the model is observed, in slot 0 with dirty bit 1. invalidateAll sets bit
 * 2, and executeBindings reapplies the listener whenever either bit is set.
 */
package com.solmeno.id3.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.solmeno.id3.ui.module.device.xmlmodel.DevicePositionWarningXmlModel;

import qiu.niorgai.R;
import androidx.databinding.DataBindingComponent;


public class ActivityDevicePositionWarningBindingImpl
extends ActivityDevicePositionWarningBinding {
    /**
     * Gives the scroll view, which has an id but no binding, slot 3 so mapBindings can pass it to
     * the superclass.
     */
    public static final SparseIntArray sViewsWithIds;
    public final Button actionButton;
    public long mDirtyFlags = -1L;
    public final ConstraintLayout rootLayout;
    public final LayoutTitlebarBinding titlebar;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scrollView, 3);
    }

    public ActivityDevicePositionWarningBindingImpl(DataBindingComponent bindingComponent, View view) {
        // Four slots: 0 root, 1 action button, 2 included title bar and 3 scroll view.
        this(bindingComponent, view, ActivityDevicePositionWarningBindingImpl.mapBindings(bindingComponent, view, 4, null, sViewsWithIds));
    }

    public ActivityDevicePositionWarningBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // One observable slot is reserved, for the model.
        super(bindingComponent, view, 1, (NestedScrollView)bindings[3]);
        this.rootLayout = (ConstraintLayout)bindings[0];
        this.rootLayout.setTag(null);
        // Stays null when the layout has no included title bar.
        this.titlebar = bindings[2] != null ? LayoutTitlebarBinding.bind((View)bindings[2]) : null;
        this.actionButton = (Button)bindings[1];
        this.actionButton.setTag(null);
        this.setRootTag(view);
        this.invalidateAll();
    }

    /**
     * Only the whole-object notification id 0 marks the model dirty; other ids return false.
     */
    public final boolean onChangeModel(DevicePositionWarningXmlModel devicePositionWarningXmlModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Copying and then zeroing under the lock keeps bits set during the pass for the next
            // one.
            this.mDirtyFlags = 0L;
        }
        View.OnClickListener nextClickListener = null;
        DevicePositionWarningXmlModel model = this.model;
        long changedFlags = dirtyFlags & 3L;
        // Mask 3 is the model bit plus the invalidate bit; with a null model the listener stays
        // null, and the button's click listener is cleared.
        if (changedFlags != 0L && model != null) {
            nextClickListener = model.getNextClickListener();
        }
        if (changedFlags != 0L) {
            this.actionButton.setOnClickListener(nextClickListener);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            boolean hasPending = this.mDirtyFlags != 0L;
            return hasPending;
        }
    }

    // Marks every binding as dirty and schedules a rebind.
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2L;
        }
        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default: {
                return false;
            }
            // Slot 0, the model, leaves the switch and is handled by the call below.
            case 0: 
        }
        return this.onChangeModel((DevicePositionWarningXmlModel)object, fieldId);
    }

    @Override
    public void setModel(DevicePositionWarningXmlModel devicePositionWarningXmlModel) {
        // Registering the new model replaces any earlier one in slot 0, so only the current
        // model's notifications reach onChangeModel.
        this.updateRegistration(0, devicePositionWarningXmlModel);
        this.model = devicePositionWarningXmlModel;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        this.notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object object) {
        boolean handled = true;
        // Only variable id 1 is the model; other ids return false.
        if (1 == variableId) {
            this.setModel((DevicePositionWarningXmlModel)object);
        } else {
            handled = false;
        }
        return handled;
    }
}
