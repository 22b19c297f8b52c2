/*
 * Binds one limit-step model to a root layout, a title text, two hint texts and the start button.
 * setModel or a change in any of the three observed model fields raises a single dirty bit and
 * asks for a rebind. executeBindings then clears the bit, re-registers the fields and writes every
 * view at once. A null model leaves the title empty, both hints gone and the button without a
 * listener.
 */
package com.solmeno.id3.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.adapters.TextViewBindingAdapter;
import com.solmeno.id3.ui.module.device.xmlmodel.DeviceSetLimitStepXmlModel;
import com.solmeno.id3.ui.view.UITextView;

/**
 * Binding for the two-rail limit start screen: the title, the top or bottom rail hint and the start
 * button.
 */
public class ActivityDeviceTdbuSetLimitStepBindingImpl extends ActivityDeviceTdbuSetLimitStepBinding {
    public static final SparseIntArray sViewsWithIds = null;
    public final LinearLayout mboundView0;
    public final UITextView mboundView1;
    public final UITextView mboundView2;
    public final UITextView mboundView3;
    // bit 1: rebind everything (the model, one of its observed fields, or invalidateAll)
    public long mDirtyFlags = -1L;

    public ActivityDeviceTdbuSetLimitStepBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Five views are found through the layout's binding tags (indices 0 to 4); with no id
        // table, none is located by id alone.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private ActivityDeviceTdbuSetLimitStepBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three local field slots: 0 the title, 1 the top hint flag, 2 the bottom hint flag;
        // binding index 4 is the start button.
        super(bindingComponent, root, 3, (Button) bindings[4]);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (UITextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (UITextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (UITextView) bindings[3];
        this.mboundView3.setTag(null);
        this.confirmButton.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flags with the single bit and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 1 is the model; any other id returns false so the caller knows the variable was not
        // taken.
        if (1 == variableId) {
            setModel((DeviceSetLimitStepXmlModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setModel(DeviceSetLimitStepXmlModel model) {
        // The model object itself is not registered; only the three fields read in executeBindings
        // are watched.
        this.mModel = model;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    // Every observed field of the model (local field ids 0 to the count passed to super) asks for a
    // full rebind.
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Flags are cleared before the fields are read, so a field that changes during the
            // pass marks the binding dirty again.
            mDirtyFlags = 0L;
        }
        ObservableField<String> titleField = mModel != null ? mModel.getTitle() : null;
        // Moves slot 0's listener to the current title field; a null field drops the listener.
        updateRegistration(0, titleField);
        String title = titleField != null ? titleField.get() : null;
        ObservableBoolean topField = mModel != null ? mModel.getTopLimitVisible() : null;
        updateRegistration(1, topField);
        boolean top = topField != null ? topField.get() : false;
        ObservableBoolean bottomField = mModel != null ? mModel.getBottomLimitVisible() : null;
        updateRegistration(2, bottomField);
        boolean bottom = bottomField != null ? bottomField.get() : false;
        View.OnClickListener startClick = mModel != null ? mModel.getStartClick() : null;
        TextViewBindingAdapter.setText(mboundView1, title);
        // Each hint shows only when its flag is true; a missing flag counts as false and gives
        // GONE.
        mboundView2.setVisibility(top ? View.VISIBLE : View.GONE);
        mboundView3.setVisibility(bottom ? View.VISIBLE : View.GONE);
        confirmButton.setOnClickListener(startClick);
    }
}
