/*
 * Binds a DeviceSetLimitStepXmlModel to the limit start layout, whose only bound value is the
 * start listener on confirmButton. Setting the model sets the single dirty bit and requests a
 * rebind. executeBindings clears the bit and copies the listener onto the button, or null when
 * there is no model.
 */
package com.solmeno.id3.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.databinding.DataBindingComponent;
import com.solmeno.id3.ui.module.device.xmlmodel.DeviceSetLimitStepXmlModel;

/**
 * Binding for the limit start screen: the start button.
 */
public class ActivityDeviceSetLimitStepBindingImpl extends ActivityDeviceSetLimitStepBinding {
    public static final SparseIntArray sViewsWithIds = null;
    public final LinearLayout mboundView0;
    // bit 1: rebind everything (the model, one of its observed fields, or invalidateAll)
    public long mDirtyFlags = -1L;

    public ActivityDeviceSetLimitStepBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private ActivityDeviceSetLimitStepBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 of the two-slot array becomes confirmButton in the base class. The 0 means no
        // observable fields are registered, so only setModel or invalidateAll leads to a pass.
        super(bindingComponent, root, 0, (Button) bindings[1]);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.confirmButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only id 1 is taken. Any other id returns false and changes nothing.
        if (1 == variableId) {
            setModel((DeviceSetLimitStepXmlModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setModel(DeviceSetLimitStepXmlModel model) {
        this.model = model;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    // Every observed field of the model (local field ids 0 to the count passed to super) asks for a
    // full rebind.
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
        // The listener is read once per pass. Replacing it on the same model object has no effect
        // until setModel or invalidateAll runs again.
        View.OnClickListener startClick = model != null ? model.getStartClick() : null;
        confirmButton.setOnClickListener(startClick);
    }
}
