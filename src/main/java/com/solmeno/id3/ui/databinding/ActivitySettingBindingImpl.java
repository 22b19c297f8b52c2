/*
 * Binds a SettingXmlModel onto the settings layout. setXmlModel stores and registers the model,
 * and changes to the model or to its user name, user logo and debug flag set bits in mDirtyFlags.
 * Each executeBindings pass reads the model again and writes the name, the avatar, ten click
 * listeners and the debug label's visibility. It never tests which bit is set, so every pass
 * rewrites all views. A null model leaves each value null or false.
 */
package com.solmeno.id3.ui.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.adapters.TextViewBindingAdapter;
import com.acomaxhome.app.acomax.R;
import com.solmeno.id3.ui.app.ViewBindingAdapterKt;
import com.solmeno.id3.ui.module.user.xmlmodel.SettingXmlModel;
import com.solmeno.id3.ui.view.UITextView;

/**
 * Binds activity_setting: the avatar (tap: new picture) and name, one row per setting, sign-out, and
 * the debug label shown in debug builds.
 */
public class ActivitySettingBindingImpl extends ActivitySettingBinding {

    /**
     * Null because no view here is found by id alone; all thirteen are bound views that
     * mapBindings finds through their binding tags.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final ImageView avatarImage;
    @NonNull
    private final UITextView nameText;
    @NonNull
    private final LinearLayout nameRow;
    @NonNull
    private final LinearLayout changePasswordRow;
    @NonNull
    private final LinearLayout checkUpdateRow;
    @NonNull
    private final LinearLayout reportRow;
    @NonNull
    private final LinearLayout aboutRow;
    @NonNull
    private final LinearLayout feedbackRow;
    @NonNull
    private final LinearLayout permissionRow;
    @NonNull
    private final LinearLayout cancellationRow;
    @NonNull
    private final Button signOutButton;
    @NonNull
    private final UITextView debugText;

    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces this value with
     * 0x10.
     */
    private long mDirtyFlags = -1;

    public ActivitySettingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, null, sViewsWithIds));
    }

    private ActivitySettingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four observed slots: the model at 0, then user name, user logo and debug flag at 1 to 3,
        // as executeBindings registers them.
        super(bindingComponent, root, 4);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.avatarImage = (ImageView) bindings[1];
        this.nameText = (UITextView) bindings[2];
        this.nameRow = (LinearLayout) bindings[3];
        this.changePasswordRow = (LinearLayout) bindings[4];
        this.checkUpdateRow = (LinearLayout) bindings[5];
        this.reportRow = (LinearLayout) bindings[6];
        this.aboutRow = (LinearLayout) bindings[7];
        this.feedbackRow = (LinearLayout) bindings[8];
        this.permissionRow = (LinearLayout) bindings[9];
        this.cancellationRow = (LinearLayout) bindings[10];
        this.signOutButton = (Button) bindings[11];
        this.debugText = (UITextView) bindings[12];
        // Tags are cleared after lookup, since mapBindings located each view by its binding tag.
        this.mboundView0.setTag(null);
        this.avatarImage.setTag(null);
        this.nameText.setTag(null);
        this.nameRow.setTag(null);
        this.changePasswordRow.setTag(null);
        this.checkUpdateRow.setTag(null);
        this.reportRow.setTag(null);
        this.aboutRow.setTag(null);
        this.feedbackRow.setTag(null);
        this.permissionRow.setTag(null);
        this.cancellationRow.setTag(null);
        this.signOutButton.setTag(null);
        this.debugText.setTag(null);
        setRootTag(root);
        // Queues the first pass, which binds with a null model until setXmlModel is called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 4 lies past the four observed slots and only marks that a pass is due;
            // executeBindings reads none of the bits.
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
        // Id 1 is the xmlModel variable; other ids return false and leave the binding unchanged.
        if (1 == variableId) {
            setXmlModel((SettingXmlModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setXmlModel(@Nullable SettingXmlModel model) {
        // Slot 0 now watches the new model, and the listener on the previous model, if any, is
        // removed.
        updateRegistration(0, model);
        this.mXmlModel = model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Reports property 1, the variable, to listeners on this binding, then schedules a rebind.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    /**
     * Slot 0 is the model, slots 1 and up its observable fields in the order executeBindings
     * registers them; a change of any of them rebinds the whole layout.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // ObservableField and ObservableBoolean report their changes with field id 0, so those
        // pass; any other id is declined.
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            // Example: a change to the user logo in slot 2 ORs in 0x4. The bit's value is not read
            // later, but a non-zero mask keeps hasPendingBindings true until the pass.
            mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Taking and clearing the flags together under the lock means a change that arrives during
        // the pass sets a fresh bit for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SettingXmlModel model = mXmlModel;
        ObservableField<String> userNameField = model != null ? model.getUserName() : null;
        // Registered on every pass so slot 1 follows the current model's field; a null field
        // clears the slot.
        updateRegistration(1, userNameField);
        String userName = userNameField != null ? userNameField.get() : null;
        ObservableField<String> userLogoField = model != null ? model.getUserLogo() : null;
        updateRegistration(2, userLogoField);
        String userLogo = userLogoField != null ? userLogoField.get() : null;
        ObservableBoolean debugVisibleField = model != null ? model.getDebugVisible() : null;
        updateRegistration(3, debugVisibleField);
        boolean debugVisible = debugVisibleField != null ? debugVisibleField.get() : false;
        View.OnClickListener iconClick = model != null ? model.getIconClick() : null;
        View.OnClickListener signOutClick = model != null ? model.getSignOutClick() : null;
        View.OnClickListener nameClick = model != null ? model.getNameClick() : null;
        View.OnClickListener changePasswordClick = model != null ? model.getChangePasswordClick() : null;
        View.OnClickListener checkUpdateClick = model != null ? model.getCheckUpdateClick() : null;
        View.OnClickListener reportClick = model != null ? model.getReportClick() : null;
        View.OnClickListener aboutClick = model != null ? model.getAboutClick() : null;
        View.OnClickListener feedbackClick = model != null ? model.getFeedbackClick() : null;
        View.OnClickListener permissionClick = model != null ? model.getPermissionClick() : null;
        View.OnClickListener cancellationClick = model != null ? model.getCancellationClick() : null;
        // Every line below runs on every pass; a null listener removes any earlier one from its
        // row.
        TextViewBindingAdapter.setText(this.nameText, userName);
        // The logo string goes to the app's imageUri adapter, together with the ic_avatar drawable
        // loaded with the avatar's context and the value true; the remaining arguments are null.
        ViewBindingAdapterKt.imageUri(this.avatarImage, userLogo, AppCompatResources.getDrawable(this.avatarImage.getContext(), R.drawable.ic_avatar), true, null, null, null);
        this.avatarImage.setOnClickListener(iconClick);
        this.signOutButton.setOnClickListener(signOutClick);
        this.nameRow.setOnClickListener(nameClick);
        this.changePasswordRow.setOnClickListener(changePasswordClick);
        this.checkUpdateRow.setOnClickListener(checkUpdateClick);
        this.reportRow.setOnClickListener(reportClick);
        this.aboutRow.setOnClickListener(aboutClick);
        this.feedbackRow.setOnClickListener(feedbackClick);
        this.permissionRow.setOnClickListener(permissionClick);
        this.cancellationRow.setOnClickListener(cancellationClick);
        // The label uses GONE rather than INVISIBLE, so when hidden it takes no space.
        this.debugText.setVisibility((debugVisible) ? View.VISIBLE : View.GONE);
    }
}
