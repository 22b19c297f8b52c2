/*
 * Keeps the remote pairing screen in step with a DeviceAddXmlModel. One dirty bit stands for every
 * change: setModel, any notification from the seven watched fields, and invalidateAll all set it
 * and ask for a rebind. executeBindings clears the bit and rewrites every view. The countdown row
 * and the button depend on step, pairing and pairFailed in opposite ways, so exactly one of them
 * shows.
 */
package com.solmeno.id3.ui.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.adapters.TextViewBindingAdapter;
import com.acomaxhome.app.acomax.R;
import com.solmeno.id3.ui.module.device.xmlmodel.DeviceAddXmlModel;
import com.solmeno.id3.ui.view.UITextView;

/**
 * Binding for the remote pairing screen: title, description, icon, the turning progress image with
 * its countdown while pairing, and the button.
 */
public class ActivityDeviceAddRemoteBindingImpl extends ActivityDeviceAddRemoteBinding {
    public static final SparseIntArray sViewsWithIds = null;
    public final LinearLayout mboundView0;
    public final UITextView mboundView1;
    public final UITextView mboundView2;
    public final ImageView mboundView3;
    public final LinearLayout mboundView4;
    public final UITextView mboundView5;
    public final Button mboundView6;
    // bit 1: rebind everything (the model, one of its observed fields, or invalidateAll)
    public long mDirtyFlags = -1L;

    public ActivityDeviceAddRemoteBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The layout has 9 views: indices 0 to 6 are kept here, and 7 and 8 go to the superclass
        // as the scroll view and the progress image.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }

    private ActivityDeviceAddRemoteBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are 7 local field slots, 0 to 6, one for each model field registered in
        // executeBindings.
        super(bindingComponent, root, 7, (ImageView) bindings[8], (NestedScrollView) bindings[7]);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (UITextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (UITextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (ImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (UITextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (Button) bindings[6];
        this.mboundView6.setTag(null);
        this.scrollView.setTag(null);
        this.moreProgress.setTag(null);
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
        if (1 == variableId) {
            setModel((DeviceAddXmlModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setModel(DeviceAddXmlModel model) {
        // The model object itself is not registered with updateRegistration, so only its seven
        // observable fields and this setter cause a rebind.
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
        // Neither localFieldId nor fieldId is checked, so any notification from a watched field,
        // whatever property it names, rebinds everything.
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The bit is cleared before the model is read, so a field change during the bind sets
            // it again for one more pass.
            mDirtyFlags = 0L;
        }
        ObservableInt stepField = mModel != null ? mModel.getStep() : null;
        updateRegistration(0, stepField);
        // A missing model or field falls back to step 0, pairing false, pairFailed false, no text
        // and no icon.
        int step = stepField != null ? stepField.get() : 0;
        ObservableBoolean pairingField = mModel != null ? mModel.getPairing() : null;
        updateRegistration(1, pairingField);
        boolean pairing = pairingField != null ? pairingField.get() : false;
        ObservableBoolean pairFailedField = mModel != null ? mModel.getPairFailed() : null;
        updateRegistration(2, pairFailedField);
        boolean pairFailed = pairFailedField != null ? pairFailedField.get() : false;
        ObservableField<String> titleField = mModel != null ? mModel.getTitle() : null;
        updateRegistration(3, titleField);
        String title = titleField != null ? titleField.get() : null;
        ObservableField<String> descriptionField = mModel != null ? mModel.getDescription() : null;
        updateRegistration(4, descriptionField);
        String description = descriptionField != null ? descriptionField.get() : null;
        ObservableField<String> countdownField = mModel != null ? mModel.getCountdown() : null;
        updateRegistration(5, countdownField);
        String countdown = countdownField != null ? countdownField.get() : null;
        ObservableField<Drawable> iconField = mModel != null ? mModel.getIcon() : null;
        updateRegistration(6, iconField);
        Drawable icon = iconField != null ? iconField.get() : null;
        View.OnClickListener nextClick = mModel != null ? mModel.getNextClickListener() : null;
        TextViewBindingAdapter.setText(mboundView1, title);
        TextViewBindingAdapter.setText(mboundView2, description);
        mboundView3.setImageDrawable(icon);
        // A null icon takes the image out of the layout with GONE.
        mboundView3.setVisibility(icon != null ? View.VISIBLE : View.GONE);
        // For example, step 2 while pairing without failure shows this countdown row and hides the
        // button. If pairFailed turns true, the row hides and the button comes back with the exit
        // text.
        mboundView4.setVisibility(step == 2 && pairing && !pairFailed ? View.VISIBLE : View.GONE);
        TextViewBindingAdapter.setText(mboundView5, countdown);
        // step 1 sends the pairing command, a failure exits, a success is done
        int nextText = step == 1 ? R.string.next : pairFailed ? R.string.exit : R.string.done;
        // Step 1 always gives next. Any other step gives exit after a failure and done otherwise;
        // for example, step 2 with pairing and pairFailed both false shows done.
        mboundView6.setText(nextText);
        mboundView6.setVisibility(!(step == 2 && pairing && !pairFailed) ? View.VISIBLE : View.GONE);
        // One listener serves next, exit and done alike; the binding changes only the label.
        mboundView6.setOnClickListener(nextClick);
    }
}
