/*
 * Binds a hub firmware update model to two version texts, a progress bar, two result icons, a
 * release notes text and the update button, plus an included title bar. Slot 0 watches the model
 * and slots 1 to 9 watch its nine observable fields, each field owning one dirty bit; bit 10 is
 * the force-all bit set by invalidateAll. executeBindings reads every field on each pass and, when
 * any bit is set, writes all views together. The bar, the icons and the button each follow their
 * own flag.
 */
package com.solmeno.id3.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.databinding.DataBindingComponent;


/**
 * Binds a HubUpdateXmlModel: checking shows the bar, installing the success icon, downloading the failure icon, available the button.
 */
public class ActivityHubUpdateBindingImpl extends ActivityHubUpdateBinding {

    public static final SparseIntArray sViewsWithIds = null;
    // views
    public final android.widget.LinearLayout mboundView0;
    public final com.solmeno.id3.ui.view.UITextView currentVersionText;
    public final com.solmeno.id3.ui.view.UITextView latestVersionText;
    public final android.widget.ProgressBar progressBar;
    public final android.widget.ImageView successImage;
    public final android.widget.ImageView failImage;
    public final com.solmeno.id3.ui.view.UITextView releaseNotesText;
    public final android.widget.Button updateButton;
    public final com.solmeno.id3.ui.databinding.LayoutTitlebarBinding titlebar;

    public ActivityHubUpdateBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Nine slots found by binding tag: 0 to 7 the views, 8 the included title bar; there is no
        // id table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }

    public ActivityHubUpdateBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Ten local field slots: 0 the model, then 1 to 9 for checking, available, downloading,
        // installing, the three version and notes texts, statusText and progress.
        super(bindingComponent, root, 10);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // titlebar stays null when the included layout's root is absent.
        this.titlebar = (bindings[8] != null) ? com.solmeno.id3.ui.databinding.LayoutTitlebarBinding.bind((View) bindings[8]) : null;
        this.currentVersionText = (com.solmeno.id3.ui.view.UITextView) bindings[1];
        this.currentVersionText.setTag(null);
        this.latestVersionText = (com.solmeno.id3.ui.view.UITextView) bindings[2];
        this.latestVersionText.setTag(null);
        this.progressBar = (android.widget.ProgressBar) bindings[3];
        this.progressBar.setTag(null);
        this.successImage = (android.widget.ImageView) bindings[4];
        this.successImage.setTag(null);
        this.failImage = (android.widget.ImageView) bindings[5];
        this.failImage.setTag(null);
        this.releaseNotesText = (com.solmeno.id3.ui.view.UITextView) bindings[6];
        this.releaseNotesText.setTag(null);
        this.updateButton = (android.widget.Button) bindings[7];
        this.updateButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 10 (0x400) belongs to no field but lies inside the 0x7ff mask, so the first
                // pass writes every view even before a model is set.
                mDirtyFlags = 0x400L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Id 1 is the model; other ids return false.
        if (1 == variableId) {
            setXmlModel((com.solmeno.id3.ui.module.hub.xmlmodel.HubUpdateXmlModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setXmlModel(com.solmeno.id3.ui.module.hub.xmlmodel.HubUpdateXmlModel XmlModel) {
        // Moves slot 0's listener to the new model and drops the old one; a null model leaves the
        // slot unregistered.
        updateRegistration(0, XmlModel);
        this.mXmlModel = XmlModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies this binding's own observers that property 1 changed, then queues the pass.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the model, slots 1 and up its observable fields; a change of any of them
        // sets its own bit and the next pass re-reads every value.
        if (fieldId == 0 && localFieldId < 10) {
            // Example: the progress field in slot 9 sets 1L << 9 = 0x200. Slot 10 or above, or a
            // non-zero field id, returns false and no rebind is requested.
            synchronized(this) {
                    mDirtyFlags |= 1L << localFieldId;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags under the lock means a change that arrives while views
            // are written starts another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.solmeno.id3.ui.module.hub.xmlmodel.HubUpdateXmlModel model = this.mXmlModel;
        androidx.databinding.ObservableBoolean checkingField = null;
        boolean checking = false;
        androidx.databinding.ObservableBoolean availableField = null;
        boolean available = false;
        androidx.databinding.ObservableBoolean downloadingField = null;
        boolean downloading = false;
        androidx.databinding.ObservableBoolean installingField = null;
        boolean installing = false;
        androidx.databinding.ObservableField<java.lang.String> currentVersionField = null;
        java.lang.String currentVersion = null;
        androidx.databinding.ObservableField<java.lang.String> latestVersionField = null;
        java.lang.String latestVersion = null;
        androidx.databinding.ObservableField<java.lang.String> releaseNotesField = null;
        java.lang.String releaseNotes = null;
        androidx.databinding.ObservableField<java.lang.String> statusTextField = null;
        java.lang.String statusText = null;
        androidx.databinding.ObservableInt progressField = null;
        int progress = 0;
        android.view.View.OnClickListener updateClick = null;
        // A null model leaves all four flags false and progress at 0, which hides the bar, both
        // icons and the button and clears the texts.
        if (model != null) {
            checkingField = model.getChecking();
            availableField = model.getAvailable();
            downloadingField = model.getDownloading();
            installingField = model.getInstalling();
            currentVersionField = model.getCurrentVersion();
            latestVersionField = model.getLatestVersion();
            releaseNotesField = model.getReleaseNotes();
            statusTextField = model.getStatusText();
            progressField = model.getProgress();
            updateClick = model.getUpdateClick();
        }
        // Registration runs on every pass before the dirty check, moving each slot's listener to
        // whatever field the model returns now.
        updateRegistration(1, checkingField);
        if (checkingField != null) {
            checking = checkingField.get();
        }
        updateRegistration(2, availableField);
        if (availableField != null) {
            available = availableField.get();
        }
        updateRegistration(3, downloadingField);
        if (downloadingField != null) {
            downloading = downloadingField.get();
        }
        updateRegistration(4, installingField);
        if (installingField != null) {
            installing = installingField.get();
        }
        updateRegistration(5, currentVersionField);
        if (currentVersionField != null) {
            currentVersion = currentVersionField.get();
        }
        updateRegistration(6, latestVersionField);
        if (latestVersionField != null) {
            latestVersion = latestVersionField.get();
        }
        updateRegistration(7, releaseNotesField);
        if (releaseNotesField != null) {
            releaseNotes = releaseNotesField.get();
        }
        updateRegistration(8, statusTextField);
        if (statusTextField != null) {
            statusText = statusTextField.get();
        }
        updateRegistration(9, progressField);
        if (progressField != null) {
            progress = progressField.get();
        }
        // 0x7ff covers bits 0 to 10, so any pending flag writes all views at once.
        if ((dirtyFlags & 0x7ffL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.currentVersionText, currentVersion);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.latestVersionText, latestVersion);
            // The bar's value is set from progress even while checking is false and the bar is
            // gone.
            this.progressBar.setVisibility(checking ? View.VISIBLE : View.GONE);
            this.progressBar.setProgress(progress);
            // Each icon follows its own flag, so both can be visible together, or neither.
            this.successImage.setVisibility(installing ? View.VISIBLE : View.GONE);
            this.failImage.setVisibility(downloading ? View.VISIBLE : View.GONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.releaseNotesText, releaseNotes);
            // The label comes from statusText; the click listener is set even while the button is
            // hidden.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.updateButton, statusText);
            this.updateButton.setVisibility(available ? View.VISIBLE : View.GONE);
            this.updateButton.setOnClickListener(updateClick);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): checking
        flag 2 (0x4L): available
        flag 3 (0x8L): downloading
        flag 4 (0x10L): installing
        flag 5 (0x20L): currentVersion
        flag 6 (0x40L): latestVersion
        flag 7 (0x80L): releaseNotes
        flag 8 (0x100L): statusText
        flag 9 (0x200L): progress
        flag 10 (0x400L): null
    flag mapping end*/
}
