/*
 * Binds a multi-device list item to an AddDeviceXmlModel and shows only the model's title field in
 * labelView. Its recycler view is found by ID and exposed for callers to fill. The model and the
 * title field are observed, and any change sets a bit, requests a rebind and lets executeBindings
 * read the title again.
 */
package com.solmeno.id3.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.acomaxhome.app.acomax.R;
import com.solmeno.id3.ui.module.home.xmlmodel.AddDeviceXmlModel;
import com.solmeno.id3.ui.view.UITextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;


public class ItemAddDeviceMultipleBindingImpl extends ItemAddDeviceMultipleBinding  {

    /**
     * Places the view with this ID in slot 2 of the three-slot array; the root and the label come
     * from slots 0 and 1 by tag.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.recyclerViewType, 2);
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    public final LinearLayout mboundView0;
    public final UITextView labelView;

    public ItemAddDeviceMultipleBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * Only a field id of 0, the all-properties id, marks the model; other ids return false.
     */
    public final boolean onChangeModel(AddDeviceXmlModel Model, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    public final boolean onChangeModelLabel(ObservableField<String> ModelLabel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
                return true;
            }
        }
        return false;
    }

    public void setModel(AddDeviceXmlModel Model) {
        // Local field 0 is the model and 1 the title field, matching the cases in onFieldChange.
        updateRegistration(0, Model);
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // 1 is the id of the model variable
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Takes and clears the flags together, so changes made during the pass are kept for
            // the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        AddDeviceXmlModel model = mModel;
        long modelLabelDirty = dirtyFlags & 0x7L;
        // Stays null when the model or its title field is missing, which clears the label.
        String modelLabelPojoJavaLangObjectNull = null;

        if (modelLabelDirty != 0L) {
            ObservableField<String> modelLabel;
            if (model != null) {
                // read model.label
                modelLabel = model.getTitle();
            } else {
                modelLabel = null;
            }
            // Moves local field 1 onto the current title field, so a replaced field stops
            // triggering rebinds. Example: a title change sets 0x2, which matches 0x7, so the
            // field is read again and its text is set.
            updateRegistration(1, modelLabel);
            if (modelLabel != null) {
                // read model.label.get()
                modelLabelPojoJavaLangObjectNull = modelLabel.get();
            }
        }
        if (modelLabelDirty != 0L) {
            TextViewBindingAdapter.setText(this.labelView, modelLabelPojoJavaLangObjectNull);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeModel((AddDeviceXmlModel) object, fieldId);
            case 1 :
                return onChangeModelLabel((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    public ItemAddDeviceMultipleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Declares two observed local fields and takes the recycler view from slot 2.
        super(bindingComponent, root, 2
                , (RecyclerView) bindings[2]
                );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.labelView = (UITextView) bindings[1];
        this.labelView.setTag(null);
        setRootTag(root);
        // The first pass writes the label.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (1 == variableId) {
            setModel((AddDeviceXmlModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
