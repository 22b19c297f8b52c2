/*
 * Binds a PushMsgItemXmlModel to a row of three text views, a divider and the clickable root.
 * setModel, and changes in the model's title, content, time or divider-visible fields, set bits in
 * mDirtyFlags under the object's lock and request a rebind. executeBindings then clears the bits,
 * re-registers each field and writes all views. Slot 0 is the model, and slots 1 to 4 are its four
 * fields.
 */
package com.solmeno.id3.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.adapters.TextViewBindingAdapter;
import com.solmeno.id3.ui.module.getui.xmlmodel.PushMsgItemXmlModel;
import com.solmeno.id3.ui.view.UITextView;

/**
 * Binds item_push_message: title, content, time and the divider under the row.
 */
public class ItemPushMessageBindingImpl extends ItemPushMessageBinding {

    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final UITextView titleText;
    @NonNull
    private final UITextView contentText;
    @NonNull
    private final UITextView timeText;
    @NonNull
    private final View divider;

    private long mDirtyFlags = -1;

    public ItemPushMessageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Collects five tagged views: the root LinearLayout at 0, the title, content and time
        // texts at 1 to 3, and the divider at 4. The base gets five observed slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private ItemPushMessageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 5);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.titleText = (UITextView) bindings[1];
        this.contentText = (UITextView) bindings[2];
        this.timeText = (UITextView) bindings[3];
        this.divider = (View) bindings[4];
        this.mboundView0.setTag(null);
        this.titleText.setTag(null);
        this.contentText.setTag(null);
        this.timeText.setTag(null);
        this.divider.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x20 is bit 5, one past slot bits 0 to 4, and it marks a full rebind.
            mDirtyFlags = 0x20L;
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
        // Only variable id 1 is accepted. Any other id returns false, so the caller knows it was
        // not set here.
        if (1 == variableId) {
            setModel((PushMsgItemXmlModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setModel(@Nullable PushMsgItemXmlModel model) {
        // Registering slot 0 moves listening from the old model to the new one, and a null model
        // only drops the old registration. notifyPropertyChanged then tells observers of this
        // binding that variable 1 changed.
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
        PushMsgItemXmlModel model = mModel;
        ObservableField<String> titleField = model != null ? model.getTitle() : null;
        // Each field is registered on every pass, so the binding follows whatever field object the
        // model returns now. A null field removes the old listener for that slot.
        updateRegistration(1, titleField);
        String title = titleField != null ? titleField.get() : null;
        ObservableField<String> contentField = model != null ? model.getContent() : null;
        updateRegistration(2, contentField);
        String content = contentField != null ? contentField.get() : null;
        ObservableField<String> timeField = model != null ? model.getTime() : null;
        updateRegistration(3, timeField);
        String time = timeField != null ? timeField.get() : null;
        ObservableBoolean dividerVisibleField = model != null ? model.getDividerVisible() : null;
        updateRegistration(4, dividerVisibleField);
        // A missing model or divider field counts as false, so the divider is GONE and takes no
        // space. Missing text fields pass null to setText.
        boolean dividerVisible = dividerVisibleField != null ? dividerVisibleField.get() : false;
        View.OnClickListener itemClick = model != null ? model.getItemClick() : null;
        TextViewBindingAdapter.setText(this.titleText, title);
        TextViewBindingAdapter.setText(this.contentText, content);
        TextViewBindingAdapter.setText(this.timeText, time);
        this.divider.setVisibility((dividerVisible) ? View.VISIBLE : View.GONE);
        // A null itemClick removes any earlier listener from the reused row.
        this.mboundView0.setOnClickListener(itemClick);
    }
}
