/*
 * Binds a DevicePositionXmlModel to a screen with six buttons, two text views and two panels
 * chosen by mode. The model and its name, title and mode observables are registered under local
 * ids 1, 0, 2 and 3, and any of them changing sets a bit in mDirtyFlags and requests a rebind.
 * executeBindings takes the bits under the lock and re-reads only the parts whose masks match. It
 * shows one panel or none by mode, sets the title and name text, and attaches the model's six
 * click listeners. The model arrives through setModel or through setVariable with id 1.
 */
package com.solmeno.id3.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import com.solmeno.id3.ui.module.device.xmlmodel.DevicePositionXmlModel;
import com.solmeno.id3.ui.view.UITextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;


public class ActivityDeviceWifiReceiverPositionBindingImpl extends ActivityDeviceWifiReceiverPositionBinding {
    /**
     * Null because every view here is found through its binding tag and none by id alone.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = null;
    }
    /**
     * Bits: 0x1 name, 0x2 model, 0x4 title, 0x8 mode, 0x10 full refresh. The -1 start keeps
     * hasPendingBindings true until invalidateAll sets 0x10.
     */
    public long mDirtyFlags = -1L;
    public final LayoutTitlebarBinding mboundView0;
    public final LinearLayout mbindingModelDevicePosition;
    public final LinearLayout mbindingModelDevicePosition1;
    public final Button mbindingModelDevicePosition2;
    public final Button mboundView2;
    public final Button mboundView3;
    public final Button mboundView4;
    public final Button mboundView5;
    public final LinearLayout mboundView6;
    public final UITextView mboundView7;
    public final UITextView mboundView8;
    public final Button mboundView9;

    public ActivityDeviceWifiReceiverPositionBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Collects 12 views: slot 11 is the title bar include, and the rest are tagged views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, null, sViewsWithIds));
    }
    public ActivityDeviceWifiReceiverPositionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 local slots, one for each id handled in onFieldChange.
        super(bindingComponent, root, 4);
        // Bound only when the layout has the include in slot 11; otherwise left null.
        this.mboundView0 = bindings[11] != null ? LayoutTitlebarBinding.bind((View) bindings[11]) : null;
        this.mbindingModelDevicePosition = (LinearLayout) bindings[0];
        this.mbindingModelDevicePosition.setTag(null);
        this.mbindingModelDevicePosition1 = (LinearLayout) bindings[1];
        this.mbindingModelDevicePosition1.setTag(null);
        this.mbindingModelDevicePosition2 = (Button) bindings[10];
        this.mbindingModelDevicePosition2.setTag(null);
        this.mboundView2 = (Button) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (Button) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (Button) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (Button) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (LinearLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (UITextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (UITextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (Button) bindings[9];
        this.mboundView9.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setModel(DevicePositionXmlModel model) {
        // Listening under id 1 routes the model's own change notifications to onChangeModel, which
        // sets the same 0x2 bit.
        updateRegistration(1, model);
        this.mModel = model;
        synchronized(this) {
                mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is in every mask in executeBindings, so this single bit re-reads and
                // rewrites all views.
                mDirtyFlags = 0x10L;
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
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Ids match the updateRegistration calls: 0 name, 1 model, 2 title, 3 mode. An unknown id
        // returns false, and no rebind is requested.
        switch (localFieldId) {
            case 0 :
                return onChangeNameField((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeModel((DevicePositionXmlModel) object, fieldId);
            case 2 :
                return onChangeTitleField((ObservableField<String>) object, fieldId);
            case 3 :
                return onChangeIntField((ObservableInt) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeNameField(ObservableField<String> modelNameField, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    public final boolean onChangeModel(DevicePositionXmlModel model, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * A mode change sets 0x8. As in the other handlers, only field id 0, the whole-value change,
     * counts.
     */
    public final boolean onChangeIntField(ObservableInt modelIntField, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    public final boolean onChangeTitleField(ObservableField<String> modelTitleField, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so changes made during this pass set new bits for
            // the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String modelTitleFieldE = null;
        DevicePositionXmlModel model = mModel;
        String modelNameFieldE = null;
        View.OnClickListener modelSettingClick5 = null;
        View.OnClickListener modelSettingClick3 = null;
        int intFieldIsOneVISIBLEGONE = 0;
        View.OnClickListener modelSettingClick2 = null;
        View.OnClickListener modelRelaybackClick = null;
        ObservableField<String> modelNameField = null;
        ObservableField<String> modelTitleField = null;
        int intFieldIsTwoVISIBLEGONE = 0;
        int integerFieldE = 0;
        ObservableInt modelIntField = null;
        View.OnClickListener modelLearnClick = null;
        boolean intFieldIsOne = false;
        boolean intFieldIsTwo = false;
        View.OnClickListener modelClearClick = null;

        // Each inner mask is a field's bit plus 0x2 and 0x10: 0x13 name, 0x12 listeners, 0x16
        // title, 0x1a mode. A new model or a refresh therefore passes all of them, while a title
        // change (0x4) passes only 0x16.
        if ((dirtyFlags & 0x1fL) != 0) {

                if ((dirtyFlags & 0x13L) != 0) {

                        if (model != null) {
                            modelNameField = model.getName();
                        }
                        // Tracks whichever name field the model returns now, so its later changes
                        // come back as bit 0x1.
                        updateRegistration(0, modelNameField);


                        if (modelNameField != null) {
                            modelNameFieldE = modelNameField.get();
                        }
                }
                if ((dirtyFlags & 0x12L) != 0) {

                        // Getters and locals are paired by position. ButtonTwo goes to
                        // mboundView2, ButtonThree to mboundView3, Relayback to mboundView4, Learn
                        // to mboundView5, ButtonSix to mboundView9 and Clear to the button in slot
                        // 10.
                        if (model != null) {
                            modelSettingClick5 = model.getButtonTwoClick();
                            modelSettingClick3 = model.getButtonThreeClick();
                            modelRelaybackClick = model.getRelaybackClick();
                            modelSettingClick2 = model.getButtonSixClick();
                            modelClearClick = model.getClearClick();
                            modelLearnClick = model.getLearnClick();
                        }
                }
                if ((dirtyFlags & 0x16L) != 0) {

                        if (model != null) {
                            modelTitleField = model.getTitle();
                        }
                        updateRegistration(2, modelTitleField);


                        if (modelTitleField != null) {
                            modelTitleFieldE = modelTitleField.get();
                        }
                }
                if ((dirtyFlags & 0x1aL) != 0) {

                        if (model != null) {
                            // The mode comes from getMode and is tracked through slot 3, so a
                            // later set on it comes back as bit 0x8.
                            modelIntField = model.getMode();
                        }
                        updateRegistration(3, modelIntField);


                        if (modelIntField != null) {
                            integerFieldE = modelIntField.get();
                        }


                        // Mode picks the panel. 1 shows the panel in slot 1 and hides mboundView6,
                        // 2 does the reverse, and any other value, including 0 from a null model,
                        // hides both.
                        intFieldIsOne = (integerFieldE) == (1);
                        intFieldIsTwo = (integerFieldE) == (2);
                    if((dirtyFlags & 0x1aL) != 0) {
                        if(intFieldIsOne) {
                                dirtyFlags |= 0x40L;
                        }
                        else {
                                dirtyFlags |= 0x20L;
                        }
                    }
                    if((dirtyFlags & 0x1aL) != 0) {
                        if(intFieldIsTwo) {
                                dirtyFlags |= 0x100L;
                        }
                        else {
                                dirtyFlags |= 0x80L;
                        }
                    }
                        intFieldIsOneVISIBLEGONE = ((intFieldIsOne) ? (View.VISIBLE) : (View.GONE));
                        intFieldIsTwoVISIBLEGONE = ((intFieldIsTwo) ? (View.VISIBLE) : (View.GONE));
                }
        }
        // Each write uses the mask of the section that computed its value, so locals left at their
        // defaults by skipped sections are never applied.
        if ((dirtyFlags & 0x1aL) != 0) {
            this.mbindingModelDevicePosition1.setVisibility(intFieldIsOneVISIBLEGONE);
            this.mboundView6.setVisibility(intFieldIsTwoVISIBLEGONE);
        }
        if ((dirtyFlags & 0x12L) != 0) {
            this.mbindingModelDevicePosition2.setOnClickListener(modelClearClick);
            this.mboundView2.setOnClickListener(modelSettingClick5);
            this.mboundView3.setOnClickListener(modelSettingClick3);
            this.mboundView4.setOnClickListener(modelRelaybackClick);
            this.mboundView5.setOnClickListener(modelLearnClick);
            this.mboundView9.setOnClickListener(modelSettingClick2);
        }
        if ((dirtyFlags & 0x16L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView7, modelTitleFieldE);
        }
        if ((dirtyFlags & 0x13L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView8, modelNameFieldE);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only id 1 is handled; a non-null value of another type makes the cast throw, and other
        // ids return false.
        boolean variableSet = true;
        if (1 == variableId) {
            setModel((DevicePositionXmlModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
