/*
 * Binds a SceneSettingXmlModel onto the scene settings layout. setXmlModel stores and registers
 * the model, and changes to the model or its fields raise bits in mDirtyFlags. executeBindings
 * takes and clears those bits, reads the model's three observable fields and six click listeners,
 * and writes them into the name row, the icon row and the buttons. The scroll view and both lists
 * are found by id through sViewsWithIds and handed to the base class. The title bar is an included
 * layout wrapped in its own binding.
 */
package com.solmeno.id3.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.databinding.DataBindingComponent;


/**
 * Binds a SceneSettingXmlModel; editMode shows the shortcut and delete buttons.
 */
public class ActivitySceneSettingBindingImpl extends ActivitySceneSettingBinding {

    /**
     * Maps the three view ids that carry no binding expression to their slots in the bindings
     * array, indices 10 to 12, so mapBindings can find them.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.acomaxhome.app.acomax.R.id.scrollView, 10);
        sViewsWithIds.put(com.acomaxhome.app.acomax.R.id.recyclerView, 11);
        sViewsWithIds.put(com.acomaxhome.app.acomax.R.id.timerRecyclerView, 12);
    }
    // views
    public final android.widget.LinearLayout mboundView0;
    public final android.widget.LinearLayout nameRow;
    public final com.solmeno.id3.ui.view.UITextView nameText;
    public final android.widget.LinearLayout iconRow;
    public final android.widget.ImageView iconImage;
    public final android.widget.Button addDeviceButton;
    public final android.widget.Button addTimerButton;
    public final android.widget.Button shortcutButton;
    public final android.widget.Button deleteButton;
    public final com.solmeno.id3.ui.databinding.LayoutTitlebarBinding titlebar;

    public ActivitySceneSettingBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 13 slots: indices 0 to 8 are the bound views, 9 is the included title bar, and 10 to 12
        // are the id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, null, sViewsWithIds));
    }

    public ActivitySceneSettingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four observed slots: the model at 0, then name, icon and editMode at 1 to 3, as
        // executeBindings registers them.
        super(bindingComponent, root, 4
            , (androidx.core.widget.NestedScrollView) bindings[10]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (androidx.recyclerview.widget.RecyclerView) bindings[12]);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Each bound view's tag carried the marker mapBindings used to find it, so the tag is
        // cleared once the lookup is done.
        this.mboundView0.setTag(null);
        // The title bar is an include; when the slot is null, titlebar stays null.
        this.titlebar = (bindings[9] != null) ? com.solmeno.id3.ui.databinding.LayoutTitlebarBinding.bind((View) bindings[9]) : null;
        this.nameRow = (android.widget.LinearLayout) bindings[1];
        this.nameRow.setTag(null);
        this.nameText = (com.solmeno.id3.ui.view.UITextView) bindings[2];
        this.nameText.setTag(null);
        this.iconRow = (android.widget.LinearLayout) bindings[3];
        this.iconRow.setTag(null);
        this.iconImage = (android.widget.ImageView) bindings[4];
        this.iconImage.setTag(null);
        this.addDeviceButton = (android.widget.Button) bindings[5];
        this.addDeviceButton.setTag(null);
        this.addTimerButton = (android.widget.Button) bindings[6];
        this.addTimerButton.setTag(null);
        this.shortcutButton = (android.widget.Button) bindings[7];
        this.shortcutButton.setTag(null);
        this.deleteButton = (android.widget.Button) bindings[8];
        this.deleteButton.setTag(null);
        // setRootTag ties the root view to this binding, and invalidateAll then queues the first
        // pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 4 lies past the four observed slots. Setting only this bit still passes the
                // 0x1f test in executeBindings, so every view is written once.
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
        // Id 1 is the xmlModel variable; any other id is reported as not set.
        if (1 == variableId) {
            setXmlModel((com.solmeno.id3.ui.module.scene.xmlmodel.SceneSettingXmlModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setXmlModel(com.solmeno.id3.ui.module.scene.xmlmodel.SceneSettingXmlModel XmlModel) {
        // Registers the new model in slot 0, dropping the listener on any previous model, before
        // the field is replaced.
        updateRegistration(0, XmlModel);
        this.mXmlModel = XmlModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Reports property 1, the variable, to listeners on this binding.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the model, slots 1 and up its observable fields; a change of any of them
        // sets its own bit and the next pass re-reads every value.
        if (fieldId == 0 && localFieldId < 4) {
            synchronized(this) {
                    // Example: a change in editMode, slot 3, ORs in 0x8.
                    mDirtyFlags |= 1L << localFieldId;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags together under the lock means a change that arrives during
        // the pass sets a fresh bit for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.solmeno.id3.ui.module.scene.xmlmodel.SceneSettingXmlModel model = this.mXmlModel;
        androidx.databinding.ObservableField<java.lang.String> nameField = null;
        java.lang.String name = null;
        androidx.databinding.ObservableField<java.lang.Object> iconField = null;
        java.lang.Object icon = null;
        androidx.databinding.ObservableBoolean editModeField = null;
        boolean editMode = false;
        android.view.View.OnClickListener nameClick = null;
        android.view.View.OnClickListener iconClick = null;
        android.view.View.OnClickListener addDeviceClick = null;
        android.view.View.OnClickListener addTimerClick = null;
        android.view.View.OnClickListener shortcutClick = null;
        android.view.View.OnClickListener deleteClick = null;
        // With no model, every value stays null or false, so the pass clears the text and the
        // listeners and hides the edit-only buttons.
        if (model != null) {
            nameField = model.getName();
            iconField = model.getIcon();
            editModeField = model.getEditMode();
            nameClick = model.getNameClick();
            iconClick = model.getIconClick();
            addDeviceClick = model.getAddDeviceClick();
            addTimerClick = model.getAddTimerClick();
            shortcutClick = model.getShortcutClick();
            deleteClick = model.getDeleteClick();
        }
        // Registration runs on every pass so the observed slots follow the field objects of the
        // current model; a null field unregisters its slot.
        updateRegistration(1, nameField);
        if (nameField != null) {
            name = nameField.get();
        }
        updateRegistration(2, iconField);
        if (iconField != null) {
            icon = iconField.get();
        }
        updateRegistration(3, editModeField);
        if (editModeField != null) {
            editMode = editModeField.get();
        }
        // 0x1f covers bits 0 to 4, so any recorded change rewrites every view, not only the one it
        // touched. For example, a name change, 0x2, also resets all listeners and both
        // visibilities.
        if ((dirtyFlags & 0x1fL) != 0) {
            this.nameRow.setOnClickListener(nameClick);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, name);
            this.iconRow.setOnClickListener(iconClick);
            // The icon goes through the app's imageUri adapter as an Object, with all further
            // arguments null.
            com.solmeno.id3.ui.app.ViewBindingAdapterKt.imageUri(this.iconImage, icon, null, null, null, null, null);
            this.addDeviceButton.setOnClickListener(addDeviceClick);
            this.addTimerButton.setOnClickListener(addTimerClick);
            this.shortcutButton.setOnClickListener(shortcutClick);
            // Shortcut and delete show only while editMode is true; GONE removes them from the
            // layout instead of leaving a gap.
            this.shortcutButton.setVisibility(editMode ? View.VISIBLE : View.GONE);
            this.deleteButton.setOnClickListener(deleteClick);
            this.deleteButton.setVisibility(editMode ? View.VISIBLE : View.GONE);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): name
        flag 2 (0x4L): icon
        flag 3 (0x8L): editMode
        flag 4 (0x10L): null
    flag mapping end*/
}
