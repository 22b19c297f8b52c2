/*
 * Binds a hub settings model to the screen's rows, texts, badge and delete button, plus an
 * included title bar. Slot 0 watches the model and slots 1 to 8 watch its eight observable fields;
 * each change sets one bit of mDirtyFlags and requests a rebind. executeBindings takes and clears
 * the flags, re-registers every field and reads it, with a missing field giving null text or
 * false. If any bit is set, it writes every view, including four click listeners, in one pass.
 * invalidateAll uses bit 9 as a force-all bit that no field owns.
 */
package com.solmeno.id3.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.databinding.DataBindingComponent;


/**
 * Binds a HubSettingXmlModel: name, network (shown while connected), location, MAC, firmware with its update badge (busy), and delete (hidden while loading, the add mode).
 */
public class ActivityHubSettingBindingImpl extends ActivityHubSettingBinding {

    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The scroll view has no binding tag, so it is found by its id and stored at index 12, the
        // last of the 13 slots mapBindings fills.
        sViewsWithIds.put(com.acomaxhome.app.acomax.R.id.scrollView, 12);
    }
    // views
    public final android.widget.LinearLayout mboundView0;
    public final android.widget.LinearLayout nameRow;
    public final com.solmeno.id3.ui.view.UITextView nameText;
    public final android.widget.LinearLayout wifiRow;
    public final com.solmeno.id3.ui.view.UITextView ssidText;
    public final com.solmeno.id3.ui.view.UITextView locationText;
    public final com.solmeno.id3.ui.view.UITextView macText;
    public final android.widget.LinearLayout firmwareRow;
    public final android.view.View badgeView;
    public final com.solmeno.id3.ui.view.UITextView versionText;
    public final android.widget.Button deleteButton;
    public final com.solmeno.id3.ui.databinding.LayoutTitlebarBinding titlebar;

    public ActivityHubSettingBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 13 slots: 0 to 10 the tagged views, 11 the included title bar, 12 the scroll view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, null, sViewsWithIds));
    }

    public ActivityHubSettingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Nine local field slots, 0 for the model and 1 to 8 for its fields, matching the bound of
        // 9 in onFieldChange.
        super(bindingComponent, root, 9
            , (androidx.core.widget.NestedScrollView) bindings[12]);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Binds the included title bar only when its root was found; otherwise titlebar stays null
        // and callers must check it.
        this.titlebar = (bindings[11] != null) ? com.solmeno.id3.ui.databinding.LayoutTitlebarBinding.bind((View) bindings[11]) : null;
        this.nameRow = (android.widget.LinearLayout) bindings[1];
        this.nameRow.setTag(null);
        this.nameText = (com.solmeno.id3.ui.view.UITextView) bindings[2];
        this.nameText.setTag(null);
        this.wifiRow = (android.widget.LinearLayout) bindings[3];
        this.wifiRow.setTag(null);
        this.ssidText = (com.solmeno.id3.ui.view.UITextView) bindings[4];
        this.ssidText.setTag(null);
        this.locationText = (com.solmeno.id3.ui.view.UITextView) bindings[5];
        this.locationText.setTag(null);
        this.macText = (com.solmeno.id3.ui.view.UITextView) bindings[6];
        this.macText.setTag(null);
        this.firmwareRow = (android.widget.LinearLayout) bindings[7];
        this.firmwareRow.setTag(null);
        this.badgeView = (android.view.View) bindings[8];
        this.badgeView.setTag(null);
        this.versionText = (com.solmeno.id3.ui.view.UITextView) bindings[9];
        this.versionText.setTag(null);
        this.deleteButton = (android.widget.Button) bindings[10];
        this.deleteButton.setTag(null);
        // Tags the root with this binding so the binding can be looked up from the view later.
        setRootTag(root);
        // Overwrites the all-ones initial flags with 0x200 and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 9 (0x200) belongs to no field but lies inside the 0x3ff mask, so the next
                // pass writes every view even with no model set.
                mDirtyFlags = 0x200L;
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
        // Id 1 is the model; other ids return false and change nothing.
        if (1 == variableId) {
            setXmlModel((com.solmeno.id3.ui.module.hub.xmlmodel.HubSettingXmlModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setXmlModel(com.solmeno.id3.ui.module.hub.xmlmodel.HubSettingXmlModel XmlModel) {
        // Registering the model in slot 0 also drops the listener on the previous model; a null
        // model just unregisters the slot.
        updateRegistration(0, XmlModel);
        this.xmlModel = XmlModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that its model property (id 1) changed before the rebind
        // is queued.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the model, slots 1 and up its observable fields; a change of any of them
        // sets its own bit and the next pass re-reads every value.
        if (fieldId == 0 && localFieldId < 9) {
            // Example: a change in the connected field (slot 3) sets 1L << 3 = 0x8. A notification
            // with a non-zero field id, or from slot 9 or above, returns false and queues no
            // rebind.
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
            // Flags are copied and zeroed under the lock, so a field change that arrives while
            // views are written lands in a new pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.solmeno.id3.ui.module.hub.xmlmodel.HubSettingXmlModel model = this.xmlModel;
        androidx.databinding.ObservableField<java.lang.String> deviceNameField = null;
        java.lang.String deviceName = null;
        androidx.databinding.ObservableField<java.lang.String> ssidField = null;
        java.lang.String ssid = null;
        androidx.databinding.ObservableBoolean connectedField = null;
        boolean connected = false;
        androidx.databinding.ObservableField<java.lang.String> nameField = null;
        java.lang.String name = null;
        androidx.databinding.ObservableField<java.lang.String> ipAddressField = null;
        java.lang.String ipAddress = null;
        androidx.databinding.ObservableField<java.lang.String> firmwareVersionField = null;
        java.lang.String firmwareVersion = null;
        androidx.databinding.ObservableBoolean busyField = null;
        boolean busy = false;
        androidx.databinding.ObservableBoolean loadingField = null;
        boolean loading = false;
        android.view.View.OnClickListener nameClick = null;
        android.view.View.OnClickListener updateWifiClick = null;
        android.view.View.OnClickListener firmwareClick = null;
        android.view.View.OnClickListener deleteClick = null;
        // With a null model every field, value and listener stays null or false. That clears the
        // texts, hides the network row and the badge, and shows the delete button.
        if (model != null) {
            deviceNameField = model.getDeviceName();
            ssidField = model.getSsid();
            connectedField = model.getConnected();
            nameField = model.getName();
            ipAddressField = model.getIpAddress();
            firmwareVersionField = model.getFirmwareVersion();
            busyField = model.getBusy();
            loadingField = model.getLoading();
            nameClick = model.getNameClick();
            updateWifiClick = model.getUpdateWifiClick();
            firmwareClick = model.getFirmwareClick();
            deleteClick = model.getDeleteClick();
        }
        // Each updateRegistration moves that slot's listener to the field the model returns now,
        // so a field the model has replaced stops triggering rebinds; registration runs on every
        // pass, before the dirty check.
        updateRegistration(1, deviceNameField);
        if (deviceNameField != null) {
            deviceName = deviceNameField.get();
        }
        updateRegistration(2, ssidField);
        if (ssidField != null) {
            ssid = ssidField.get();
        }
        updateRegistration(3, connectedField);
        if (connectedField != null) {
            connected = connectedField.get();
        }
        updateRegistration(4, nameField);
        if (nameField != null) {
            name = nameField.get();
        }
        updateRegistration(5, ipAddressField);
        if (ipAddressField != null) {
            ipAddress = ipAddressField.get();
        }
        updateRegistration(6, firmwareVersionField);
        if (firmwareVersionField != null) {
            firmwareVersion = firmwareVersionField.get();
        }
        updateRegistration(7, busyField);
        if (busyField != null) {
            busy = busyField.get();
        }
        updateRegistration(8, loadingField);
        if (loadingField != null) {
            loading = loadingField.get();
        }
        // 0x3ff covers bits 0 to 9, so any pending flag rewrites all views; the values above were
        // read either way.
        if ((dirtyFlags & 0x3ffL) != 0) {
            this.nameRow.setOnClickListener(nameClick);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, deviceName);
            this.wifiRow.setOnClickListener(updateWifiClick);
            this.wifiRow.setVisibility(connected ? View.VISIBLE : View.GONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.ssidText, ssid);
            // The location text is filled from the name field and the MAC text from ipAddress.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.locationText, name);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.macText, ipAddress);
            this.firmwareRow.setOnClickListener(firmwareClick);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.versionText, firmwareVersion);
            // Example: busy true gives the badge VISIBLE; false or a missing field gives GONE,
            // which also removes it from the layout.
            this.badgeView.setVisibility(busy ? View.VISIBLE : View.GONE);
            this.deleteButton.setOnClickListener(deleteClick);
            // Inverted: loading true gives GONE, so the delete button shows whenever loading is
            // false or the field is missing.
            this.deleteButton.setVisibility(loading ? View.GONE : View.VISIBLE);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): deviceName
        flag 2 (0x4L): ssid
        flag 3 (0x8L): connected
        flag 4 (0x10L): name
        flag 5 (0x20L): ipAddress
        flag 6 (0x40L): firmwareVersion
        flag 7 (0x80L): busy
        flag 8 (0x100L): loading
        flag 9 (0x200L): null
    flag mapping end*/
}
