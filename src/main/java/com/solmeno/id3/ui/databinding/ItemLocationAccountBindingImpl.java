/*
 * Keeps the row for one account in step with a LocationAccountItemXmlModel: the name and account
 * strings go to two text views, and the model's delete listener goes to the delete image. setModel
 * registers the model at slot 0, and executeBindings registers the two string fields at slots 1
 * and 2. Any reported change, or invalidateAll, only sets a dirty bit and requests a rebind.
 * executeBindings takes and clears the bits under the lock and, if any is set, writes all three
 * views at once; the root gets no listener of its own.
 */
package com.solmeno.id3.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.databinding.DataBindingComponent;


/**
 * Binds a LocationAccountItemXmlModel.
 */
public class ItemLocationAccountBindingImpl extends ItemLocationAccountBinding {

    public static final SparseIntArray sViewsWithIds = null;
    // views
    public final android.widget.LinearLayout mboundView0;
    public final com.solmeno.id3.ui.view.UITextView nameText;
    public final com.solmeno.id3.ui.view.UITextView accountText;
    public final android.widget.ImageView deleteImage;

    public ItemLocationAccountBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 4 bound views: the root, the two text views and the delete image, at indexes 0 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    public ItemLocationAccountBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 local fields: slot 0 holds the model, slot 1 the name and slot 2 the account.
        super(bindingComponent, root, 3);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.nameText = (com.solmeno.id3.ui.view.UITextView) bindings[1];
        this.nameText.setTag(null);
        this.accountText = (com.solmeno.id3.ui.view.UITextView) bindings[2];
        this.accountText.setTag(null);
        this.deleteImage = (android.widget.ImageView) bindings[3];
        this.deleteImage.setTag(null);
        setRootTag(root);
        // Replaces the -1 set by the field initializer with bit 3, so the first pass writes all
        // views even before a model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 3 is the invalidate-all bit, inside the 0xf mask.
                mDirtyFlags = 0x8L;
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
            setModel((com.solmeno.id3.ui.module.location.xmlmodel.LocationAccountItemXmlModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(com.solmeno.id3.ui.module.location.xmlmodel.LocationAccountItemXmlModel Model) {
        // Slot 0 is pointed at the new model, dropping any listener on the previous one.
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
        if (fieldId == 0 && localFieldId < 3) {
            synchronized(this) {
                    // Slots 0 to 2 map to bits 0x1, 0x2 and 0x4; for example, a changed account
                    // string sets 1L << 2 = 0x4.
                    mDirtyFlags |= 1L << localFieldId;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing under the lock keeps any change that lands during the pass for the next
            // one.
            mDirtyFlags = 0;
        }
        com.solmeno.id3.ui.module.location.xmlmodel.LocationAccountItemXmlModel model = this.mModel;
        androidx.databinding.ObservableField<java.lang.String> nameField = null;
        java.lang.String name = null;
        androidx.databinding.ObservableField<java.lang.String> accountField = null;
        java.lang.String account = null;
        android.view.View.OnClickListener deleteClick = null;
        // With no model, both texts are cleared and the delete image loses its listener.
        if (model != null) {
            nameField = model.getName();
            accountField = model.getAccount();
            deleteClick = model.getDeleteClick();
        }
        // Registered on every pass, so after a model swap slot 1 follows the new name field, and a
        // null field releases the old one.
        updateRegistration(1, nameField);
        if (nameField != null) {
            name = nameField.get();
        }
        updateRegistration(2, accountField);
        if (accountField != null) {
            account = accountField.get();
        }
        // 0xf covers bits 0 to 3, so any set bit writes all three views together.
        if ((dirtyFlags & 0xfL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, name);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.accountText, account);
            // deleteClick is not observed; a new listener appears only when another change or
            // setModel triggers a pass.
            this.deleteImage.setOnClickListener(deleteClick);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): name
        flag 2 (0x4L): account
        flag 3 (0x8L): null
    flag mapping end*/
}
