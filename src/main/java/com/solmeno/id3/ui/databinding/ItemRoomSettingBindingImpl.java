/*
 * Keeps one device row of the room settings screen in step with a RoomSettingItemXmlModel. The
 * model sits in listener slot 0 and its label, icon and visible fields in slots 1 to 3. A change
 * sets that slot's bit in mDirtyFlags and asks for a rebind. executeBindings takes and clears the
 * bits, re-reads all fields and writes the icon, the label, the remove button's click listener and
 * the divider's visibility.
 */
package com.solmeno.id3.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.databinding.DataBindingComponent;


/**
 * Binds a RoomSettingItemXmlModel.
 */
public class ItemRoomSettingBindingImpl extends ItemRoomSettingBinding {

    public static final SparseIntArray sViewsWithIds = null;
    // views
    public final android.widget.LinearLayout mboundView0;
    public final android.widget.ImageView iconImage;
    public final com.solmeno.id3.ui.view.UITextView labelText;
    public final android.widget.ImageView deleteImage;
    public final android.view.View divider;

    public ItemRoomSettingBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Five tagged views (root, icon, label, remove button and divider) fill indexes 0 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    public ItemRoomSettingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 listener slots: the model and three fields. The remove listener is read once per pass
        // and has no slot of its own.
        super(bindingComponent, root, 4);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.iconImage = (android.widget.ImageView) bindings[1];
        this.iconImage.setTag(null);
        this.labelText = (com.solmeno.id3.ui.view.UITextView) bindings[2];
        this.labelText.setTag(null);
        this.deleteImage = (android.widget.ImageView) bindings[3];
        this.deleteImage.setTag(null);
        this.divider = (android.view.View) bindings[4];
        this.divider.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x10 remains; it passes the 0x1f test, so the first pass writes every
                // view.
                mDirtyFlags = 0x10L;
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
        // Only id 1, the model, is accepted; other ids return false.
        if (1 == variableId) {
            setModel((com.solmeno.id3.ui.module.room.xmlmodel.RoomSettingItemXmlModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(com.solmeno.id3.ui.module.room.xmlmodel.RoomSettingItemXmlModel Model) {
        // Slot 0 now watches the new model instead of the old one.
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
        if (fieldId == 0 && localFieldId < 4) {
            synchronized(this) {
                    // Example: an icon change on slot 2 sets 1L << 2 = 0x4.
                    mDirtyFlags |= 1L << localFieldId;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock keeps a change made during the pass for the next
        // pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.solmeno.id3.ui.module.room.xmlmodel.RoomSettingItemXmlModel model = this.mModel;
        androidx.databinding.ObservableField<java.lang.String> labelField = null;
        java.lang.String label = null;
        androidx.databinding.ObservableField<java.lang.Object> iconField = null;
        java.lang.Object icon = null;
        androidx.databinding.ObservableBoolean visibleField = null;
        boolean visible = false;
        android.view.View.OnClickListener deleteClick = null;
        // A null model leaves label and icon null, the remove button without a listener and
        // visible false, which hides the divider.
        if (model != null) {
            labelField = model.getLabel();
            iconField = model.getIcon();
            visibleField = model.getVisible();
            deleteClick = model.getDeleteClick();
        }
        updateRegistration(1, labelField);
        if (labelField != null) {
            label = labelField.get();
        }
        updateRegistration(2, iconField);
        if (iconField != null) {
            icon = iconField.get();
        }
        updateRegistration(3, visibleField);
        if (visibleField != null) {
            visible = visibleField.get();
        }
        // Any bit from 0 to 4 rewrites all views, so an icon change alone (0x4) also resets the
        // label, the listener and the divider.
        if ((dirtyFlags & 0x1fL) != 0) {
            com.solmeno.id3.ui.app.ViewBindingAdapterKt.imageUri(this.iconImage, icon, null, null, null, null, null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.labelText, label);
            this.deleteImage.setOnClickListener(deleteClick);
            // The divider follows the visible field and collapses with GONE, so a hidden divider
            // takes no space.
            this.divider.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): label
        flag 2 (0x4L): icon
        flag 3 (0x8L): visible
        flag 4 (0x10L): null
    flag mapping end*/
}
