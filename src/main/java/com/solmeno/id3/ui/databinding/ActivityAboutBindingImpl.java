/*
 * Keeps the about screen's views in step with an AboutXmlModel. mDirtyFlags holds one bit per
 * watched slot (0 the model, 1 versionName, 2 versionCode) plus 0x8 for invalidateAll. setXmlModel
 * and onFieldChange set bits and ask for a rebind. executeBindings clears the bits and rewrites
 * every view from the current model.
 */
package com.solmeno.id3.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.adapters.TextViewBindingAdapter;
import com.solmeno.id3.ui.module.user.xmlmodel.AboutXmlModel;
import com.solmeno.id3.ui.view.UITextView;

/**
 * Binds activity_about: the logo (tapped to show the user code), the version name and code, and the
 * privacy-policy and terms rows.
 */
public class ActivityAboutBindingImpl extends ActivityAboutBinding {

    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final ImageView logoImage;
    @NonNull
    private final UITextView versionNameText;
    @NonNull
    private final UITextView versionCodeText;
    @NonNull
    private final LinearLayout privacyRow;
    @NonNull
    private final LinearLayout termsRow;

    /**
     * -1 marks every bit dirty until the constructor's invalidateAll narrows it to 0x8.
     */
    private long mDirtyFlags = -1;

    public ActivityAboutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the number of views mapBindings collects, indexed 0 to 5 as the private constructor
        // reads them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private ActivityAboutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are 3 local field slots: the model and its two observable fields.
        super(bindingComponent, root, 3);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.logoImage = (ImageView) bindings[1];
        this.versionNameText = (UITextView) bindings[2];
        this.versionCodeText = (UITextView) bindings[3];
        this.privacyRow = (LinearLayout) bindings[4];
        this.termsRow = (LinearLayout) bindings[5];
        this.mboundView0.setTag(null);
        this.logoImage.setTag(null);
        this.versionNameText.setTag(null);
        this.versionCodeText.setTag(null);
        this.privacyRow.setTag(null);
        this.termsRow.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Only variable id 1 is taken as the model; any other id leaves the binding unchanged and
        // answers false.
        if (1 == variableId) {
            setXmlModel((AboutXmlModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setXmlModel(@Nullable AboutXmlModel model) {
        // Slot 0 watches the model object itself, so a whole-model change notification also
        // rebinds.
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
        // Only notifications with field id 0, which ObservableField and ObservableInt send on set,
        // mark a slot. A change to one named property of the model is ignored.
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
            // The flags are copied and cleared under the lock, so a change that arrives during the
            // bind asks for another pass. The copy is never read afterwards, so every pass
            // rewrites all views.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AboutXmlModel model = mXmlModel;
        ObservableField<String> versionNameField = model != null ? model.getVersionName() : null;
        // Registering again on each pass moves the listener when the model or its field object is
        // replaced; a null field clears the slot.
        updateRegistration(1, versionNameField);
        String versionName = versionNameField != null ? versionNameField.get() : null;
        ObservableInt versionCodeField = model != null ? model.getVersionCode() : null;
        updateRegistration(2, versionCodeField);
        int versionCode = versionCodeField != null ? versionCodeField.get() : 0;
        View.OnClickListener logoClick = model != null ? model.getLogoClick() : null;
        View.OnClickListener privacyClick = model != null ? model.getPrivacyClick() : null;
        View.OnClickListener termsClick = model != null ? model.getTermsClick() : null;
        TextViewBindingAdapter.setText(this.versionNameText, versionName);
        // With no model the text shows "0"; a code of 42 shows "42".
        TextViewBindingAdapter.setText(this.versionCodeText, String.valueOf(versionCode));
        // A null model passes null listeners, which removes the click handlers from the logo and
        // both rows.
        this.logoImage.setOnClickListener(logoClick);
        this.privacyRow.setOnClickListener(privacyClick);
        this.termsRow.setOnClickListener(termsClick);
    }
}
