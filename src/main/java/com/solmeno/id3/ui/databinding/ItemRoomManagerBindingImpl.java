/*
 * Keeps one room order row in step with a RoomManageItemXmlModel. The model and its four
 * observable fields (name, logo, dividerVisible and editMode) sit in listener slots 0 to 4. Any
 * change ORs that slot's bit into mDirtyFlags and asks for a rebind. executeBindings takes and
 * clears the bits, re-reads every field and writes the logo, the name, the gear's click listener,
 * the drag handle's long-click listener and three visibilities. editMode true hides the gear and
 * the handle together.
 */
package com.solmeno.id3.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.databinding.DataBindingComponent;


/**
 * Binds a RoomManageItemXmlModel; editMode (a location shared by others) hides the gear and the drag handle.
 */
public class ItemRoomManagerBindingImpl extends ItemRoomManagerBinding {

    public static final SparseIntArray sViewsWithIds = null;
    // views
    public final android.widget.LinearLayout mboundView0;
    public final android.widget.ImageView logoImage;
    public final com.solmeno.id3.ui.view.UITextView nameText;
    public final android.widget.ImageView settingImage;
    public final android.widget.ImageView dragImage;
    public final android.view.View divider;

    public ItemRoomManagerBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Six tagged views go into the array, root first and divider at index 5, in the order the
        // second constructor reads them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    public ItemRoomManagerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 5);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.logoImage = (android.widget.ImageView) bindings[1];
        this.logoImage.setTag(null);
        this.nameText = (com.solmeno.id3.ui.view.UITextView) bindings[2];
        this.nameText.setTag(null);
        this.settingImage = (android.widget.ImageView) bindings[3];
        this.settingImage.setTag(null);
        this.dragImage = (android.widget.ImageView) bindings[4];
        this.dragImage.setTag(null);
        this.divider = (android.view.View) bindings[5];
        this.divider.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x20 is the one bit above the five slot bits. It alone passes the 0x3f test,
                // so the first pass writes every view.
                mDirtyFlags = 0x20L;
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
        // Id 1 is the model; other ids return false and bind nothing.
        if (1 == variableId) {
            setModel((com.solmeno.id3.ui.module.room.xmlmodel.RoomManageItemXmlModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(com.solmeno.id3.ui.module.room.xmlmodel.RoomManageItemXmlModel Model) {
        // Moves slot 0's listener to the new model, so the old model stops marking this row dirty.
        updateRegistration(0, Model);
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the model, slots 1 and up its observable fields; a change of any of them
        // sets its own bit and the next pass re-reads every value.
        if (fieldId == 0 && localFieldId < 5) {
            synchronized(this) {
                    // Example: editMode flips on slot 4, so 1L << 4 = 0x10 is ORed in.
                    mDirtyFlags |= 1L << localFieldId;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing under one lock keeps a change that lands mid-pass as a fresh bit for
        // the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.solmeno.id3.ui.module.room.xmlmodel.RoomManageItemXmlModel model = this.mModel;
        androidx.databinding.ObservableField<java.lang.String> nameField = null;
        java.lang.String name = null;
        androidx.databinding.ObservableField<java.lang.Object> logoField = null;
        java.lang.Object logo = null;
        androidx.databinding.ObservableBoolean dividerVisibleField = null;
        boolean dividerVisible = false;
        androidx.databinding.ObservableBoolean editModeField = null;
        boolean editMode = false;
        android.view.View.OnClickListener settingClick = null;
        android.view.View.OnLongClickListener orderClick = null;
        // With a null model editMode is false, so the gear and the handle show but carry no
        // listeners, and the divider is gone.
        if (model != null) {
            nameField = model.getName();
            logoField = model.getLogo();
            dividerVisibleField = model.getDividerVisible();
            editModeField = model.getEditMode();
            settingClick = model.getSettingClick();
            orderClick = model.getOrderClick();
        }
        updateRegistration(1, nameField);
        if (nameField != null) {
            name = nameField.get();
        }
        updateRegistration(2, logoField);
        if (logoField != null) {
            logo = logoField.get();
        }
        updateRegistration(3, dividerVisibleField);
        if (dividerVisibleField != null) {
            dividerVisible = dividerVisibleField.get();
        }
        // Registering each field before reading it keeps the slot on the field whose value this
        // pass uses; a null field empties the slot.
        updateRegistration(4, editModeField);
        if (editModeField != null) {
            editMode = editModeField.get();
        }
        // Any of bits 0 to 5 rewrites all views, so a name change alone (0x2) also resets both
        // listeners and all visibilities.
        if ((dirtyFlags & 0x3fL) != 0) {
            com.solmeno.id3.ui.app.ViewBindingAdapterKt.imageUri(this.logoImage, logo, null, null, null, null, null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, name);
            this.settingImage.setOnClickListener(settingClick);
            this.settingImage.setVisibility(editMode ? View.GONE : View.VISIBLE);
            // The handle reacts to a long press, not a tap; the value orderClick returns decides
            // whether the press is consumed.
            this.dragImage.setOnLongClickListener(orderClick);
            this.dragImage.setVisibility(editMode ? View.GONE : View.VISIBLE);
            // GONE, not INVISIBLE, so a hidden divider takes no space in the row.
            this.divider.setVisibility(dividerVisible ? View.VISIBLE : View.GONE);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): name
        flag 2 (0x4L): logo
        flag 3 (0x8L): dividerVisible
        flag 4 (0x10L): editMode
        flag 5 (0x20L): null
    flag mapping end*/
}
