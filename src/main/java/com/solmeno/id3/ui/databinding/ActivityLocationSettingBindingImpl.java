/*
 * Drives the location settings screen from a LocationSettingXmlModel. setXmlModel and any observed
 * field change set a bit in mDirtyFlags and request a rebind. executeBindings takes and clears the
 * bits, re-registers the model's six observable fields in slots 1 to 6, reads their values and, if
 * any bit was set, rewrites the texts, row listeners and visibility switches. A null model or
 * field yields null text, null listeners and false, so every switched part is GONE.
 */
package com.solmeno.id3.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.databinding.DataBindingComponent;


/**
 * Binds a LocationSettingXmlModel; its flags are visibility switches: geofence the hub part, alarm the add-hub button, shared the account part, autoLock the delete button.
 */
public class ActivityLocationSettingBindingImpl extends ActivityLocationSettingBinding {

    /**
     * Slots 10 to 13 are views located by id instead of by binding tag; the base class receives
     * them as its public handles.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.acomaxhome.app.acomax.R.id.scrollView, 10);
        sViewsWithIds.put(com.acomaxhome.app.acomax.R.id.hubRecyclerView, 11);
        sViewsWithIds.put(com.acomaxhome.app.acomax.R.id.addDeviceButton, 12);
        sViewsWithIds.put(com.acomaxhome.app.acomax.R.id.recyclerView, 13);
    }
    // views
    public final android.widget.LinearLayout mboundView0;
    public final android.widget.LinearLayout nameRow;
    public final com.solmeno.id3.ui.view.UITextView nameText;
    public final android.widget.LinearLayout locationRow;
    public final com.solmeno.id3.ui.view.UITextView addressText;
    public final android.widget.LinearLayout hubLayout;
    public final android.widget.LinearLayout accountLayout;
    public final android.widget.LinearLayout addAccountRow;
    public final android.widget.Button deleteButton;
    public final com.solmeno.id3.ui.databinding.LayoutTitlebarBinding titlebar;

    public ActivityLocationSettingBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Fourteen slots: 0 the root, 1 to 8 the tagged rows and texts, 9 the included title bar,
        // and 10 to 13 from the id map.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, null, sViewsWithIds));
    }

    public ActivityLocationSettingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Seven observed slots: the model at 0 and its name, address, autoLock, shared, geofence
        // and alarm fields at 1 to 6, in the same order that executeBindings registers them.
        super(bindingComponent, root, 7
            , (androidx.core.widget.NestedScrollView) bindings[10]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (android.widget.Button) bindings[12]
            , (androidx.recyclerview.widget.RecyclerView) bindings[13]);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Slot 9 is an included layout's view; it gets its own binding, or null when the view is
        // absent.
        this.titlebar = (bindings[9] != null) ? com.solmeno.id3.ui.databinding.LayoutTitlebarBinding.bind((View) bindings[9]) : null;
        this.nameRow = (android.widget.LinearLayout) bindings[1];
        this.nameRow.setTag(null);
        this.nameText = (com.solmeno.id3.ui.view.UITextView) bindings[2];
        this.nameText.setTag(null);
        this.locationRow = (android.widget.LinearLayout) bindings[3];
        this.locationRow.setTag(null);
        this.addressText = (com.solmeno.id3.ui.view.UITextView) bindings[4];
        this.addressText.setTag(null);
        this.hubLayout = (android.widget.LinearLayout) bindings[5];
        this.hubLayout.setTag(null);
        this.accountLayout = (android.widget.LinearLayout) bindings[6];
        this.accountLayout.setTag(null);
        this.addAccountRow = (android.widget.LinearLayout) bindings[7];
        this.addAccountRow.setTag(null);
        this.deleteButton = (android.widget.Button) bindings[8];
        this.deleteButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 7 (0x80) sits above the seven slot bits, forcing a full pass without marking
                // any slot as changed.
                mDirtyFlags = 0x80L;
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
        // Variable id 1 is the model; any other id is refused with false.
        if (1 == variableId) {
            setXmlModel((com.solmeno.id3.ui.module.location.xmlmodel.LocationSettingXmlModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setXmlModel(com.solmeno.id3.ui.module.location.xmlmodel.LocationSettingXmlModel XmlModel) {
        // Registering the new model in slot 0 drops the listener on the previous model, so its
        // changes no longer reach onFieldChange.
        updateRegistration(0, XmlModel);
        this.mXmlModel = XmlModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells listeners on this binding that variable 1 changed; requestRebind then schedules
        // the pass that reads the new model.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the model, slots 1 and up its observable fields; a change of any of them
        // sets its own bit and the next pass re-reads every value.
        if (fieldId == 0 && localFieldId < 7) {
            // Example: a set() on the shared field arrives as slot 4 and ORs in 0x10.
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
            // Clearing under the lock lets a change that arrives during this pass set a fresh bit
            // and trigger another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.solmeno.id3.ui.module.location.xmlmodel.LocationSettingXmlModel model = this.mXmlModel;
        androidx.databinding.ObservableField<java.lang.String> nameField = null;
        java.lang.String name = null;
        androidx.databinding.ObservableField<java.lang.String> addressField = null;
        java.lang.String address = null;
        androidx.databinding.ObservableBoolean autoLockField = null;
        boolean autoLock = false;
        androidx.databinding.ObservableBoolean sharedField = null;
        boolean shared = false;
        androidx.databinding.ObservableBoolean geofenceField = null;
        boolean geofence = false;
        androidx.databinding.ObservableBoolean alarmField = null;
        boolean alarm = false;
        android.view.View.OnClickListener nameClick = null;
        android.view.View.OnClickListener locationClick = null;
        android.view.View.OnClickListener addAccountClick = null;
        android.view.View.OnClickListener deleteClick = null;
        // Every getter is skipped for a null model, leaving the field handles null, so the
        // registrations below detach their listeners.
        if (model != null) {
            nameField = model.getName();
            addressField = model.getAddress();
            autoLockField = model.getAutoLock();
            sharedField = model.getShared();
            geofenceField = model.getGeofence();
            alarmField = model.getAlarm();
            nameClick = model.getNameClick();
            locationClick = model.getLocationClick();
            addAccountClick = model.getAddAccountClick();
            deleteClick = model.getDeleteClick();
        }
        // Each field is registered before it is read, so a set() landing between the two still
        // flags its slot. If the model hands back a different field object, the listener moves to
        // the new one.
        updateRegistration(1, nameField);
        if (nameField != null) {
            name = nameField.get();
        }
        updateRegistration(2, addressField);
        if (addressField != null) {
            address = addressField.get();
        }
        updateRegistration(3, autoLockField);
        if (autoLockField != null) {
            autoLock = autoLockField.get();
        }
        updateRegistration(4, sharedField);
        if (sharedField != null) {
            shared = sharedField.get();
        }
        updateRegistration(5, geofenceField);
        if (geofenceField != null) {
            geofence = geofenceField.get();
        }
        updateRegistration(6, alarmField);
        if (alarmField != null) {
            alarm = alarmField.get();
        }
        // Mask 0xff covers bits 0 to 7, so any flag at all rebinds every view. Only a pass with no
        // bit set skips this block, and even then the registrations above still run.
        if ((dirtyFlags & 0xffL) != 0) {
            this.nameRow.setOnClickListener(nameClick);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, name);
            this.locationRow.setOnClickListener(locationClick);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.addressText, address);
            // Example: with geofence true, alarm false and shared false, hubLayout shows while
            // addDeviceButton and accountLayout are GONE.
            this.hubLayout.setVisibility(geofence ? View.VISIBLE : View.GONE);
            this.addDeviceButton.setVisibility(alarm ? View.VISIBLE : View.GONE);
            this.accountLayout.setVisibility(shared ? View.VISIBLE : View.GONE);
            this.addAccountRow.setOnClickListener(addAccountClick);
            this.deleteButton.setOnClickListener(deleteClick);
            // The delete button keeps its listener even while hidden; only autoLock decides
            // whether it shows.
            this.deleteButton.setVisibility(autoLock ? View.VISIBLE : View.GONE);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): name
        flag 2 (0x4L): address
        flag 3 (0x8L): autoLock
        flag 4 (0x10L): shared
        flag 5 (0x20L): geofence
        flag 6 (0x40L): alarm
        flag 7 (0x80L): null
    flag mapping end*/
}
