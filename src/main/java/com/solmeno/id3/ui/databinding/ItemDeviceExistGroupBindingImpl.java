/*
 * Binds a room header row to a DeviceExistItemXmlModel. setModel, or a change to the group name or
 * the expanded flag, marks the binding dirty and schedules executeBindings. That pass writes the
 * name and picks the up or down arrow. The model object itself is never registered, so only its
 * two observable fields drive rebinds.
 */
package com.solmeno.id3.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.adapters.TextViewBindingAdapter;
import com.acomaxhome.app.acomax.R;
import com.solmeno.id3.ui.module.device.xmlmodel.DeviceExistItemXmlModel;
import com.solmeno.id3.ui.view.UITextView;

/**
 * Binding for a room header: the room's name and the arrow that shows whether it is open.
 */
public class ItemDeviceExistGroupBindingImpl extends ItemDeviceExistGroupBinding {
    public static final SparseIntArray sViewsWithIds = null;
    public final LinearLayout mboundView0;
    public final UITextView mboundView1;
    public final ImageView mboundView2;
    // bit 1: rebind everything (the model, one of its observed fields, or invalidateAll)
    public long mDirtyFlags = -1L;

    public ItemDeviceExistGroupBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Three views (root, name text, arrow) go to mapBindings; with no extra id table, only
        // views tagged for binding are found.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private ItemDeviceExistGroupBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observable slots: 0 for the group name and 1 for the expanded flag.
        super(bindingComponent, root, 2);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (UITextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (ImageView) bindings[2];
        this.mboundView2.setTag(null);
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
        if (1 == variableId) {
            setModel((DeviceExistItemXmlModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setModel(DeviceExistItemXmlModel model) {
        this.mModel = model;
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
        // The slot, the object and the property id are all ignored, so a name change and an expand
        // toggle cause the same full pass.
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        // Flags are cleared before the fields are read, so a change during the pass sets the bit
        // again and schedules another pass.
        synchronized (this) {
            mDirtyFlags = 0L;
        }
        ObservableField<String> nameField = mModel != null ? mModel.getGroupName() : null;
        // Registering again on each pass keeps slot 0 on the model's current name field; with no
        // model the slot is emptied.
        updateRegistration(0, nameField);
        String name = nameField != null ? nameField.get() : null;
        ObservableBoolean expandedField = mModel != null ? mModel.getGroupExpanded() : null;
        updateRegistration(1, expandedField);
        boolean expanded = expandedField != null ? expandedField.get() : false;
        TextViewBindingAdapter.setText(mboundView1, name);
        // Expanded shows the up arrow and collapsed shows the down arrow; a null model or a null
        // flag reads as false and shows the down arrow.
        mboundView2.setImageResource(expanded ? R.drawable.ic_arrow_up : R.drawable.ic_arrow_down);
    }
}
