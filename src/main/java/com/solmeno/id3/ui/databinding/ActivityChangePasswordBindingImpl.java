/*
 * Binds the change-password form in both directions. executeBindings copies the model's three
 * password fields into the inputs, chooses which inputs show from the step field, and attaches the
 * click listeners. The three InverseBindingListeners copy each typed text back into the matching
 * model field. mDirtyFlags holds one bit per watched slot (0 model, 1 old, 2 new, 3 confirm, 4
 * step) plus 0x20 from invalidateAll, and only that bit attaches the text watchers.
 */
package com.solmeno.id3.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.adapters.TextViewBindingAdapter;
import com.solmeno.id3.ui.module.user.xmlmodel.ChangePasswordXmlModel;
import com.solmeno.id3.ui.view.UIEditText;
import com.solmeno.id3.ui.view.UITextView;

/**
 * Binds activity_change_password. Step 0 shows the current-password input and "forgot password",
 * step 1 the new password typed twice.
 */
public class ActivityChangePasswordBindingImpl extends ActivityChangePasswordBinding {

    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final UIEditText oldPasswordInput;
    @NonNull
    private final UIEditText newPasswordInput;
    @NonNull
    private final UIEditText confirmInput;
    @NonNull
    private final Button doneButton;
    @NonNull
    private final UITextView forgotPasswordText;

    // Writes what the user types back into the model's field
    private InverseBindingListener oldPasswordInputTextChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String text = TextViewBindingAdapter.getTextString(oldPasswordInput);
            ChangePasswordXmlModel model = mXmlModel;
            // Text typed while there is no model, or no field, is stored nowhere; once stored, the
            // field's change triggers a rebind.
            if (model != null && model.getOldPassword() != null) {
                model.getOldPassword().set(text);
            }
        }
    };

    // Writes what the user types back into the model's field
    private InverseBindingListener newPasswordInputTextChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String text = TextViewBindingAdapter.getTextString(newPasswordInput);
            ChangePasswordXmlModel model = mXmlModel;
            if (model != null && model.getNewPassword() != null) {
                model.getNewPassword().set(text);
            }
        }
    };

    // Writes what the user types back into the model's field
    private InverseBindingListener confirmInputTextChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String text = TextViewBindingAdapter.getTextString(confirmInput);
            ChangePasswordXmlModel model = mXmlModel;
            if (model != null && model.getConfirmPassword() != null) {
                model.getConfirmPassword().set(text);
            }
        }
    };

    /**
     * -1 marks all bits until the constructor's invalidateAll sets 0x20.
     */
    private long mDirtyFlags = -1;

    public ActivityChangePasswordBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The layout has 6 views, indexed 0 to 5 in the order the private constructor reads them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private ActivityChangePasswordBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are 5 local field slots: the model, the three password fields, and step.
        super(bindingComponent, root, 5);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.oldPasswordInput = (UIEditText) bindings[1];
        this.newPasswordInput = (UIEditText) bindings[2];
        this.confirmInput = (UIEditText) bindings[3];
        this.doneButton = (Button) bindings[4];
        this.forgotPasswordText = (UITextView) bindings[5];
        this.mboundView0.setTag(null);
        this.oldPasswordInput.setTag(null);
        this.newPasswordInput.setTag(null);
        this.confirmInput.setTag(null);
        this.doneButton.setTag(null);
        this.forgotPasswordText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x20 lies outside the five slot bits, so executeBindings can recognise an
            // invalidateAll pass.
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
        // Only variable id 1 is taken as the model; other ids answer false.
        if (1 == variableId) {
            setXmlModel((ChangePasswordXmlModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setXmlModel(@Nullable ChangePasswordXmlModel model) {
        // Swapping models sets only bit 0, so the watchers already on the inputs stay and reach
        // the new model through mXmlModel.
        updateRegistration(0, model);
        this.mXmlModel = model;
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
        // Field id 0 is what ObservableField and ObservableInt send on set; any other id, meaning
        // a named property of the model, marks nothing.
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
            // The flags are taken and cleared under the lock. Apart from the 0x20 test below,
            // every view is rewritten on each pass.
            mDirtyFlags = 0;
        }
        ChangePasswordXmlModel model = mXmlModel;
        ObservableField<String> oldPasswordField = model != null ? model.getOldPassword() : null;
        updateRegistration(1, oldPasswordField);
        String oldPassword = oldPasswordField != null ? oldPasswordField.get() : null;
        ObservableField<String> newPasswordField = model != null ? model.getNewPassword() : null;
        updateRegistration(2, newPasswordField);
        String newPassword = newPasswordField != null ? newPasswordField.get() : null;
        ObservableField<String> confirmPasswordField = model != null ? model.getConfirmPassword() : null;
        updateRegistration(3, confirmPasswordField);
        String confirmPassword = confirmPasswordField != null ? confirmPasswordField.get() : null;
        ObservableInt stepField = model != null ? model.getStep() : null;
        updateRegistration(4, stepField);
        // Without a model or step field, the step reads as 0, which is the current-password stage.
        int step = stepField != null ? stepField.get() : 0;
        View.OnClickListener doneClick = model != null ? model.getDoneClick() : null;
        View.OnClickListener forgotPasswordClick = model != null ? model.getForgotPasswordClick() : null;
        // TextViewBindingAdapter.setText leaves an input untouched when its text is equal, so the
        // rebind caused by typing does not move the cursor or feed back through the watchers.
        TextViewBindingAdapter.setText(this.oldPasswordInput, oldPassword);
        TextViewBindingAdapter.setText(this.newPasswordInput, newPassword);
        TextViewBindingAdapter.setText(this.confirmInput, confirmPassword);
        // Step 0 shows the current password and the forgot link, and step 1 shows the new password
        // and its confirmation. Any other step, say 2, hides all four, while the done button stays
        // visible at every step.
        this.oldPasswordInput.setVisibility((step == 0) ? View.VISIBLE : View.GONE);
        this.forgotPasswordText.setVisibility((step == 0) ? View.VISIBLE : View.GONE);
        this.newPasswordInput.setVisibility((step == 1) ? View.VISIBLE : View.GONE);
        this.confirmInput.setVisibility((step == 1) ? View.VISIBLE : View.GONE);
        this.doneButton.setOnClickListener(doneClick);
        this.forgotPasswordText.setOnClickListener(forgotPasswordClick);
        // Watchers are attached only on invalidateAll passes, which include the constructor's
        // first bind; later field changes and model swaps leave them in place.
        if ((dirtyFlags & 0x20L) != 0) {
            TextViewBindingAdapter.setTextWatcher(oldPasswordInput, null, null, null, oldPasswordInputTextChanged);
            TextViewBindingAdapter.setTextWatcher(newPasswordInput, null, null, null, newPasswordInputTextChanged);
            TextViewBindingAdapter.setTextWatcher(confirmInput, null, null, null, confirmInputTextChanged);
        }
    }
}
