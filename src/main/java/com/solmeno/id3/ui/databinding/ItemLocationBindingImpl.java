/*
 * Keeps one location row in step with a LocationItemXmlModel: the name goes to the text view, and
 * checked, editable and visible control the check mark, the badge and the divider. The row and the
 * gear take the model's two click listeners. The model sits at slot 0 and its four observable
 * fields at slots 1 to 4, registered again on every executeBindings pass; a reported change or
 * invalidateAll sets a dirty bit and requests a rebind. executeBindings takes and clears the bits,
 * re-reads every value and, when any bit is set, writes all six view properties.
 */
package com.solmeno.id3.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.databinding.DataBindingComponent;


/**
 * Binds a LocationItemXmlModel; the badge shows while editable (a hub of it has newer firmware) is set.
 */
public class ItemLocationBindingImpl extends ItemLocationBinding {

    public static final SparseIntArray sViewsWithIds = null;
    // views
    public final android.widget.LinearLayout mboundView0;
    public final android.widget.LinearLayout rowLayout;
    public final android.widget.ImageView checkImage;
    public final com.solmeno.id3.ui.view.UITextView nameText;
    public final android.view.View badgeView;
    public final android.widget.ImageView settingImage;
    public final android.view.View divider;

    public ItemLocationBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 7 bound views at indexes 0 to 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    public ItemLocationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 local fields: slot 0 holds the model, and slots 1 to 4 hold name, checked, visible and
        // editable.
        super(bindingComponent, root, 5);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rowLayout = (android.widget.LinearLayout) bindings[1];
        this.rowLayout.setTag(null);
        this.checkImage = (android.widget.ImageView) bindings[2];
        this.checkImage.setTag(null);
        this.nameText = (com.solmeno.id3.ui.view.UITextView) bindings[3];
        this.nameText.setTag(null);
        this.badgeView = (android.view.View) bindings[4];
        this.badgeView.setTag(null);
        this.settingImage = (android.widget.ImageView) bindings[5];
        this.settingImage.setTag(null);
        this.divider = (android.view.View) bindings[6];
        this.divider.setTag(null);
        setRootTag(root);
        // Replaces the -1 from the field initializer with bit 5, so the first pass writes every
        // view, with empty text and hidden marks if no model is set yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 5 is the invalidate-all bit, inside the 0x3f mask.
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
        // Only id 1, the model, is accepted; other ids return false.
        if (1 == variableId) {
            setModel((com.solmeno.id3.ui.module.location.xmlmodel.LocationItemXmlModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(com.solmeno.id3.ui.module.location.xmlmodel.LocationItemXmlModel Model) {
        // Registering slot 0 again drops the listener on any earlier model.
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
                    // Slots 1 to 4 map to bits 0x2 to 0x10; for example, a change of checked at
                    // slot 2 sets 1L << 2 = 0x4.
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
            // Cleared under the lock, so a change during this pass queues another one.
            mDirtyFlags = 0;
        }
        com.solmeno.id3.ui.module.location.xmlmodel.LocationItemXmlModel model = this.mModel;
        androidx.databinding.ObservableField<java.lang.String> nameField = null;
        java.lang.String name = null;
        androidx.databinding.ObservableBoolean checkedField = null;
        boolean checked = false;
        androidx.databinding.ObservableBoolean visibleField = null;
        boolean visible = false;
        androidx.databinding.ObservableBoolean editableField = null;
        boolean editable = false;
        android.view.View.OnClickListener itemClick = null;
        android.view.View.OnClickListener settingClick = null;
        // With no model, every value is null or false: the text is cleared, both listeners are
        // removed, and the check mark, badge and divider are hidden.
        if (model != null) {
            nameField = model.getName();
            checkedField = model.getChecked();
            visibleField = model.getVisible();
            editableField = model.getEditable();
            itemClick = model.getItemClick();
            settingClick = model.getSettingClick();
        }
        // Registering on every pass lets slot 1 follow the current model's name field, and a null
        // field releases the old one.
        updateRegistration(1, nameField);
        if (nameField != null) {
            name = nameField.get();
        }
        updateRegistration(2, checkedField);
        if (checkedField != null) {
            checked = checkedField.get();
        }
        updateRegistration(3, visibleField);
        if (visibleField != null) {
            visible = visibleField.get();
        }
        updateRegistration(4, editableField);
        if (editableField != null) {
            editable = editableField.get();
        }
        // 0x3f covers bits 0 to 5, so one changed field, such as editable (0x10), still rewrites
        // all six properties.
        if ((dirtyFlags & 0x3fL) != 0) {
            this.rowLayout.setOnClickListener(itemClick);
            // INVISIBLE rather than GONE, so the check mark keeps its space in the layout whether
            // it is checked or not.
            this.checkImage.setVisibility(checked ? View.VISIBLE : View.INVISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, name);
            // editable drives the badge; when it is false the badge is GONE and takes no space.
            this.badgeView.setVisibility(editable ? View.VISIBLE : View.GONE);
            this.settingImage.setOnClickListener(settingClick);
            // visible drives only the divider.
            this.divider.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): name
        flag 2 (0x4L): checked
        flag 3 (0x8L): visible
        flag 4 (0x10L): editable
        flag 5 (0x20L): null
    flag mapping end*/
}
