/*
 * Keeps one room pager tab in step with a RoomIndicatorXmlModel. Setting the model, or changing
 * its observable title, value or visible field, sets a bit in mDirtyFlags and asks for a rebind.
 * executeBindings then takes and clears the bits and re-reads all three fields. It hands the value
 * to imageUri for the icon, the title to the text view and visible to the marker.
 */
package com.solmeno.id3.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.databinding.DataBindingComponent;


/**
 * Binds a RoomIndicatorXmlModel; visible shows the marker.
 */
public class ItemRoomIndicatorBindingImpl extends ItemRoomIndicatorBinding {

    public static final SparseIntArray sViewsWithIds = null;
    // views
    public final android.widget.LinearLayout mboundView0;
    public final android.widget.ImageView iconImage;
    public final com.solmeno.id3.ui.view.UITextView titleText;
    public final android.view.View marker;

    public ItemRoomIndicatorBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Four tagged views go into the array: root, icon, title and marker at indexes 0 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    public ItemRoomIndicatorBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 listener slots: the model in slot 0, then title, value and visible.
        super(bindingComponent, root, 4);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.iconImage = (android.widget.ImageView) bindings[1];
        this.iconImage.setTag(null);
        this.titleText = (com.solmeno.id3.ui.view.UITextView) bindings[2];
        this.titleText.setTag(null);
        this.marker = (android.view.View) bindings[3];
        this.marker.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces all bits with 0x10, which alone passes the 0x1f test, so the next pass
                // rewrites every view.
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
        if (1 == variableId) {
            setModel((com.solmeno.id3.ui.module.room.xmlmodel.RoomIndicatorXmlModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(com.solmeno.id3.ui.module.room.xmlmodel.RoomIndicatorXmlModel Model) {
        // Re-points slot 0 at the new model so the old one no longer triggers rebinds.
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
                    // Example: visible changes on slot 3, so 1L << 3 = 0x8 is set.
                    mDirtyFlags |= 1L << localFieldId;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The snapshot and reset happen under the lock, so bits set during the pass survive for
        // the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.solmeno.id3.ui.module.room.xmlmodel.RoomIndicatorXmlModel model = this.mModel;
        androidx.databinding.ObservableField<java.lang.String> titleField = null;
        java.lang.String title = null;
        androidx.databinding.ObservableField<java.lang.Object> valueField = null;
        java.lang.Object value = null;
        androidx.databinding.ObservableBoolean visibleField = null;
        boolean visible = false;
        // A null model leaves title and value null and visible false, so the marker hides and
        // imageUri gets null.
        if (model != null) {
            titleField = model.getTitle();
            valueField = model.getValue();
            visibleField = model.getVisible();
        }
        updateRegistration(1, titleField);
        if (titleField != null) {
            title = titleField.get();
        }
        // Each field is registered before it is read, so the value shown comes from the field
        // being watched.
        updateRegistration(2, valueField);
        if (valueField != null) {
            value = valueField.get();
        }
        updateRegistration(3, visibleField);
        if (visibleField != null) {
            visible = visibleField.get();
        }
        if ((dirtyFlags & 0x1fL) != 0) {
            // The value goes to imageUri as it is, with the other five arguments null.
            com.solmeno.id3.ui.app.ViewBindingAdapterKt.imageUri(this.iconImage, value, null, null, null, null, null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, title);
            // INVISIBLE rather than GONE keeps the marker's space, so the row's layout stays the
            // same whether or not the tab is selected.
            this.marker.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): title
        flag 2 (0x4L): value
        flag 3 (0x8L): visible
        flag 4 (0x10L): null
    flag mapping end*/
}
