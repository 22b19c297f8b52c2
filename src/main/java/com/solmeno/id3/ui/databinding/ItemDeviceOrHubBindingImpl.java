/*
 * Binds one device type or hub row to a DeviceOrHubItemXmlModel. setModel, or a change to any of
 * the five observed fields (icon, name, and the checked, arrow and divider flags), sets the one
 * dirty bit and schedules executeBindings. That pass redraws the whole row and attaches the
 * model's click listener to the row root. Each flag switches exactly one view between VISIBLE and
 * GONE.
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
import com.solmeno.id3.ui.app.ViewBindingAdapterKt;
import com.solmeno.id3.ui.module.device.xmlmodel.DeviceOrHubItemXmlModel;
import com.solmeno.id3.ui.view.UITextView;

/**
 * Binding for a device type or hub row: icon, name, the check mark of the chosen row, the arrow and
 * the divider.
 */
public class ItemDeviceOrHubBindingImpl extends ItemDeviceOrHubBinding {
    public static final SparseIntArray sViewsWithIds = null;
    public final LinearLayout mboundView0;
    public final ImageView mboundView1;
    public final UITextView mboundView2;
    public final ImageView mboundView3;
    public final ImageView mboundView4;
    public final View mboundView5;
    // bit 1: rebind everything (the model, one of its observed fields, or invalidateAll)
    public long mDirtyFlags = -1L;

    public ItemDeviceOrHubBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings receives six views: the root and five bound children, read by index below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private ItemDeviceOrHubBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Five observable slots: 0 icon, 1 name, 2 checked, 3 arrow, 4 divider.
        super(bindingComponent, root, 5);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (UITextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (ImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (ImageView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (View) bindings[5];
        this.mboundView5.setTag(null);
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
            setModel((DeviceOrHubItemXmlModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setModel(DeviceOrHubItemXmlModel model) {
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
        // The slot is ignored, so toggling checked on one row redraws that whole row.
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Cleared before the reads, so a flag flipped during the pass sets the bit anew and
            // schedules another pass.
            mDirtyFlags = 0L;
        }
        ObservableField<Object> iconField = mModel != null ? mModel.getIcon() : null;
        updateRegistration(0, iconField);
        // The icon goes untyped to the project's imageUri adapter, with the adapter's other five
        // arguments null.
        Object icon = iconField != null ? iconField.get() : null;
        ObservableField<String> nameField = mModel != null ? mModel.getName() : null;
        updateRegistration(1, nameField);
        String name = nameField != null ? nameField.get() : null;
        ObservableBoolean checkedField = mModel != null ? mModel.getChecked() : null;
        updateRegistration(2, checkedField);
        boolean checked = checkedField != null ? checkedField.get() : false;
        ObservableBoolean arrowField = mModel != null ? mModel.getShowArrow() : null;
        updateRegistration(3, arrowField);
        boolean arrow = arrowField != null ? arrowField.get() : false;
        ObservableBoolean dividerField = mModel != null ? mModel.getShowDivider() : null;
        updateRegistration(4, dividerField);
        boolean divider = dividerField != null ? dividerField.get() : false;
        // The click listener is read on each pass but not observed; a null model clears the row's
        // listener.
        View.OnClickListener click = mModel != null ? mModel.getChildItemClick() : null;
        ViewBindingAdapterKt.imageUri(mboundView1, icon, null, null, null, null, null);
        TextViewBindingAdapter.setText(mboundView2, name);
        // Example: checked true and arrow false show the check mark and hide the arrow; the flags
        // are independent, so both can show at once.
        mboundView3.setVisibility(checked ? View.VISIBLE : View.GONE);
        mboundView4.setVisibility(arrow ? View.VISIBLE : View.GONE);
        mboundView5.setVisibility(divider ? View.VISIBLE : View.GONE);
        // The listener goes on the whole row root, not on one child view.
        mboundView0.setOnClickListener(click);
    }
}
