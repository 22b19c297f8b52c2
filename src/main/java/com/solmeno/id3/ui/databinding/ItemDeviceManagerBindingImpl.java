/*
 * Binds one device row of the device list to a DeviceManageItemXmlModel. setModel, or a change to
 * any of the four observed fields (icon, name, divider flag, compact flag), sets the single dirty
 * bit and schedules executeBindings. That pass redraws the whole row: the icon through the
 * project's imageUri adapter, the name, the settings click, the visibility of the two trailing
 * images and the divider, and the row's long-click. The compact flag switches the row between its
 * full and reduced form.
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
import com.solmeno.id3.ui.module.device.xmlmodel.DeviceManageItemXmlModel;
import com.solmeno.id3.ui.view.UITextView;

/**
 * Binding for a device row of the device list: icon, name, the settings button, the drag handle
 * (R.id.drag, found by the screen) and the divider.
 */
public class ItemDeviceManagerBindingImpl extends ItemDeviceManagerBinding {
    public static final SparseIntArray sViewsWithIds = null;
    public final LinearLayout mboundView0;
    public final ImageView mboundView1;
    public final UITextView mboundView2;
    public final ImageView mboundView3;
    public final ImageView mboundView4;
    public final View mboundView5;
    // bit 1: rebind everything (the model, one of its observed fields, or invalidateAll)
    public long mDirtyFlags = -1L;

    public ItemDeviceManagerBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Six views go to mapBindings: the root and the five bound children, read by index in the
        // private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private ItemDeviceManagerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four observable slots: 0 icon, 1 name, 2 divider flag, 3 compact flag.
        super(bindingComponent, root, 4);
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
            setModel((DeviceManageItemXmlModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setModel(DeviceManageItemXmlModel model) {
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
        // localFieldId is ignored, so a change in any of the four slots redraws the whole row.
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
        ObservableField<Object> iconField = mModel != null ? mModel.getIcon() : null;
        updateRegistration(0, iconField);
        // The icon is an untyped Object that goes to the imageUri adapter as is, with its five
        // other arguments null.
        Object icon = iconField != null ? iconField.get() : null;
        ObservableField<String> nameField = mModel != null ? mModel.getName() : null;
        updateRegistration(1, nameField);
        String name = nameField != null ? nameField.get() : null;
        ObservableBoolean dividerField = mModel != null ? mModel.getShowDivider() : null;
        updateRegistration(2, dividerField);
        boolean divider = dividerField != null ? dividerField.get() : false;
        ObservableBoolean compactField = mModel != null ? mModel.getCompact() : null;
        updateRegistration(3, compactField);
        boolean compact = compactField != null ? compactField.get() : false;
        // Both listeners are read from the model on each pass but not observed, so a new listener
        // reaches the views only with the next pass.
        View.OnClickListener settingClick = mModel != null ? mModel.getSettingClick() : null;
        View.OnLongClickListener orderClick = mModel != null ? mModel.getOrderClick() : null;
        ViewBindingAdapterKt.imageUri(mboundView1, icon, null, null, null, null, null);
        TextViewBindingAdapter.setText(mboundView2, name);
        mboundView3.setOnClickListener(settingClick);
        // a location shared by others shows the list only
        mboundView3.setVisibility(!compact ? View.VISIBLE : View.GONE);
        // Example: compact true hides mboundView3 and mboundView4 and removes the long-click
        // listener below, while the settings click stays on the hidden view.
        mboundView4.setVisibility(!compact ? View.VISIBLE : View.GONE);
        // The divider follows its own flag, apart from compact; a missing flag reads as false and
        // hides it.
        mboundView5.setVisibility(divider ? View.VISIBLE : View.GONE);
        // A non-compact row gets the model's long-click listener; with no model that listener is
        // null as well.
        mboundView0.setOnLongClickListener(compact ? null : orderClick);
    }
}
