/*
 * Binds a SignInXmlModel onto the sign-in layout in both directions. executeBindings writes the
 * model's e-mail and password into the inputs and the three click listeners into their views. Two
 * inverse listeners copy each edit back into the model's fields. setXmlModel and the two
 * registered fields raise bits in mDirtyFlags. Every pass rewrites all views, but the text
 * watchers are attached only on a pass that carries bit 0x8.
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
import androidx.databinding.adapters.TextViewBindingAdapter;
import com.solmeno.id3.ui.module.login.xmlmodel.SignInXmlModel;
import com.solmeno.id3.ui.view.UIEditText;
import com.solmeno.id3.ui.view.UITextView;

/**
 * Binds activity_sign_in: the e-mail and password inputs (two-way), "forgot password", sign-in and
 * "get an account".
 */
public class ActivitySignInBindingImpl extends ActivitySignInBinding {

    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final UIEditText emailInput;
    @NonNull
    private final UIEditText passwordInput;
    @NonNull
    private final UITextView forgotPasswordText;
    @NonNull
    private final Button signInButton;
    @NonNull
    private final UITextView getAccountText;

    // Writes what the user types back into the model's field
    private InverseBindingListener emailInputTextChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Reads the input's current text as a String; if there is no model or no e-mail field,
            // the edit is dropped.
            String text = TextViewBindingAdapter.getTextString(emailInput);
            SignInXmlModel model = mXmlModel;
            if (model != null && model.getEmail() != null) {
                // Setting the field fires onFieldChange for slot 1 and a rebind. The rebind's
                // setText meets the same text, which TextViewBindingAdapter leaves in place, so
                // the round trip stops there.
                model.getEmail().set(text);
            }
        }
    };

    // Writes what the user types back into the model's field
    private InverseBindingListener passwordInputTextChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String text = TextViewBindingAdapter.getTextString(passwordInput);
            SignInXmlModel model = mXmlModel;
            if (model != null && model.getPassword() != null) {
                // Same path as the e-mail listener, through slot 2.
                model.getPassword().set(text);
            }
        }
    };

    private long mDirtyFlags = -1;

    public ActivitySignInBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots, indices 0 to 5, one per view field.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private ActivitySignInBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observed slots: the model at 0, e-mail at 1 and password at 2.
        super(bindingComponent, root, 3);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.emailInput = (UIEditText) bindings[1];
        this.passwordInput = (UIEditText) bindings[2];
        this.forgotPasswordText = (UITextView) bindings[3];
        this.signInButton = (Button) bindings[4];
        this.getAccountText = (UITextView) bindings[5];
        this.mboundView0.setTag(null);
        this.emailInput.setTag(null);
        this.passwordInput.setTag(null);
        this.forgotPasswordText.setTag(null);
        this.signInButton.setTag(null);
        this.getAccountText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Nothing else sets bit 3: setXmlModel uses 0x1 and field changes reach at most 0x4.
            // So the watchers in executeBindings are attached on this pass and on later
            // invalidateAll calls only.
            mDirtyFlags = 0x8L;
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
        // Id 1 is the xmlModel variable; other ids return false.
        if (1 == variableId) {
            setXmlModel((SignInXmlModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setXmlModel(@Nullable SignInXmlModel model) {
        // Moves the slot-0 listener from the previous model, if any, to this one.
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
        // ObservableField reports its changes with field id 0, so those pass; any other id is
        // declined.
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
        // The flags are taken and cleared together under the lock, so a change during the pass is
        // kept for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SignInXmlModel model = mXmlModel;
        ObservableField<String> emailField = model != null ? model.getEmail() : null;
        // Registered on every pass so slots 1 and 2 follow the current model's fields; a null
        // field clears its slot.
        updateRegistration(1, emailField);
        String email = emailField != null ? emailField.get() : null;
        ObservableField<String> passwordField = model != null ? model.getPassword() : null;
        updateRegistration(2, passwordField);
        String password = passwordField != null ? passwordField.get() : null;
        View.OnClickListener forgotPasswordClick = model != null ? model.getForgotPasswordClick() : null;
        View.OnClickListener signInClick = model != null ? model.getSignInClick() : null;
        View.OnClickListener getAccountClick = model != null ? model.getGetAccountClick() : null;
        // With no model, both inputs get null text and all three listeners are removed.
        TextViewBindingAdapter.setText(this.emailInput, email);
        TextViewBindingAdapter.setText(this.passwordInput, password);
        this.forgotPasswordText.setOnClickListener(forgotPasswordClick);
        this.signInButton.setOnClickListener(signInClick);
        this.getAccountText.setOnClickListener(getAccountClick);
        // Example: after invalidateAll the flags are 0x8, so the test passes and both watchers are
        // installed. A later password edit gives 0x4, and the watchers stay as they are.
        if ((dirtyFlags & 0x8L) != 0) {
            TextViewBindingAdapter.setTextWatcher(emailInput, null, null, null, emailInputTextChanged);
            TextViewBindingAdapter.setTextWatcher(passwordInput, null, null, null, passwordInputTextChanged);
        }
    }
}
