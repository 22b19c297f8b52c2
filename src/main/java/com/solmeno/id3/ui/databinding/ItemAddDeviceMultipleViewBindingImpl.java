/*
 * Binds one add-device item to an AddDeviceXmlModel, in the same way as the single add-device
 * item. The title field sets labelView's text, the image value reaches the ImageView through
 * imageUri, and the click listener goes on the FrameLayout. Changes to the model, its image field
 * or its title field each set a dirty bit and request a rebind. executeBindings then rewrites only
 * the views whose masks match those bits.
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


public class ItemAddDeviceMultipleViewBindingImpl extends ItemAddDeviceMultipleViewBinding  {

    public static final SparseIntArray sViewsWithIds = null;
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    public final LinearLayout mboundView0;
    public final UITextView labelView;
    public final FrameLayout mboundView2;
    public final ImageView mboundView3;

    public ItemAddDeviceMultipleViewBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    /**
     * Replaces all bits with 0x8, so every mask matches and the whole item is rebound.
     */
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    /**
     * A field id other than 0 returns false, so a change to a single named property of the model
     * does not rebind here.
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
        // Registers the model under local id 1, while its dirty bit is 0x2; the image uses id 0
        // and bit 0x1, and the title uses id 2 and bit 0x4.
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
        // Snapshot and reset happen in one locked step, so no change reported meanwhile is
        // dropped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        AddDeviceXmlModel model = mModel;
        // Left null when no model or title field exists, which clears the label.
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
                // Follows the current image field under local id 0; a replaced field stops
                // triggering rebinds.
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
                // Follows the current title field under local id 2.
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
        if ((dirtyFlags & 0xeL) != 0L) {
            TextViewBindingAdapter.setText(this.labelView, modelLabelPojoJavaLangObjectNull);
        }
        if ((dirtyFlags & 0xaL) != 0L) {
            this.mboundView2.setOnClickListener(modelItemClickConvertOnClickListener);
        }
        if ((dirtyFlags & 0xbL) != 0L) {
            // Hands over the image value with null for every remaining adapter argument.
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
        // Cases match the ids passed to updateRegistration.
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

    public ItemAddDeviceMultipleViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observed local fields; the views come from slots 0 to 3 by their tags.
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
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Any id but 1 returns false and is ignored.
        if (1 == variableId) {
            setModel((AddDeviceXmlModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
