/*
 * Binds one add-device list item to an AddDeviceXmlModel. The model's title field fills labelView,
 * its image value goes to the ImageView through the imageUri adapter, and its click listener is
 * set on the FrameLayout. The model, its image field and its title field are each observed, and a
 * change sets a bit in mDirtyFlags and requests a rebind. executeBindings takes and clears the
 * bits and updates only the views whose masks match.
 */
package com.solmeno.id3.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.solmeno.id3.ui.app.ViewBindingAdapterKt;
import com.solmeno.id3.ui.module.home.xmlmodel.AddDeviceXmlModel;
import com.solmeno.id3.ui.view.UITextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;


public class ItemAddDeviceBindingImpl extends ItemAddDeviceBinding  {

    public static final SparseIntArray sViewsWithIds = null;
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    public final LinearLayout mboundView0;
    public final UITextView labelView;
    public final FrameLayout mboundView2;
    public final ImageView mboundView3;

    public ItemAddDeviceBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    /**
     * Sets only 0x8, which every mask includes, so the next pass rewrites the label, click
     * listener and image.
     */
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    /**
     * Only field id 0, the id for a change of all properties, counts; other property ids return
     * false and no rebind follows.
     */
    public final boolean onChangeModel(AddDeviceXmlModel Model, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
                return true;
            }
        }
        return false;
    }

    public final boolean onChangeModelImage(ObservableField<Object> ModelImage, int fieldId) {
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
                mDirtyFlags |= 0x4L;
                return true;
            }
        }
        return false;
    }

    public void setModel(AddDeviceXmlModel Model) {
        // Local field ids run 0 image, 1 model, 2 title, which differs from the bit order, so both
        // must be kept in step when editing.
        updateRegistration(1, Model);
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // 1 is the id of the model variable
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Takes and clears the flags under the lock, so changes made during the pass set new bits
        // for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        AddDeviceXmlModel model = mModel;
        // Starts null, so the label is cleared when the model or its title field is missing.
        String modelLabelPojoJavaLangObjectNull = null;
        View.OnClickListener modelItemClickConvertOnClickListener;
        Object modelImagePojoJavaLangObjectNull;

        if ((dirtyFlags & 0xfL) != 0L) {
            // read model.itemClick
            modelItemClickConvertOnClickListener = (dirtyFlags & 0xaL) != 0L && model != null ? model.getItemClick() : null;
            if ((dirtyFlags & 0xbL) != 0L) {
                ObservableField<Object> modelImage;
                if (model != null) {
                    // read model.image
                    modelImage = model.getImage();
                } else {
                    modelImage = null;
                }
                // Moves local field 0 onto the current image field, so only that field's later
                // changes set bit 0x1.
                updateRegistration(0, modelImage);
                if (modelImage != null) {
                    // read model.image.get()
                    modelImagePojoJavaLangObjectNull = modelImage.get();
                } else {
                    modelImagePojoJavaLangObjectNull = null;
                }
            } else {
                modelImagePojoJavaLangObjectNull = null;
            }
            if ((dirtyFlags & 0xeL) != 0L) {
                ObservableField<String> modelLabel;
                if (model != null) {
                    // read model.label
                    modelLabel = model.getTitle();
                } else {
                    modelLabel = null;
                }
                // Moves local field 2 onto the current title field, whose changes then set bit
                // 0x4.
                updateRegistration(2, modelLabel);
                if (modelLabel != null) {
                    // read model.label.get()
                    modelLabelPojoJavaLangObjectNull = modelLabel.get();
                }
            }
        } else {
            modelItemClickConvertOnClickListener = null;
            modelImagePojoJavaLangObjectNull = null;
        }
        // Example: only the title changes, so dirtyFlags is 0x4; it matches 0xe but not 0xa or
        // 0xb, so only the label is rewritten.
        if ((dirtyFlags & 0xeL) != 0L) {
            TextViewBindingAdapter.setText(this.labelView, modelLabelPojoJavaLangObjectNull);
        }
        if ((dirtyFlags & 0xaL) != 0L) {
            this.mboundView2.setOnClickListener(modelItemClickConvertOnClickListener);
        }
        if ((dirtyFlags & 0xbL) != 0L) {
            // Passes the image value and null for every other adapter argument.
            ViewBindingAdapterKt.imageUri(this.mboundView3, modelImagePojoJavaLangObjectNull, null, null, null, null, null);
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
        // Dispatches by the id used in updateRegistration: 0 image, 1 model, 2 title field.
        switch (localFieldId) {
            case 0 :
                return onChangeModelImage((ObservableField<Object>) object, fieldId);
            case 1 :
                return onChangeModel((AddDeviceXmlModel) object, fieldId);
            case 2 :
                return onChangeModelLabel((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    public ItemAddDeviceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Declares three observed local fields. All four views come from slots 0 to 3 by their
        // layout tags, since sViewsWithIds is null.
        super(bindingComponent, root, 3
                );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.labelView = (UITextView) bindings[1];
        this.labelView.setTag(null);
        this.mboundView2 = (FrameLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (ImageView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // Begins fully dirty, so the first pass fills every view.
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
