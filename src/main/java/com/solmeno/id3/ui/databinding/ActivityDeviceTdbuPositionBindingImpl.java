/*
 * Binds a DevicePositionXmlModel to the two-rail limit layout. Setting a model, or a change in any
 * of its five observed fields (step, step text, image, description, button text), sets the single
 * dirty bit and requests a rebind. executeBindings clears the bit, re-registers those fields,
 * reads them with null fallbacks and rewrites the views. It shows the direction row or the jog row
 * according to the step. The five click listeners are read on each pass but never observed.
 */
package com.solmeno.id3.ui.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.adapters.TextViewBindingAdapter;
import com.solmeno.id3.ui.module.device.xmlmodel.DevicePositionXmlModel;
import com.solmeno.id3.ui.view.UITextView;
import pl.droidsonroids.gif.GifImageView;

/**
 * Binding for the two-rail limit screen: step label, picture, description, the direction buttons of
 * step 1 (open point, reverse, close point), the jog buttons of the later steps and the step button.
 */
public class ActivityDeviceTdbuPositionBindingImpl extends ActivityDeviceTdbuPositionBinding {
    public static final SparseIntArray sViewsWithIds = null;
    public final LinearLayout mboundView0;
    public final UITextView mboundView1;
    public final GifImageView mboundView2;
    public final UITextView mboundView3;
    public final LinearLayout mboundView4;
    public final Button mboundView5;
    public final Button mboundView6;
    public final Button mboundView7;
    public final LinearLayout mboundView8;
    public final Button mboundView9;
    // bit 1: rebind everything (the model, one of its observed fields, or invalidateAll)
    public long mDirtyFlags = -1L;

    public ActivityDeviceTdbuPositionBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings returns 13 slots, which the private constructor casts to the types the
        // layout places there.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, null, sViewsWithIds));
    }

    private ActivityDeviceTdbuPositionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 11, 12 and 10 become btnDown, btnNext and btnUp. The 5 matches the registration
        // ids 0 to 4 used in executeBindings and has to grow with any new observed field.
        super(bindingComponent, root, 5, (Button) bindings[11], (Button) bindings[12], (Button) bindings[10]);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (UITextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (GifImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (UITextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (Button) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (Button) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (Button) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (LinearLayout) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (Button) bindings[9];
        this.mboundView9.setTag(null);
        // executeBindings never writes btnUp or btnDown, so handlers the screen puts on them
        // survive every rebind.
        this.btnUp.setTag(null);
        this.btnDown.setTag(null);
        this.btnNext.setTag(null);
        setRootTag(root);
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
        // Only id 1 is taken. Other ids return false.
        if (1 == variableId) {
            setViewModel((DevicePositionXmlModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(DevicePositionXmlModel model) {
        // The model is stored before the bit is set, so the scheduled pass reads the new model.
        this.mViewModel = model;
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
        // The bit is cleared first, so a change during the pass sets it again and gets its own
        // pass.
        synchronized (this) {
            mDirtyFlags = 0L;
        }
        ObservableInt stepField = mViewModel != null ? mViewModel.getStep() : null;
        // Each updateRegistration call moves the listener held under its id to the current model's
        // field, dropping the old model's.
        updateRegistration(0, stepField);
        // With no model the step is 0. The direction row needs 1 and the jog row needs more than
        // 1, so both hide.
        int step = stepField != null ? stepField.get() : 0;
        ObservableField<String> stepTextField = mViewModel != null ? mViewModel.getStepText() : null;
        updateRegistration(1, stepTextField);
        String stepText = stepTextField != null ? stepTextField.get() : null;
        ObservableField<Drawable> imageField = mViewModel != null ? mViewModel.getImage() : null;
        updateRegistration(2, imageField);
        // A null image clears the picture, but its visibility is never changed here.
        Drawable image = imageField != null ? imageField.get() : null;
        ObservableField<String> descriptionField = mViewModel != null ? mViewModel.getDescription() : null;
        updateRegistration(3, descriptionField);
        String description = descriptionField != null ? descriptionField.get() : null;
        ObservableField<String> buttonTextField = mViewModel != null ? mViewModel.getButtonText() : null;
        updateRegistration(4, buttonTextField);
        String buttonText = buttonTextField != null ? buttonTextField.get() : null;
        View.OnClickListener openPointClick = mViewModel != null ? mViewModel.getOpenPointClick() : null;
        View.OnClickListener reverseClick = mViewModel != null ? mViewModel.getReverseClick() : null;
        View.OnClickListener closePointClick = mViewModel != null ? mViewModel.getClosePointClick() : null;
        View.OnClickListener stopClick = mViewModel != null ? mViewModel.getStopClick() : null;
        View.OnClickListener btnClick = mViewModel != null ? mViewModel.getBtnClick() : null;
        TextViewBindingAdapter.setText(mboundView1, stepText);
        mboundView2.setImageDrawable(image);
        TextViewBindingAdapter.setText(mboundView3, description);
        // step 1 sets the direction; steps 2 to 5 jog the top and the bottom rail
        mboundView4.setVisibility(step == 1 ? View.VISIBLE : View.GONE);
        // These three listeners are attached on every pass, whatever the step. The step only
        // changes visibility.
        mboundView5.setOnClickListener(openPointClick);
        mboundView6.setOnClickListener(reverseClick);
        mboundView7.setOnClickListener(closePointClick);
        // For example, step 3 shows the jog row and hides the direction row. The test has no upper
        // bound, so any step above 1 shows it.
        mboundView8.setVisibility(step > 1 ? View.VISIBLE : View.GONE);
        mboundView9.setOnClickListener(stopClick);
        // Text and listener are set on every step, so this one button advances through all steps
        // under whatever label the model supplies.
        TextViewBindingAdapter.setText(btnNext, buttonText);
        btnNext.setOnClickListener(btnClick);
    }
}
