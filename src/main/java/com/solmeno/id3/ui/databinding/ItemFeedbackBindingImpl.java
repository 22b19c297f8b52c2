/*
 * Keeps one feedback grid cell in step with a FeedbackItemXmlModel. executeBindings takes and
 * clears the dirty bits, then re-reads content, summary and selected, registering each at slots 1
 * to 3. It either loads content through imageUri with summary as the placeholder or, when there is
 * no content, shows summary directly. The selected flag swaps the content image for the add image.
 * setModel registers the model at slot 0 and, like onFieldChange and invalidateAll, only sets bits
 * and requests a rebind.
 */
package com.solmeno.id3.ui.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import com.acomaxhome.app.acomax.R;
import com.solmeno.id3.ui.app.ViewBindingAdapterKt;
import com.solmeno.id3.ui.module.feedback.xmlmodel.FeedbackItemXmlModel;

/**
 * Binds item_feedback: an attachment's picture (content = the file's path, summary = the
 * placeholder drawable) or, when selected, the add tile.
 */
public class ItemFeedbackBindingImpl extends ItemFeedbackBinding {

    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final FrameLayout mboundView0;
    @NonNull
    private final ImageView contentImage;
    @NonNull
    private final ImageView addImage;

    /**
     * Starts at -1, but the constructor's invalidateAll replaces it with bit 4.
     */
    private long mDirtyFlags = -1;

    public ItemFeedbackBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 bound views, read back as bindings[0] to bindings[2].
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private ItemFeedbackBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 local fields: slot 0 holds the model, and slots 1 to 3 hold content, summary and
        // selected.
        super(bindingComponent, root, 4);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.contentImage = (ImageView) bindings[1];
        this.addImage = (ImageView) bindings[2];
        this.mboundView0.setTag(null);
        this.contentImage.setTag(null);
        this.addImage.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Any non-zero value is enough for hasPendingBindings to report a pending pass, and
            // each pass rewrites every view.
            mDirtyFlags = 0x10L;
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
        // Only id 1, the model, is accepted; other ids return false.
        if (1 == variableId) {
            setModel((FeedbackItemXmlModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setModel(@Nullable FeedbackItemXmlModel model) {
        // Registering at slot 0 drops the listener on any earlier model.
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
        // Only fieldId 0, the id an ObservableField or ObservableBoolean reports when its value is
        // set, is handled. For example, a new selected value comes in as localFieldId 3 and sets
        // 1L << 3 = 0x8.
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
            // Clearing under the lock means a change during the pass sets fresh bits and queues
            // another pass.
            mDirtyFlags = 0;
        }
        FeedbackItemXmlModel model = mModel;
        ObservableField<Object> contentField = model != null ? model.getContent() : null;
        updateRegistration(1, contentField);
        // A null content sends the cell down the placeholder branch below.
        Object content = contentField != null ? contentField.get() : null;
        ObservableField<Object> summaryField = model != null ? model.getSummary() : null;
        updateRegistration(2, summaryField);
        Object summary = summaryField != null ? summaryField.get() : null;
        ObservableBoolean selectedField = model != null ? model.getSelected() : null;
        updateRegistration(3, selectedField);
        boolean selected = selectedField != null ? selectedField.get() : false;
        View.OnClickListener itemClick = model != null ? model.getItemClick() : null;
        if (content != null) {
            // summary is passed as the placeholder only when it is a Drawable; any other type, or
            // null, gives null.
            ViewBindingAdapterKt.imageUri(this.contentImage, content, summary instanceof Drawable ? (Drawable) summary : null, null, null, null, null);
        } else {
            // In this branch the view's indexTag entry is cleared before the placeholder is set
            // directly, so nothing from an earlier pass is kept under that key.
            this.contentImage.setTag(R.id.indexTag, null);
            ImageViewBindingAdapter.setImageDrawable(this.contentImage, summary instanceof Drawable ? (Drawable) summary : null);
        }
        // When selected is true the content image is gone and the add image shows; when it is
        // false the reverse happens, so exactly one of the two is visible.
        this.contentImage.setVisibility((!selected) ? View.VISIBLE : View.GONE);
        this.addImage.setVisibility((selected) ? View.VISIBLE : View.GONE);
        this.mboundView0.setOnClickListener(itemClick);
    }
}
