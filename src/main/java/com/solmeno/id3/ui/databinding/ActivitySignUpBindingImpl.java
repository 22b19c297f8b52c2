/*
 * Keeps the sign-up screen's views and a SignUpXmlModel in step in both directions. Setting the
 * model, or a change to any of its four observed fields, sets bits in mDirtyFlags and schedules
 * executeBindings. That pass copies the texts into the three inputs, shows the views for the
 * current step and attaches the model's click listeners. Typing goes back through the three
 * inverse listeners into the model's fields, and a changed value then returns through
 * onFieldChange.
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
import com.solmeno.id3.ui.module.login.xmlmodel.SignUpXmlModel;
import com.solmeno.id3.ui.view.UIEditText;
import com.solmeno.id3.ui.view.UITextView;

/**
 * Binds activity_sign_up. Step 0 shows the e-mail input, step 1 the password inputs, step 2 the
 * done text; the button and the policy rows stay.
 */
public class ActivitySignUpBindingImpl extends ActivitySignUpBinding {

    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final UIEditText emailInput;
    @NonNull
    private final UIEditText passwordInput;
    @NonNull
    private final UIEditText confirmInput;
    @NonNull
    private final UITextView doneText;
    @NonNull
    private final Button doneButton;
    @NonNull
    private final UITextView privacyText;
    @NonNull
    private final UITextView termsText;

    // Writes what the user types back into the model's field
    private InverseBindingListener emailInputTextChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String text = TextViewBindingAdapter.getTextString(emailInput);
            SignUpXmlModel model = mXmlModel;
            // With no model, or with a null field on the model, the typed text stays only in the
            // view and nothing is stored.
            if (model != null && model.getEmail() != null) {
                model.getEmail().set(text);
            }
        }
    };

    // Writes what the user types back into the model's field
    private InverseBindingListener passwordInputTextChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String text = TextViewBindingAdapter.getTextString(passwordInput);
            SignUpXmlModel model = mXmlModel;
            if (model != null && model.getPassword() != null) {
                model.getPassword().set(text);
            }
        }
    };

    // Writes what the user types back into the model's field
    private InverseBindingListener confirmInputTextChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String text = TextViewBindingAdapter.getTextString(confirmInput);
            SignUpXmlModel model = mXmlModel;
            if (model != null && model.getConfirmPassword() != null) {
                model.getConfirmPassword().set(text);
            }
        }
    };

    /**
     * Bits 0x1 to 0x10 follow observed slots 0 to 4 (0x1 for slot 0, 0x4 for slot 2), and 0x20
     * marks a full rebind that also installs the text watchers; -1 starts with every bit set.
     */
    private long mDirtyFlags = -1;

    public ActivitySignUpBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }

    private ActivitySignUpBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Five observable slots: slot 0 for the model, then slots 1 to 4 for the e-mail, password,
        // confirm and step fields.
        super(bindingComponent, root, 5);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.emailInput = (UIEditText) bindings[1];
        this.passwordInput = (UIEditText) bindings[2];
        this.confirmInput = (UIEditText) bindings[3];
        this.doneText = (UITextView) bindings[4];
        this.doneButton = (Button) bindings[5];
        this.privacyText = (UITextView) bindings[6];
        this.termsText = (UITextView) bindings[7];
        this.mboundView0.setTag(null);
        this.emailInput.setTag(null);
        this.passwordInput.setTag(null);
        this.confirmInput.setTag(null);
        this.doneText.setTag(null);
        this.doneButton.setTag(null);
        this.privacyText.setTag(null);
        this.termsText.setTag(null);
        setRootTag(root);
        // Sets bit 0x20, so the first executeBindings pass also attaches the three text watchers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Id 1 is the only variable this layout binds; any other id returns false so the caller
        // can tell it was not taken.
        if (1 == variableId) {
            setXmlModel((SignUpXmlModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setXmlModel(@Nullable SignUpXmlModel model) {
        // Registers the new model in slot 0 before the field is replaced, so listening moves off
        // any previous model.
        updateRegistration(0, model);
        this.mXmlModel = model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Only bit 0x1 is set here, so the watchers from the first pass stay attached and read
        // mXmlModel whenever they fire.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    /**
     * Slot 0 is the model, slots 1 and up its observable fields in the order executeBindings
     * registers them; a change of any of them rebinds the whole layout.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only fieldId 0, the id that ObservableField and ObservableInt report on set, counts; a
        // change under any other property id is ignored and returns false.
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            // Example: a new password arrives in slot 2, so bit 1 << 2 = 0x4 is set.
            mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // The flags are taken and cleared under the lock, so a change during the pass sets
            // fresh bits and asks for one more pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SignUpXmlModel model = mXmlModel;
        ObservableField<String> emailField = model != null ? model.getEmail() : null;
        // Each updateRegistration call points its slot at the field object held right now, so a
        // replaced field is followed; a null field leaves the slot empty.
        updateRegistration(1, emailField);
        String email = emailField != null ? emailField.get() : null;
        ObservableField<String> passwordField = model != null ? model.getPassword() : null;
        updateRegistration(2, passwordField);
        String password = passwordField != null ? passwordField.get() : null;
        ObservableField<String> confirmPasswordField = model != null ? model.getConfirmPassword() : null;
        updateRegistration(3, confirmPasswordField);
        String confirmPassword = confirmPasswordField != null ? confirmPasswordField.get() : null;
        ObservableInt stepField = model != null ? model.getStep() : null;
        updateRegistration(4, stepField);
        int step = stepField != null ? stepField.get() : 0;
        // The three click listeners are not observed but read on each pass; a null model clears
        // them from the views.
        View.OnClickListener doneClick = model != null ? model.getDoneClick() : null;
        View.OnClickListener privacyClick = model != null ? model.getPrivacyClick() : null;
        View.OnClickListener termsClick = model != null ? model.getTermsClick() : null;
        TextViewBindingAdapter.setText(this.emailInput, email);
        TextViewBindingAdapter.setText(this.passwordInput, password);
        TextViewBindingAdapter.setText(this.confirmInput, confirmPassword);
        // Only the values 0, 1 and 2 show anything: step 1 shows both password inputs together,
        // and a step such as 3 hides all four of these views.
        this.emailInput.setVisibility((step == 0) ? View.VISIBLE : View.GONE);
        this.passwordInput.setVisibility((step == 1) ? View.VISIBLE : View.GONE);
        this.confirmInput.setVisibility((step == 1) ? View.VISIBLE : View.GONE);
        this.doneText.setVisibility((step == 2) ? View.VISIBLE : View.GONE);
        this.doneButton.setOnClickListener(doneClick);
        this.privacyText.setOnClickListener(privacyClick);
        this.termsText.setOnClickListener(termsClick);
        // Bit 0x20 comes only from invalidateAll or the -1 start, so the watchers are attached
        // once and not again on each text change.
        if ((dirtyFlags & 0x20L) != 0) {
            TextViewBindingAdapter.setTextWatcher(emailInput, null, null, null, emailInputTextChanged);
            TextViewBindingAdapter.setTextWatcher(passwordInput, null, null, null, passwordInputTextChanged);
            TextViewBindingAdapter.setTextWatcher(confirmInput, null, null, null, confirmInputTextChanged);
        }
    }
}
