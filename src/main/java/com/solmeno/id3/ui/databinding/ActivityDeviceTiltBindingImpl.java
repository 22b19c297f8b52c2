/*
 * Binds a DeviceTiltPoistionXmlModel to a screen: the model's observable name, enabled flag,
 * status, icon and step set text, visibility and an image on the views, and the model's click
 * listeners are attached to five buttons. The model and each observable are registered under a
 * local field id. A change reaches onFieldChange, sets a bit in mDirtyFlags and requests a rebind.
 * executeBindings then takes and clears those bits under the object lock, re-reads only the parts
 * whose masks match, and writes them to the views. With no model, name, status, icon and listeners
 * are bound as null, and the step reads as 0.
 */
package com.solmeno.id3.ui.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import com.solmeno.id3.ui.module.device.xmlmodel.DeviceTiltPoistionXmlModel;
import com.solmeno.id3.ui.view.UITextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;


public class ActivityDeviceTiltBindingImpl extends ActivityDeviceTiltBinding {
    /**
     * Views with no binding expression that are looked up by id; the scroll view and the open and
     * close buttons land in slots 13, 14 and 15 of the 16-slot array that mapBindings fills.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(qiu.niorgai.R.id.scrollView, 13);
        sViewsWithIds.put(com.acomaxhome.app.acomax.R.id.btnOpen, 14);
        sViewsWithIds.put(com.acomaxhome.app.acomax.R.id.btnClose, 15);
    }
    /**
     * Pending-change bits: 0x1 name, 0x2 enabled, 0x4 status, 0x8 model, 0x10 icon, 0x20 step,
     * 0x40 full refresh. Starting at -1 makes hasPendingBindings report true until the
     * constructor's invalidateAll replaces the value with 0x40.
     */
    public long mDirtyFlags = -1L;
    /**
     * Title bar include taken from slot 12; stays null when the layout has nothing in that slot.
     */
    public final LayoutTitlebarBinding mboundView1;
    public final LinearLayout mbindingModelTiltDevice;
    public final UITextView mbindingModelTiltDevice3;
    public final Space mbindingModelTiltDevice9;
    public final UITextView mbindingModelTiltDevice1;
    public final ImageView mbindingModelTiltDevice2;
    public final LinearLayout mbindingModelTiltDevice4;
    public final Button mbindingModelTiltDevice5;
    public final LinearLayout mbindingModelTiltDevice6;
    public final Button mbindingModelTiltDevice7;
    public final Button mbindingModelTiltDevice8;

    public ActivityDeviceTiltBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Walks the inflated hierarchy once and collects 16 views (tagged views by index, the
        // sViewsWithIds views by id) into the array that the other constructor reads.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, null, sViewsWithIds));
    }
    public ActivityDeviceTiltBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 is the number of local observable slots and matches ids 0 to 5 in onFieldChange;
        // the id-only buttons and the scroll view are handed to the superclass.
        super(bindingComponent, root, 6
            , (Button) bindings[11], (Button) bindings[9], (Button) bindings[15], (Button) bindings[14]
            , (NestedScrollView) bindings[13]);
        // Clearing each tag removes the marker that mapBindings used to find the view, which
        // leaves the tag free for other use.
        this.mboundView10.setTag(null);
        this.mboundView11.setTag(null);
        this.mboundView1 = bindings[12] != null ? LayoutTitlebarBinding.bind((View) bindings[12]) : null;
        this.mbindingModelTiltDevice = (LinearLayout) bindings[0];
        this.mbindingModelTiltDevice.setTag(null);
        this.mbindingModelTiltDevice3 = (UITextView) bindings[1];
        this.mbindingModelTiltDevice3.setTag(null);
        this.mbindingModelTiltDevice9 = (Space) bindings[10];
        this.mbindingModelTiltDevice9.setTag(null);
        this.mbindingModelTiltDevice1 = (UITextView) bindings[2];
        this.mbindingModelTiltDevice1.setTag(null);
        this.mbindingModelTiltDevice2 = (ImageView) bindings[3];
        this.mbindingModelTiltDevice2.setTag(null);
        this.mbindingModelTiltDevice4 = (LinearLayout) bindings[4];
        this.mbindingModelTiltDevice4.setTag(null);
        this.mbindingModelTiltDevice5 = (Button) bindings[5];
        this.mbindingModelTiltDevice5.setTag(null);
        this.mbindingModelTiltDevice6 = (LinearLayout) bindings[6];
        this.mbindingModelTiltDevice6.setTag(null);
        this.mbindingModelTiltDevice7 = (Button) bindings[7];
        this.mbindingModelTiltDevice7.setTag(null);
        this.mbindingModelTiltDevice8 = (Button) bindings[8];
        this.mbindingModelTiltDevice8.setTag(null);
        // Stores this binding on the root, so a later binding lookup on the same view returns this
        // instance instead of creating a new one.
        setRootTag(root);
        // Marks everything dirty, so the first rebind pushes the current model state, or null
        // values and step 0 if no model is set yet.
        invalidateAll();
    }

    @Override
    public void setModel(DeviceTiltPoistionXmlModel model) {
        // Listening on the model under id 3 routes the model's own change notifications to
        // onChangeModel, which sets the same 0x8 bit as this method.
        updateRegistration(3, model);
        this.mModel = model;
        synchronized(this) {
                mDirtyFlags |= 0x8L;
        }
        // Tells observers of this binding that property 1, the id that setVariable routes here,
        // has changed; requestRebind then schedules executeBindings instead of running it at once.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns the value instead of OR-ing it: 0x40 is in every mask that
                // executeBindings tests, so it alone rebinds every view and finer bits would add
                // nothing.
                mDirtyFlags = 0x40L;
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
        // Slot ids match the updateRegistration calls: 0 name, 1 enabled, 2 status, 3 model, 4
        // icon, 5 step. An unknown slot returns false, and only a true result makes the caller
        // request a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeNameField((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeEnabledField((ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeStatusField((ObservableField<String>) object, fieldId);
            case 3 :
                return onChangeModel((DeviceTiltPoistionXmlModel) object, fieldId);
            case 4 :
                return onChangeIconField((ObservableField<Drawable>) object, fieldId);
            case 5 :
                return onChangeStepField((ObservableInt) object, fieldId);
        }
        return false;
    }
    /**
     * Only field id 0, the whole-value change an observable reports when it is set, marks the bit;
     * any other property id returns false and schedules nothing. The handlers below follow the
     * same rule with their own bits.
     */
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
    public final boolean onChangeEnabledField(ObservableBoolean modelEnabledField, int fieldId) {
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
    public final boolean onChangeStatusField(ObservableField<String> modelStatusField, int fieldId) {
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
    /**
     * Reached through the registration made in setModel. The 0x8 bit is in every section mask of
     * executeBindings, so a whole-model change re-reads every part.
     */
    public final boolean onChangeModel(DeviceTiltPoistionXmlModel model, int fieldId) {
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
    public final boolean onChangeIconField(ObservableField<Drawable> modelIconField, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }
    public final boolean onChangeStepField(ObservableInt modelStepField, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Copies and clears the bits under the lock, so a change that arrives during this pass
        // sets fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String modelNameFieldE = null;
        View.OnClickListener modelCloseClick = null;
        String stepFormatInteger = null;
        int modelEnabledFieldIntModelEnabledFieldEVISIBLEVISIBLE = 0;
        ObservableField<String> modelNameField = null;
        int integerFieldE = 0;
        ObservableField<String> modelStatusField = null;
        boolean intFieldIsZero = false;
        // The model is read once, so every section below works on the same instance even if
        // setModel runs meanwhile.
        DeviceTiltPoistionXmlModel model = mModel;
        View.OnClickListener modelLocationClick = null;
        ObservableBoolean modelEnabledField = null;
        View.OnClickListener modelControlClick = null;
        View.OnClickListener modelStopClick = null;
        Drawable modelIconFieldE = null;
        boolean modelEnabledFieldE = false;
        View.OnClickListener modelPrimaryClick = null;
        ObservableField<Drawable> modelIconField = null;
        String modelStatusFieldE = null;
        boolean intFieldIsOne = false;
        ObservableInt modelStepField = null;
        int stepFormatIntegerModelStepFieldEVISIBLEVISIBLE = 0;
        int modelStepFieldEVISIBLEVISIBLE = 0;
        int modelStepFieldIntModelStepFieldEVISIBLEVISIBLE = 0;

        // 0x7f covers bits 0x1 through 0x40. Each inner mask is one field's bit plus 0x8 and 0x40,
        // so a new model or a full refresh re-reads every part while a single field change
        // re-reads only its own. For example, a status change (0x4) passes only the 0x4c test.
        if ((dirtyFlags & 0x7fL) != 0) {

                if ((dirtyFlags & 0x49L) != 0) {

                        if (model != null) {
                            modelNameField = model.getName();
                        }
                        // Tracks whichever name field the model returns now, so a later set on it
                        // comes back through slot 0 as bit 0x1.
                        updateRegistration(0, modelNameField);


                        if (modelNameField != null) {
                            modelNameFieldE = modelNameField.get();
                        }
                }
                if ((dirtyFlags & 0x4aL) != 0) {

                        if (model != null) {
                            modelEnabledField = model.getEnabled();
                        }
                        updateRegistration(1, modelEnabledField);


                        if (modelEnabledField != null) {
                            modelEnabledFieldE = modelEnabledField.get();
                        }
                    if((dirtyFlags & 0x4aL) != 0) {
                        if(modelEnabledFieldE) {
                                dirtyFlags |= 0x400L;
                        }
                        else {
                                dirtyFlags |= 0x200L;
                        }
                    }
                        // Enabled true shows mboundView11 and the space; false gives both GONE, so
                        // they take no room. A null model leaves the flag false, and both views
                        // are hidden.
                        modelEnabledFieldIntModelEnabledFieldEVISIBLEVISIBLE = ((modelEnabledFieldE) ? (View.VISIBLE) : (View.GONE));
                }
                if ((dirtyFlags & 0x4cL) != 0) {

                        if (model != null) {
                            modelStatusField = model.getStatus();
                        }
                        updateRegistration(2, modelStatusField);


                        if (modelStatusField != null) {
                            modelStatusFieldE = modelStatusField.get();
                        }
                }
                // The listeners depend only on the model reference, so they are re-read only on
                // 0x8 or 0x40; a null model leaves all five null, and null clears the buttons'
                // listeners.
                if ((dirtyFlags & 0x48L) != 0) {

                        if (model != null) {
                            modelCloseClick = model.getCloseClick();
                            modelControlClick = model.getControlClick();
                            modelLocationClick = model.getLocationClick();
                            modelStopClick = model.getStopClick();
                            modelPrimaryClick = model.getPrimaryClick();
                        }
                }
                if ((dirtyFlags & 0x58L) != 0) {

                        if (model != null) {
                            modelIconField = model.getIcon();
                        }
                        updateRegistration(4, modelIconField);


                        if (modelIconField != null) {
                            modelIconFieldE = modelIconField.get();
                        }
                }
                if ((dirtyFlags & 0x68L) != 0) {

                        if (model != null) {
                            modelStepField = model.getStep();
                        }
                        updateRegistration(5, modelStepField);


                        if (modelStepField != null) {
                            integerFieldE = modelStepField.get();
                        }


                        // Formats the step through the stepFormat string resource, with the
                        // integer as its argument and the step text view's resources. With no
                        // model the step is 0 and is still formatted, but that text is then
                        // hidden.
                        stepFormatInteger = mbindingModelTiltDevice3.getResources().getString(com.acomaxhome.app.acomax.R.string.stepFormat, Integer.valueOf(integerFieldE));
                        // The step sets three visibilities. 0 hides the step text and layout 4 and
                        // shows layout 6. 1 shows the text and layout 4 and hides layout 6. Any
                        // other value, such as 2, shows the text and layout 6 and hides layout 4.
                        intFieldIsZero = (integerFieldE) == (0);
                        intFieldIsOne = (integerFieldE) == (1);
                    if((dirtyFlags & 0x68L) != 0) {
                        if(intFieldIsZero) {
                                dirtyFlags |= 0x4000L;
                        }
                        else {
                                dirtyFlags |= 0x2000L;
                        }
                    }
                    if((dirtyFlags & 0x68L) != 0) {
                        if(intFieldIsOne) {
                                dirtyFlags |= 0x1000L;
                            dirtyFlags |= 0x100L;
                        }
                        else {
                                dirtyFlags |= 0x800L;
                            dirtyFlags |= 0x80L;
                        }
                    }
                        stepFormatIntegerModelStepFieldEVISIBLEVISIBLE = ((intFieldIsZero) ? (View.GONE) : (View.VISIBLE));
                        modelStepFieldEVISIBLEVISIBLE = ((intFieldIsOne) ? (View.VISIBLE) : (View.GONE));
                        modelStepFieldIntModelStepFieldEVISIBLEVISIBLE = ((intFieldIsOne) ? (View.GONE) : (View.VISIBLE));
                }
        }
        // Each write uses the same mask as the section that computed its value, because locals
        // from skipped sections still hold their defaults and must not reach the views.
        if ((dirtyFlags & 0x48L) != 0) {
            this.mboundView10.setOnClickListener(modelPrimaryClick);
            this.mboundView11.setOnClickListener(modelCloseClick);
            this.mbindingModelTiltDevice5.setOnClickListener(modelControlClick);
            this.mbindingModelTiltDevice7.setOnClickListener(modelLocationClick);
            this.mbindingModelTiltDevice8.setOnClickListener(modelStopClick);
        }
        if ((dirtyFlags & 0x49L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView10, modelNameFieldE);
        }
        if ((dirtyFlags & 0x4aL) != 0) {
            this.mboundView11.setVisibility(modelEnabledFieldIntModelEnabledFieldEVISIBLEVISIBLE);
            this.mbindingModelTiltDevice9.setVisibility(modelEnabledFieldIntModelEnabledFieldEVISIBLEVISIBLE);
        }
        if ((dirtyFlags & 0x68L) != 0) {
            TextViewBindingAdapter.setText(this.mbindingModelTiltDevice3, stepFormatInteger);
            this.mbindingModelTiltDevice3.setVisibility(stepFormatIntegerModelStepFieldEVISIBLEVISIBLE);
            this.mbindingModelTiltDevice4.setVisibility(modelStepFieldEVISIBLEVISIBLE);
            this.mbindingModelTiltDevice6.setVisibility(modelStepFieldIntModelStepFieldEVISIBLEVISIBLE);
        }
        if ((dirtyFlags & 0x4cL) != 0) {
            TextViewBindingAdapter.setText(this.mbindingModelTiltDevice1, modelStatusFieldE);
        }
        if ((dirtyFlags & 0x58L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.mbindingModelTiltDevice2, modelIconFieldE);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (1 == variableId) {
            setModel((DeviceTiltPoistionXmlModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
