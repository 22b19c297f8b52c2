/*
 * Binds a DeviceAddWifiXmlModel to the Wi-Fi add layout. The constructor takes seventeen views
 * from mapBindings, installs watchers that write typed text back into the model's ssid and
 * password fields, then queues a first pass. Setting a model, or a change in any of its twelve
 * observed fields, sets the single dirty bit and requests a rebind. executeBindings clears the
 * bit, re-registers each field under a fixed local id, reads every value with null fallbacks and
 * rewrites all the views. It chooses visibility and click handlers from step, connecting and
 * failed.
 */
package com.solmeno.id3.ui.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;
import com.solmeno.id3.ui.module.device.xmlmodel.DeviceAddWifiXmlModel;
import com.solmeno.id3.ui.view.UIEditText;
import com.solmeno.id3.ui.view.UITextView;
import pl.droidsonroids.gif.GifImageView;

/**
 * Binding for the Wi-Fi add screens: step label, title, description, the network list with its
 * scanning icon, the network name and password fields, the picture, the turning status image with
 * its countdown, the Samsung tip, the main button and the try-again button.
 */
public class ActivityDeviceAddWifiCurtainBindingImpl extends ActivityDeviceAddWifiCurtainBinding {
    /**
     * Null, so mapBindings gets no extra table of views found by id alone and fills the array only
     * from the layout's binding markers.
     */
    public static final SparseIntArray sViewsWithIds = null;
    public final LinearLayout mboundView0;
    public final UITextView mboundView1;
    public final UITextView mboundView2;
    public final UITextView mboundView3;
    public final LinearLayout mboundView4;
    public final LinearLayout mboundView5;
    public final UIEditText mboundView6;
    public final UIEditText mboundView7;
    public final GifImageView mboundView8;
    public final LinearLayout mboundView9;
    public final UITextView mboundView10;
    public final UITextView mboundView11;
    public final Button mboundView12;
    // bit 1: rebind everything (the model, one of its observed fields, or invalidateAll)
    public long mDirtyFlags = -1L;

    /**
     * mapBindings returns 17 slots, and the private constructor casts each one to the type the
     * layout puts there. Moving or retyping a view in the layout therefore shows up here as a
     * ClassCastException.
     */
    public ActivityDeviceAddWifiCurtainBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, null, sViewsWithIds));
    }

    private ActivityDeviceAddWifiCurtainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 16, 13, 14 and 15 become connectReminderImg, rescanButton, viewScanWifi and
        // wifiScanning in the base class. The 12 is the number of observable fields
        // executeBindings registers, ids 0 to 11, and has to grow with any new observed field.
        super(bindingComponent, root, 12, (ImageView) bindings[16], (Button) bindings[13], (RecyclerView) bindings[14], (ImageView) bindings[15]);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (UITextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (UITextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (UITextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (LinearLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (UIEditText) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (UIEditText) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (GifImageView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (LinearLayout) bindings[9];
        this.mboundView9.setTag(null);
        this.mboundView10 = (UITextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (UITextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (Button) bindings[12];
        this.mboundView12.setTag(null);
        this.rescanButton.setTag(null);
        this.viewScanWifi.setTag(null);
        this.wifiScanning.setTag(null);
        this.connectReminderImg.setTag(null);
        // The two text fields write what the user types back into the model.
        TextViewBindingAdapter.setTextWatcher(mboundView6, null, null, null, new InverseBindingListener() {
            @Override
            public void onChange() {
                // Until a model is set, typed text stays only in the view. Setting the field makes
                // the model notify, and the pass that follows calls setText with the same string.
                // TextViewBindingAdapter.setText leaves a view alone when its text is unchanged,
                // so this does not loop.
                if (mViewModel != null) {
                    mViewModel.getSsid().set(TextViewBindingAdapter.getTextString(mboundView6));
                }
            }
        });
        TextViewBindingAdapter.setTextWatcher(mboundView7, null, null, null, new InverseBindingListener() {
            @Override
            public void onChange() {
                if (mViewModel != null) {
                    mViewModel.getPassword().set(TextViewBindingAdapter.getTextString(mboundView7));
                }
            }
        });
        // setRootTag links this binding to the root view. invalidateAll then sets the bit and
        // schedules the first executeBindings.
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
            setViewModel((DeviceAddWifiXmlModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(DeviceAddWifiXmlModel model) {
        // The model is stored before the bit is set, so the pass that follows reads it.
        // requestRebind schedules executeBindings rather than running it now.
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
        // The bit is cleared first, under the lock. A field change that arrives while views are
        // being written sets it again and gets its own pass.
        synchronized (this) {
            mDirtyFlags = 0L;
        }
        ObservableInt stepField = mViewModel != null ? mViewModel.getStep() : null;
        // updateRegistration moves the listener held under id 0 to the current model's field, so
        // after a model swap the old model's fields stop causing passes. A null field just drops
        // the registration.
        updateRegistration(0, stepField);
        // With no model the step is 0, which matches none of the step tests below, so both step
        // panels and the status panel hide.
        int step = stepField != null ? stepField.get() : 0;
        ObservableField<String> stepTextField = mViewModel != null ? mViewModel.getStepText() : null;
        updateRegistration(1, stepTextField);
        String stepText = stepTextField != null ? stepTextField.get() : null;
        ObservableField<String> titleField = mViewModel != null ? mViewModel.getTitle() : null;
        updateRegistration(2, titleField);
        String title = titleField != null ? titleField.get() : null;
        ObservableField<String> descriptionField = mViewModel != null ? mViewModel.getDescription() : null;
        updateRegistration(3, descriptionField);
        String description = descriptionField != null ? descriptionField.get() : null;
        ObservableField<String> ssidField = mViewModel != null ? mViewModel.getSsid() : null;
        updateRegistration(4, ssidField);
        String ssid = ssidField != null ? ssidField.get() : null;
        ObservableField<String> passwordField = mViewModel != null ? mViewModel.getPassword() : null;
        updateRegistration(5, passwordField);
        String password = passwordField != null ? passwordField.get() : null;
        ObservableField<Drawable> imageField = mViewModel != null ? mViewModel.getImage() : null;
        updateRegistration(6, imageField);
        Drawable image = imageField != null ? imageField.get() : null;
        ObservableBoolean connectingField = mViewModel != null ? mViewModel.getConnecting() : null;
        updateRegistration(7, connectingField);
        boolean connecting = connectingField != null ? connectingField.get() : false;
        ObservableBoolean failedField = mViewModel != null ? mViewModel.getFailed() : null;
        updateRegistration(8, failedField);
        boolean failed = failedField != null ? failedField.get() : false;
        ObservableField<String> countDownField = mViewModel != null ? mViewModel.getCountDown() : null;
        updateRegistration(9, countDownField);
        String countDown = countDownField != null ? countDownField.get() : null;
        ObservableBoolean showTipField = mViewModel != null ? mViewModel.getShowTip() : null;
        updateRegistration(10, showTipField);
        boolean showTip = showTipField != null ? showTipField.get() : false;
        ObservableField<String> buttonTextField = mViewModel != null ? mViewModel.getButtonText() : null;
        updateRegistration(11, buttonTextField);
        String buttonText = buttonTextField != null ? buttonTextField.get() : null;
        // Click listeners are read but not observed. Replacing one on the same model shows only
        // after another change or invalidateAll causes a pass.
        View.OnClickListener nextClick = mViewModel != null ? mViewModel.getNextClick() : null;
        View.OnClickListener rescanClick = mViewModel != null ? mViewModel.getRescaneClick() : null;
        View.OnClickListener tryAgainClick = mViewModel != null ? mViewModel.getTryAgainClick() : null;
        TextViewBindingAdapter.setText(mboundView1, stepText);
        TextViewBindingAdapter.setText(mboundView2, title);
        TextViewBindingAdapter.setText(mboundView3, description);
        // step 1 lists the networks, step 2 takes the password, step 5 shows the progress or the result
        mboundView4.setVisibility(step == 1 ? View.VISIBLE : View.GONE);
        mboundView5.setVisibility(step == 2 ? View.VISIBLE : View.GONE);
        TextViewBindingAdapter.setText(mboundView6, ssid);
        TextViewBindingAdapter.setText(mboundView7, password);
        mboundView8.setImageDrawable(image);
        // The picture collapses when the model holds no drawable.
        mboundView8.setVisibility(image != null ? View.VISIBLE : View.GONE);
        // For example, step 5 with connecting true and failed false shows the countdown panel.
        // Once failed turns true, it hides.
        mboundView9.setVisibility(step == 5 && connecting && !failed ? View.VISIBLE : View.GONE);
        TextViewBindingAdapter.setText(mboundView10, countDown);
        mboundView11.setVisibility(showTip ? View.VISIBLE : View.GONE);
        // on step 1 the button scans again; while connecting it waits
        TextViewBindingAdapter.setText(rescanButton, buttonText);
        // This is the exact inverse of the panel above, so at any moment just one of the two is
        // visible.
        rescanButton.setVisibility(!(step == 5 && connecting && !failed) ? View.VISIBLE : View.GONE);
        // Step 1 runs the rescan listener. Any other step, including 0 with no model, runs the
        // next listener.
        rescanButton.setOnClickListener(step == 1 ? rescanClick : nextClick);
        // Try again depends only on step 5 and failed. With step 5, connecting true and failed
        // true, the main button and try again both show.
        mboundView12.setVisibility(step == 5 && failed ? View.VISIBLE : View.GONE);
        mboundView12.setOnClickListener(tryAgainClick);
    }
}
