/*
 * Binds a PictureXmlModel to a FrameLayout holding one ImageView. setModel, or a change in the
 * model's image field, sets a bit in mDirtyFlags under the object's lock and requests a rebind.
 * executeBindings then clears the bits, loads the image and sets the cell's click handler.
 */
package com.solmeno.id3.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import com.solmeno.id3.ui.app.ViewBindingAdapterKt;
import com.solmeno.id3.ui.module.home.xmlmodel.PictureXmlModel;

/**
 * Binds item_picture: one icon of the picker (a drawable resource id or a file).
 */
public class ItemPictureBindingImpl extends ItemPictureBinding {

    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final FrameLayout mboundView0;
    @NonNull
    private final ImageView pictureImage;

    /**
     * Bit n set means observed slot n changed, and bit 2 means everything. The constructor's
     * invalidateAll replaces this all-ones start value.
     */
    private long mDirtyFlags = -1;

    public ItemPictureBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Collects the two tagged views, the root FrameLayout at index 0 and the ImageView at 1,
        // and gives the base two observed slots: the model and its image field.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private ItemPictureBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.pictureImage = (ImageView) bindings[1];
        // Clearing the binding tags frees the views' tags for other use. setRootTag links the root
        // back to this binding, and invalidateAll queues the first bind.
        this.mboundView0.setTag(null);
        this.pictureImage.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x4 is bit 2, one past the two slot bits, so it never looks like a single field
            // change. Assigning it replaces any pending bits.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (1 == variableId) {
            setModel((PictureXmlModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setModel(@Nullable PictureXmlModel model) {
        updateRegistration(0, model);
        this.mModel = model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    /**
     * Slot 0 is the model, slots 1 and up its observable fields in the order executeBindings
     * registers them; a change of any of them rebinds the whole layout.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only whole-object notifications mark a slot dirty; ObservableField.set sends these with
        // field id 0. A change reported for one property id returns false and causes no rebind.
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PictureXmlModel model = mModel;
        // A null model passes a null image to imageUri and clears the click listener, so a reused
        // cell keeps no stale handler.
        ObservableField<Object> imageField = model != null ? model.getImage() : null;
        updateRegistration(1, imageField);
        Object image = imageField != null ? imageField.get() : null;
        View.OnClickListener itemClick = model != null ? model.getItemClick() : null;
        ViewBindingAdapterKt.imageUri(this.pictureImage, image, null, null, null, null, null);
        this.mboundView0.setOnClickListener(itemClick);
    }
}
