/*
 * Binds one device list row to a DeviceExistItemXmlModel, keeping a checkbox, switch, radio
 * button, arrow, thumbnail, title, divider, two alternating layouts and two DeviceSeekBar views in
 * step with the model's observable fields. Setting the model or any observed field only ORs a bit
 * into mDirtyFlags and requests a rebind. executeBindings later takes and clears those bits under
 * the object lock, re-reads the model parts whose bits are set, re-registers each observable under
 * its local field id, and pushes the results into views behind the same bit masks. Two inverse
 * listeners carry user toggles of the checkbox and switch back into the model, which marks the
 * matching bit for the next pass.
 */
package com.solmeno.id3.ui.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import com.solmeno.id3.ui.app.ViewBindingAdapterKt;
import com.solmeno.id3.ui.module.device.xmlmodel.DeviceExistItemXmlModel;
import com.solmeno.id3.ui.view.DeviceSeekBar;
import com.solmeno.id3.ui.view.SwitchButton;
import com.solmeno.id3.ui.view.UITextView;

import unnamed.ButtonBindingAdapter;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

/**
 * Only the views this class looks up itself are declared here; checkBox and seekBar belong to the
 * parent type, which receives them from the bindings array in the constructor.
 */
public class ItemDeviceExistChildBindingImpl extends ItemDeviceExistChildBinding  {

    /**
     * Passed to mapBindings as the table of views to find by ID; null gives it no such entries, so
     * the bindings array holds only the views found through their binding tags.
     */
    public static final SparseIntArray sViewsWithIds = null;
    // Inverse Binding Event Handlers
    public InverseBindingListener checkBoxCallback = new InverseBindingListener() {
        // Runs when the checkbox's checked state changes and copies that state into
        // model.getCheckBoxChecked(). With a null model or a null field it does nothing, so a
        // toggle made before setModel stays only in the view. The set marks bit 0x800, so the next
        // pass writes the same value back; CompoundButtonBindingAdapter.setChecked skips a value
        // the view already has, so no feedback loop forms.
        @Override
        public void onChange() {
            // Inverse of model.getCheckBoxChecked()
            //         is model.getCheckBoxChecked().set((boolean) callbackArg_0)
            boolean checkBoxCheckedCallbackArg = checkBox.isChecked();
            // localize variables for thread safety
            // model != null
            boolean modelJavaLangObjectNull = false;
            // model
            DeviceExistItemXmlModel model = mModel;
            // model.getCheckBoxChecked()
            ObservableBoolean modelCheckBoxChecked = null;
            // model.getCheckBoxChecked() != null
            boolean modelCheckBoxCheckedJavaLangObjectNull = false;

            modelJavaLangObjectNull = (model) != (null);
            if (modelJavaLangObjectNull) {

                modelCheckBoxChecked = model.getCheckBoxChecked();

                modelCheckBoxCheckedJavaLangObjectNull = (modelCheckBoxChecked) != (null);
                if (modelCheckBoxCheckedJavaLangObjectNull) {

                    modelCheckBoxChecked.set(checkBoxCheckedCallbackArg);
                }
            }
        }
    };
    /**
     * Mirror of checkBoxCallback for the switch: reads switchButton.isChecked() and stores it in
     * model.getSwitchChecked(), which marks bit 0x80 and brings the value back on the next pass.
     */
    public InverseBindingListener switchCallback = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of model.getSwitchChecked()
            //         is model.getSwitchChecked().set((boolean) callbackArg_0)
            boolean switchCheckedCallbackArg = switchButton.isChecked();
            // localize variables for thread safety
            // model != null
            boolean modelJavaLangObjectNull = false;
            // model
            DeviceExistItemXmlModel model = mModel;
            // model.getSwitchChecked()
            ObservableBoolean modelSwitchChecked = null;
            // model.getSwitchChecked() != null
            boolean modelSwitchCheckedJavaLangObjectNull = false;

            modelJavaLangObjectNull = (model) != (null);
            if (modelJavaLangObjectNull) {

                modelSwitchChecked = model.getSwitchChecked();

                modelSwitchCheckedJavaLangObjectNull = (modelSwitchChecked) != (null);
                if (modelSwitchCheckedJavaLangObjectNull) {

                    modelSwitchChecked.set(switchCheckedCallbackArg);
                }
            }
        }
    };
    // One bit per observed model property; 0x8000000 forces a full rebind
    public long mDirtyFlags = -1L;
    // views
    public final LinearLayout layoutContainer;
    /**
     * Receives the model's layout click listener; the listener is re-read only when the model bit
     * or the full-rebind bit is set.
     */
    public final LinearLayout layoutClickable;
    public final LinearLayout layoutExtra;
    /**
     * Its visibility follows arrowState, its checked state follows switchChecked in both
     * directions, and its click listener comes from getSwitchClickListener.
     */
    public final SwitchButton switchButton;
    /**
     * Shown or gone according to dividerVisible; a null model or null field gives GONE.
     */
    public final View divider;
    public final ImageView thumbnail;
    public final UITextView textName;
    public final RadioButton radioButton;
    /**
     * Its visibility comes from checkState, while its up or down icon comes from arrowState, so
     * the two fields together decide what the arrow shows.
     */
    public final ImageView arrowImage;
    /**
     * Visible exactly when layoutExtra is gone; both are set from extraLayoutVisible in one step.
     */
    public final LinearLayout layoutSecond;
    /**
     * Takes the center, left and right status drawables, the status mode and the full set of
     * seek-bar settings and listeners; it is shown and hidden together with switchButton.
     */
    public final DeviceSeekBar seekBar2;

    /**
     * Collects the 13 tagged views under root into an array; the index of each view there must
     * match the casts in the other constructor, so reordering the layout's tags means changing
     * those indices too.
     */
    public ItemDeviceExistChildBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, null, sViewsWithIds));
    }

    public ItemDeviceExistChildBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 27 is the number of local field ids, 0 through 26, that onFieldChange can receive; index
        // 5 becomes checkBox and index 9 becomes seekBar in the parent.
        super(bindingComponent, root, 27
            , (android.widget.CheckBox) bindings[5]
            , (com.solmeno.id3.ui.view.DeviceSeekBar) bindings[9]
            );
        // Clearing each view's tag removes the binding marker mapBindings used to find it, leaving
        // the tag free for other code.
        this.checkBox.setTag(null);
        this.layoutContainer = (android.widget.LinearLayout) bindings[0];
        this.layoutContainer.setTag(null);
        this.layoutClickable = (android.widget.LinearLayout) bindings[1];
        this.layoutClickable.setTag(null);
        this.layoutExtra = (android.widget.LinearLayout) bindings[10];
        this.layoutExtra.setTag(null);
        this.switchButton = (com.solmeno.id3.ui.view.SwitchButton) bindings[11];
        this.switchButton.setTag(null);
        this.divider = (android.view.View) bindings[12];
        this.divider.setTag(null);
        this.thumbnail = (android.widget.ImageView) bindings[2];
        this.thumbnail.setTag(null);
        this.textName = (com.solmeno.id3.ui.view.UITextView) bindings[3];
        this.textName.setTag(null);
        this.radioButton = (android.widget.RadioButton) bindings[4];
        this.radioButton.setTag(null);
        this.arrowImage = (android.widget.ImageView) bindings[6];
        this.arrowImage.setTag(null);
        this.layoutSecond = (android.widget.LinearLayout) bindings[7];
        this.layoutSecond.setTag(null);
        this.seekBar2 = (com.solmeno.id3.ui.view.DeviceSeekBar) bindings[8];
        this.seekBar2.setTag(null);
        this.seekBar.setTag(null);
        // Links root to this binding so the binding can be looked up later from the view.
        setRootTag(root);
        // Marks everything dirty so the first executeBindings fills every view and attaches the
        // two inverse listeners, which are attached only when the full-rebind bit is set.
        invalidateAll();
    }

    /**
     * Static accessor that hands out the switch of a given binding; a null binding throws
     * NullPointerException.
     */
    public static SwitchButton getSwitchButton(ItemDeviceExistChildBindingImpl binding) {
        return binding.switchButton;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, since the full-rebind bit alone already passes every
                // mask test in executeBindings: each mask there includes 0x8000000.
                mDirtyFlags = 0x8000000L;
        }
        // Schedules executeBindings; the dirty bits stay set until that pass takes them.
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
        if (1 == variableId) {
            setModel((DeviceExistItemXmlModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(DeviceExistItemXmlModel Model) {
        updateRegistration(3, Model);
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeCheckState((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeRightStatusDrawable((androidx.databinding.ObservableField<android.graphics.drawable.Drawable>) object, fieldId);
            case 2 :
                return onChangeArrowState((androidx.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeModel((com.solmeno.id3.ui.module.device.xmlmodel.DeviceExistItemXmlModel) object, fieldId);
            case 4 :
                return onChangeSeekBarValue((androidx.databinding.ObservableInt) object, fieldId);
            case 5 :
                return onChangeCheckBoxText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeSeekBarMax((androidx.databinding.ObservableInt) object, fieldId);
            case 7 :
                return onChangeSwitchChecked((androidx.databinding.ObservableBoolean) object, fieldId);
            case 8 :
                return onChangeDividerVisible((androidx.databinding.ObservableBoolean) object, fieldId);
            case 9 :
                return onChangeSeekBarProgress((androidx.databinding.ObservableInt) object, fieldId);
            case 10 :
                return onChangeLeftStatusMode((androidx.databinding.ObservableInt) object, fieldId);
            case 11 :
                return onChangeCheckBoxChecked((androidx.databinding.ObservableBoolean) object, fieldId);
            case 12 :
                return onChangeSeekBarMin((androidx.databinding.ObservableInt) object, fieldId);
            case 13 :
                return onChangeLeftSeekBarValue((androidx.databinding.ObservableInt) object, fieldId);
            case 14 :
                return onChangeSeekBarEnabled((androidx.databinding.ObservableBoolean) object, fieldId);
            case 15 :
                return onChangeStatusMode((androidx.databinding.ObservableInt) object, fieldId);
            case 16 :
                return onChangeLeftStatusDrawable((androidx.databinding.ObservableField<android.graphics.drawable.Drawable>) object, fieldId);
            case 17 :
                return onChangeRightStatusDrawableB((androidx.databinding.ObservableField<android.graphics.drawable.Drawable>) object, fieldId);
            case 18 :
                return onChangeRadioChecked((androidx.databinding.ObservableBoolean) object, fieldId);
            case 19 :
                return onChangeSeekBarFlag((androidx.databinding.ObservableBoolean) object, fieldId);
            case 20 :
                return onChangeLeftStatusDrawableB((androidx.databinding.ObservableField<android.graphics.drawable.Drawable>) object, fieldId);
            case 21 :
                return onChangeImageUri((androidx.databinding.ObservableField<java.lang.Object>) object, fieldId);
            case 22 :
                return onChangeTitleText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 23 :
                return onChangeCenterStatusDrawable((androidx.databinding.ObservableField<android.graphics.drawable.Drawable>) object, fieldId);
            case 24 :
                return onChangeRadioVisible((androidx.databinding.ObservableBoolean) object, fieldId);
            case 25 :
                return onChangeExtraLayoutVisible((androidx.databinding.ObservableBoolean) object, fieldId);
            case 26 :
                return onChangeStatusVisible((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * Reacts only to fieldId 0, the all-properties id that ObservableBoolean, ObservableInt and
     * ObservableField report when set; any other id leaves the flags alone and returns false. The
     * handlers below follow the same pattern with their own bit.
     */
    public final boolean onChangeCheckState(androidx.databinding.ObservableBoolean ObservableBoolean, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 refreshes only the right status drawable of seekBar2.
     */
    public final boolean onChangeRightStatusDrawable(androidx.databinding.ObservableField<android.graphics.drawable.Drawable> ObservableField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 refreshes the arrow icon and the visibility of switchButton and seekBar2.
     */
    public final boolean onChangeArrowState(androidx.databinding.ObservableBoolean ObservableBoolean, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Fires when the model object itself notifies a change of all properties; bit 0x8 then
     * re-reads every getter, including the click and touch listeners that are not observables.
     */
    public final boolean onChangeModel(com.solmeno.id3.ui.module.device.xmlmodel.DeviceExistItemXmlModel Model, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10 refreshes the second deviceSeekBar call on seekBar, where this value is passed in
     * the argument slot the seekBar2 call fills with the minimum.
     */
    public final boolean onChangeSeekBarValue(androidx.databinding.ObservableInt ObservableInt, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20 refreshes the checkbox text.
     */
    public final boolean onChangeCheckBoxText(androidx.databinding.ObservableField<java.lang.String> ObservableField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x40 is one of the five bits in the seekBar2 mask 0x8085248; any one of them re-reads
     * all five seek-bar observables and all six seek-bar listeners.
     */
    public final boolean onChangeSeekBarMax(androidx.databinding.ObservableInt ObservableInt, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x80 refreshes the switch's checked state, including changes the switchCallback wrote
     * itself.
     */
    public final boolean onChangeSwitchChecked(androidx.databinding.ObservableBoolean ObservableBoolean, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x100 refreshes the divider's visibility.
     */
    public final boolean onChangeDividerVisible(androidx.databinding.ObservableBoolean ObservableBoolean, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x200 refreshes seekBar2's progress through the full deviceSeekBar call.
     */
    public final boolean onChangeSeekBarProgress(androidx.databinding.ObservableInt ObservableInt, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x400 refreshes the status mode of seekBar, not seekBar2.
     */
    public final boolean onChangeLeftStatusMode(androidx.databinding.ObservableInt ObservableInt, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x800 refreshes the checkbox's checked state; checkBoxCallback triggers this bit when
     * the user toggles the box.
     */
    public final boolean onChangeCheckBoxChecked(androidx.databinding.ObservableBoolean ObservableBoolean, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x1000 refreshes seekBar2's minimum through the full deviceSeekBar call.
     */
    public final boolean onChangeSeekBarMin(androidx.databinding.ObservableInt ObservableInt, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2000 refreshes the progress passed to seekBar's deviceSeekBar call.
     */
    public final boolean onChangeLeftSeekBarValue(androidx.databinding.ObservableInt ObservableInt, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4000 refreshes seekBar2 and also decides which of the model's two progress listeners
     * is handed to it.
     */
    public final boolean onChangeSeekBarEnabled(androidx.databinding.ObservableBoolean ObservableBoolean, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8000 refreshes seekBar2's status mode.
     */
    public final boolean onChangeStatusMode(androidx.databinding.ObservableInt ObservableInt, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10000 refreshes seekBar2's left status drawable.
     */
    public final boolean onChangeLeftStatusDrawable(androidx.databinding.ObservableField<android.graphics.drawable.Drawable> ObservableField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20000 refreshes the right status drawable of seekBar.
     */
    public final boolean onChangeRightStatusDrawableB(androidx.databinding.ObservableField<android.graphics.drawable.Drawable> ObservableField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x40000 refreshes the radio button's checked state; there is no inverse listener for it,
     * so user clicks reach the model only through the radio click listener.
     */
    public final boolean onChangeRadioChecked(androidx.databinding.ObservableBoolean ObservableBoolean, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x80000 is the last of the seekBar2 group bits and passes its value as the flag argument
     * of deviceSeekBar.
     */
    public final boolean onChangeSeekBarFlag(androidx.databinding.ObservableBoolean ObservableBoolean, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x100000 refreshes the left status drawable of seekBar.
     */
    public final boolean onChangeLeftStatusDrawableB(androidx.databinding.ObservableField<android.graphics.drawable.Drawable> ObservableField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x200000 reloads the thumbnail image.
     */
    public final boolean onChangeImageUri(androidx.databinding.ObservableField<java.lang.Object> ObservableField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x400000 refreshes the title text.
     */
    public final boolean onChangeTitleText(androidx.databinding.ObservableField<java.lang.String> ObservableField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x800000 refreshes seekBar2's center status drawable.
     */
    public final boolean onChangeCenterStatusDrawable(androidx.databinding.ObservableField<android.graphics.drawable.Drawable> ObservableField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x1000000 refreshes the radio button's visibility.
     */
    public final boolean onChangeRadioVisible(androidx.databinding.ObservableBoolean ObservableBoolean, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2000000 switches between layoutExtra and layoutSecond.
     */
    public final boolean onChangeExtraLayoutVisible(androidx.databinding.ObservableBoolean ObservableBoolean, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4000000 refreshes the visibility of seekBar.
     */
    public final boolean onChangeStatusVisible(androidx.databinding.ObservableBoolean ObservableBoolean, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000000L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Takes and clears the bits in one locked step, so a change that arrives during this pass
        // sets fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // Read once, so every block in this pass sees the same model even if setModel runs on
        // another thread meanwhile.
        DeviceExistItemXmlModel model = mModel;
        int statusVisibility;
        View.OnClickListener seekBarMoveListener;
        View.OnClickListener switchClickListener;
        Drawable arrowDrawable;
        String checkBoxText;
        int statusMode;
        boolean radioChecked;
        String titleText;
        int leftStatusMode;
        int radioVisibility;
        boolean seekBarFlag;
        Drawable checkBoxButtonDrawable;
        boolean seekBarEnabled;
        View.OnClickListener seekBarStartListener;
        View.OnClickListener seekBarCancelListener;
        View.OnClickListener layoutClickListener;
        View.OnClickListener leftTouchListener;
        Object imageUri;
        int extraLayoutVisibility;
        int seekBarMin;
        int arrowVisibility;
        View.OnClickListener radioClickListener;
        int seekBarValue;
        DeviceSeekBar.ProgressChangedListener leftProgressListener;
        int switchVisibility;
        int leftSeekBarValue;
        int seekBarProgress;
        int secondLayoutVisibility;
        int seekBarMax;
        boolean checkBoxChecked;
        View.OnClickListener seekBarClickListener;
        Drawable leftStatusDrawable;
        View.OnClickListener seekBarTouchListener;
        boolean switchChecked;
        View.OnClickListener seekBarStopListener;
        Drawable centerStatusDrawable;
        View.OnClickListener leftTouchListenerB;
        int dividerVisibility;
        Drawable rightStatusDrawableB;
        Drawable leftStatusDrawableB;
        Drawable rightStatusDrawable;
        // 0xfffffff covers bits 0 through 27, every observed field plus the full-rebind bit; with
        // none set, every local gets its default in the final else.
        if ((dirtyFlags & 0xfffffffL) != 0L) {
            // 0x8085248 is full rebind plus model (0x8), max (0x40), progress (0x200), min
            // (0x1000), enabled (0x4000) and flag (0x80000); for example a change to seekBarMax
            // alone gives 0x40 & 0x8085248 = 0x40, so this block re-reads all five seek-bar values
            // and all six listeners.
            long seekBarDirty = dirtyFlags & 0x8085248L;
            if (seekBarDirty != 0L) {
                ObservableInt modelSeekBarMax;
                ObservableInt modelSeekBarProgress;
                ObservableInt modelSeekBarMin;
                ObservableBoolean modelSeekBarEnabled;
                ObservableBoolean modelSeekBarFlag;
                // A null model leaves every seek-bar observable and listener null, which below
                // turns into 0, false and null listeners.
                if (model != null) {
                    seekBarStartListener = model.getSeekBarStartListener();
                    modelSeekBarMax = model.getSeekBarMax();
                    modelSeekBarProgress = model.getSeekBarProgress();
                    seekBarTouchListener = model.getSeekBarTouchListener();
                    seekBarCancelListener = model.getSeekBarCancelListener();
                    modelSeekBarMin = model.getSeekBarMin();
                    modelSeekBarEnabled = model.getSeekBarEnabled();
                    seekBarMoveListener = model.getSeekBarMoveListener();
                    seekBarClickListener = model.getSeekBarClickListener();
                    seekBarStopListener = model.getSeekBarStopListener();
                    modelSeekBarFlag = model.getSeekBarFlag();
                } else {
                    modelSeekBarMax = null;
                    modelSeekBarMin = null;
                    modelSeekBarEnabled = null;
                    modelSeekBarProgress = null;
                    seekBarTouchListener = null;
                    modelSeekBarFlag = null;
                    seekBarStartListener = null;
                    seekBarCancelListener = null;
                    seekBarMoveListener = null;
                    seekBarClickListener = null;
                    seekBarStopListener = null;
                }
                // Re-registers each observable under its fixed local id; if the model now returns
                // a different instance, the listener moves to it, and a null unregisters the id.
                updateRegistration(6, modelSeekBarMax);
                updateRegistration(9, modelSeekBarProgress);
                updateRegistration(12, modelSeekBarMin);
                updateRegistration(14, modelSeekBarEnabled);
                updateRegistration(19, modelSeekBarFlag);
                // A missing observable reads as 0, so an unset maximum, progress or minimum all
                // bind as 0.
                seekBarMax = modelSeekBarMax != null ? modelSeekBarMax.get() : 0;
                seekBarProgress = modelSeekBarProgress != null ? modelSeekBarProgress.get() : 0;
                seekBarMin = modelSeekBarMin != null ? modelSeekBarMin.get() : 0;
                if (modelSeekBarEnabled != null) {
                    seekBarEnabled = modelSeekBarEnabled.get();
                } else {
                    seekBarEnabled = false;
                }
                if (seekBarDirty != 0L) {
                    // These bits, 39 for enabled and 38 for disabled, live only in the local copy
                    // and steer which progress listener is fetched after the blocks.
                    if (seekBarEnabled) {
                        dirtyFlags |= 0x8000000000L;
                    } else {
                        dirtyFlags |= 0x4000000000L;
                    }
                }
                if (modelSeekBarFlag != null) {
                    seekBarFlag = modelSeekBarFlag.get();
                } else {
                    seekBarFlag = false;
                }
            } else {
                seekBarFlag = false;
                seekBarMax = 0;
                seekBarMin = 0;
                seekBarEnabled = false;
                seekBarProgress = 0;
                seekBarTouchListener = null;
                seekBarStartListener = null;
                seekBarCancelListener = null;
                seekBarMoveListener = null;
                seekBarClickListener = null;
                seekBarStopListener = null;
            }
            // 0x8000009 is full rebind, model and checkState (bit 0).
            long checkStateDirty = dirtyFlags & 0x8000009L;
            if (checkStateDirty != 0L) {
                ObservableBoolean modelCheckState = null;
                if (model != null) {
                    modelCheckState = model.getCheckState();
                }
                updateRegistration(0, modelCheckState);
                boolean checkState = false;
                if (modelCheckState != null) {
                    checkState = modelCheckState.get();
                }
                if (checkStateDirty != 0L) {
                    if (checkState) {
                        dirtyFlags |= 0x2000000000L;
                        dirtyFlags |= 0x800000000000L;
                    } else {
                        dirtyFlags |= 0x1000000000L;
                        dirtyFlags |= 0x400000000000L;
                    }
                }
                // A checked state picks the transparent checkbox selector and an unchecked state
                // picks the normal one; the drawable is loaded from the checkbox's own context.
                checkBoxButtonDrawable = ContextCompat.getDrawable(checkBox.getContext(), checkState
                        ? com.acomaxhome.app.acomax.R.drawable.selector_checkbox_trans
                        : com.acomaxhome.app.acomax.R.drawable.selector_checkbox);
                // checkState, not arrowState, decides whether the arrow image is shown at all.
                arrowVisibility = checkState ? View.VISIBLE : View.GONE;
            } else {
                checkBoxButtonDrawable = null;
                arrowVisibility = 0;
            }
            // These listeners are plain getters, not observables, so they are only re-read when
            // the model bit or the full-rebind bit is set; with a null model all three become null
            // and the views lose their listeners.
            if ((dirtyFlags & 0x8000008L) != 0L && model != null) {
                radioClickListener = model.getRadioClickListener();
                layoutClickListener = model.getLayoutClickListener();
                switchClickListener = model.getSwitchClickListener();
            } else {
                radioClickListener = null;
                layoutClickListener = null;
                switchClickListener = null;
            }
            // 0x800000a is full rebind, model and rightStatusDrawable (bit 1).
            if ((dirtyFlags & 0x800000aL) != 0L) {
                ObservableField<Drawable> modelRightStatusDrawable = null;
                if (model != null) {
                    modelRightStatusDrawable = model.getRightStatusDrawable();
                }
                updateRegistration(1, modelRightStatusDrawable);
                rightStatusDrawable = modelRightStatusDrawable != null ? modelRightStatusDrawable.get() : null;
            } else {
                rightStatusDrawable = null;
            }
            // 0x800000c is full rebind, model and arrowState (bit 2).
            long arrowStateDirty = dirtyFlags & 0x800000cL;
            if (arrowStateDirty != 0L) {
                ObservableBoolean modelArrowState = null;
                if (model != null) {
                    modelArrowState = model.getArrowState();
                }
                updateRegistration(2, modelArrowState);
                boolean arrowState = false;
                if (modelArrowState != null) {
                    arrowState = modelArrowState.get();
                }
                if (arrowStateDirty != 0L) {
                    if (arrowState) {
                        dirtyFlags |= 0x20000000L;
                        dirtyFlags |= 0x800000000L;
                    } else {
                        dirtyFlags |= 0x10000000L;
                        dirtyFlags |= 0x400000000L;
                    }
                }
                // One value drives both switchButton and seekBar2, so those two are always shown
                // or hidden together; true gives VISIBLE, false or a missing field gives GONE.
                switchVisibility = arrowState ? View.VISIBLE : View.GONE;
                // True picks the up arrow and false the down arrow, loaded from the arrow view's
                // context.
                arrowDrawable = ContextCompat.getDrawable(arrowImage.getContext(), arrowState
                        ? com.acomaxhome.app.acomax.R.drawable.ic_arrow_up
                        : com.acomaxhome.app.acomax.R.drawable.ic_arrow_down);
            } else {
                arrowDrawable = null;
                switchVisibility = 0;
            }
            // 0x8002018 is full rebind, model, seekBarValue (bit 4) and leftSeekBarValue (bit 13);
            // both values and the three left-side listeners feed the single deviceSeekBar call on
            // seekBar.
            if ((dirtyFlags & 0x8002018L) != 0L) {
                ObservableInt modelSeekBarValue;
                ObservableInt modelLeftSeekBarValue;
                if (model != null) {
                    modelSeekBarValue = model.getSeekBarValue();
                    leftProgressListener = model.getLeftProgressListener();
                    leftTouchListener = model.getLeftTouchListener();
                    leftTouchListenerB = model.getLeftTouchListenerB();
                    modelLeftSeekBarValue = model.getLeftSeekBarValue();
                } else {
                    modelLeftSeekBarValue = null;
                    modelSeekBarValue = null;
                    leftProgressListener = null;
                    leftTouchListener = null;
                    leftTouchListenerB = null;
                }
                updateRegistration(4, modelSeekBarValue);
                updateRegistration(13, modelLeftSeekBarValue);
                seekBarValue = modelSeekBarValue != null ? modelSeekBarValue.get() : 0;
                leftSeekBarValue = modelLeftSeekBarValue != null ? modelLeftSeekBarValue.get() : 0;
            } else {
                leftSeekBarValue = 0;
                seekBarValue = 0;
                leftProgressListener = null;
                leftTouchListener = null;
                leftTouchListenerB = null;
            }
            // 0x8000028 is full rebind, model and checkBoxText (bit 5); a missing field gives null
            // text.
            if ((dirtyFlags & 0x8000028L) != 0L) {
                ObservableField<String> modelCheckBoxText = null;
                if (model != null) {
                    modelCheckBoxText = model.getCheckBoxText();
                }
                updateRegistration(5, modelCheckBoxText);
                checkBoxText = modelCheckBoxText != null ? modelCheckBoxText.get() : null;
            } else {
                checkBoxText = null;
            }
            // 0x8000088 adds switchChecked (bit 7); a null model or field reads as unchecked.
            if ((dirtyFlags & 0x8000088L) != 0L) {
                ObservableBoolean modelSwitchChecked = null;
                if (model != null) {
                    modelSwitchChecked = model.getSwitchChecked();
                }
                updateRegistration(7, modelSwitchChecked);
                switchChecked = modelSwitchChecked != null && modelSwitchChecked.get();
            } else {
                switchChecked = false;
            }
            // 0x8000108 adds dividerVisible (bit 8).
            long dividerDirty = dirtyFlags & 0x8000108L;
            if (dividerDirty != 0L) {
                ObservableBoolean modelDividerVisible = null;
                if (model != null) {
                    modelDividerVisible = model.getDividerVisible();
                }
                updateRegistration(8, modelDividerVisible);
                boolean dividerVisible = false;
                if (modelDividerVisible != null) {
                    dividerVisible = modelDividerVisible.get();
                }
                if (dividerDirty != 0L) {
                    dirtyFlags |= dividerVisible ? 0x200000000L : 0x100000000L;
                }
                dividerVisibility = dividerVisible ? View.VISIBLE : View.GONE;
            } else {
                dividerVisibility = 0;
            }
            // 0x8000408 adds leftStatusMode (bit 10); the value goes to seekBar's status mode, 0
            // when missing.
            if ((dirtyFlags & 0x8000408L) != 0L) {
                ObservableInt modelLeftStatusMode = null;
                if (model != null) {
                    modelLeftStatusMode = model.getLeftStatusMode();
                }
                updateRegistration(10, modelLeftStatusMode);
                leftStatusMode = modelLeftStatusMode != null ? modelLeftStatusMode.get() : 0;
            } else {
                leftStatusMode = 0;
            }
            // 0x8000808 adds checkBoxChecked (bit 11); a missing field reads as unchecked.
            if ((dirtyFlags & 0x8000808L) != 0L) {
                ObservableBoolean modelCheckBoxChecked = null;
                if (model != null) {
                    modelCheckBoxChecked = model.getCheckBoxChecked();
                }
                updateRegistration(11, modelCheckBoxChecked);
                checkBoxChecked = modelCheckBoxChecked != null && modelCheckBoxChecked.get();
            } else {
                checkBoxChecked = false;
            }
            // 0x8008008 adds statusMode (bit 15), which goes to seekBar2.
            if ((dirtyFlags & 0x8008008L) != 0L) {
                ObservableInt modelStatusMode = null;
                if (model != null) {
                    modelStatusMode = model.getStatusMode();
                }
                updateRegistration(15, modelStatusMode);
                statusMode = modelStatusMode != null ? modelStatusMode.get() : 0;
            } else {
                statusMode = 0;
            }
            // 0x8010008 adds leftStatusDrawable (bit 16), for seekBar2.
            if ((dirtyFlags & 0x8010008L) != 0L) {
                ObservableField<Drawable> modelLeftStatusDrawable = null;
                if (model != null) {
                    modelLeftStatusDrawable = model.getLeftStatusDrawable();
                }
                updateRegistration(16, modelLeftStatusDrawable);
                leftStatusDrawable = modelLeftStatusDrawable != null ? modelLeftStatusDrawable.get() : null;
            } else {
                leftStatusDrawable = null;
            }
            // 0x8020008 adds rightStatusDrawableB (bit 17), for seekBar.
            if ((dirtyFlags & 0x8020008L) != 0L) {
                ObservableField<Drawable> modelRightStatusDrawableB = null;
                if (model != null) {
                    modelRightStatusDrawableB = model.getRightStatusDrawableB();
                }
                updateRegistration(17, modelRightStatusDrawableB);
                rightStatusDrawableB = modelRightStatusDrawableB != null ? modelRightStatusDrawableB.get() : null;
            } else {
                rightStatusDrawableB = null;
            }
            // 0x8040008 adds radioChecked (bit 18).
            if ((dirtyFlags & 0x8040008L) != 0L) {
                ObservableBoolean modelRadioChecked = null;
                if (model != null) {
                    modelRadioChecked = model.getRadioChecked();
                }
                updateRegistration(18, modelRadioChecked);
                radioChecked = modelRadioChecked != null && modelRadioChecked.get();
            } else {
                radioChecked = false;
            }
            // 0x8100008 adds leftStatusDrawableB (bit 20), for seekBar.
            if ((dirtyFlags & 0x8100008L) != 0L) {
                ObservableField<Drawable> modelLeftStatusDrawableB = null;
                if (model != null) {
                    modelLeftStatusDrawableB = model.getLeftStatusDrawableB();
                }
                updateRegistration(20, modelLeftStatusDrawableB);
                leftStatusDrawableB = modelLeftStatusDrawableB != null ? modelLeftStatusDrawableB.get() : null;
            } else {
                leftStatusDrawableB = null;
            }
            // 0x8200008 adds imageUri (bit 21); the value stays an untyped Object and is handed as
            // is to the imageUri adapter.
            if ((dirtyFlags & 0x8200008L) != 0L) {
                ObservableField<Object> modelImageUri = null;
                if (model != null) {
                    modelImageUri = model.getImageUri();
                }
                updateRegistration(21, modelImageUri);
                imageUri = modelImageUri != null ? modelImageUri.get() : null;
            } else {
                imageUri = null;
            }
            // 0x8400008 adds titleText (bit 22).
            if ((dirtyFlags & 0x8400008L) != 0L) {
                ObservableField<String> modelTitleText = null;
                if (model != null) {
                    modelTitleText = model.getTitleText();
                }
                updateRegistration(22, modelTitleText);
                titleText = modelTitleText != null ? modelTitleText.get() : null;
            } else {
                titleText = null;
            }
            // 0x8800008 adds centerStatusDrawable (bit 23), for seekBar2.
            if ((dirtyFlags & 0x8800008L) != 0L) {
                ObservableField<Drawable> modelCenterStatusDrawable = null;
                if (model != null) {
                    modelCenterStatusDrawable = model.getCenterStatusDrawable();
                }
                updateRegistration(23, modelCenterStatusDrawable);
                centerStatusDrawable = modelCenterStatusDrawable != null ? modelCenterStatusDrawable.get() : null;
            } else {
                centerStatusDrawable = null;
            }
            // 0x9000008 is full rebind (0x8000000), radioVisible (0x1000000) and model (0x8).
            long radioVisibleDirty = dirtyFlags & 0x9000008L;
            if (radioVisibleDirty != 0L) {
                ObservableBoolean modelRadioVisible = null;
                if (model != null) {
                    modelRadioVisible = model.getRadioVisible();
                }
                updateRegistration(24, modelRadioVisible);
                boolean radioVisible = false;
                if (modelRadioVisible != null) {
                    radioVisible = modelRadioVisible.get();
                }
                if (radioVisibleDirty != 0L) {
                    dirtyFlags |= radioVisible ? 0x20000000000L : 0x10000000000L;
                }
                radioVisibility = radioVisible ? View.VISIBLE : View.GONE;
            } else {
                radioVisibility = 0;
            }
            // 0xa000008 is full rebind, extraLayoutVisible (0x2000000) and model.
            long extraLayoutDirty = dirtyFlags & 0xa000008L;
            if (extraLayoutDirty != 0L) {
                ObservableBoolean modelExtraLayoutVisible = null;
                if (model != null) {
                    modelExtraLayoutVisible = model.getExtraLayoutVisible();
                }
                updateRegistration(25, modelExtraLayoutVisible);
                boolean extraLayoutVisible = false;
                if (modelExtraLayoutVisible != null) {
                    extraLayoutVisible = modelExtraLayoutVisible.get();
                }
                if (extraLayoutDirty != 0L) {
                    if (extraLayoutVisible) {
                        dirtyFlags |= 0x80000000L;
                        dirtyFlags |= 0x200000000000L;
                    } else {
                        dirtyFlags |= 0x40000000L;
                        dirtyFlags |= 0x100000000000L;
                    }
                }
                // the extra layout and the second layout are shown alternately
                extraLayoutVisibility = extraLayoutVisible ? View.VISIBLE : View.GONE;
                // With a missing field extraLayoutVisible is false, so the second layout shows and
                // the extra layout is gone.
                secondLayoutVisibility = extraLayoutVisible ? View.GONE : View.VISIBLE;
            } else {
                secondLayoutVisibility = 0;
                extraLayoutVisibility = 0;
            }
            // 0xc000008 is full rebind, statusVisible (0x4000000) and model; the result sets the
            // visibility of seekBar.
            long statusVisibleDirty = dirtyFlags & 0xc000008L;
            if (statusVisibleDirty != 0L) {
                ObservableBoolean modelStatusVisible = null;
                if (model != null) {
                    modelStatusVisible = model.getStatusVisible();
                }
                updateRegistration(26, modelStatusVisible);
                boolean statusVisible = false;
                if (modelStatusVisible != null) {
                    statusVisible = modelStatusVisible.get();
                }
                if (statusVisibleDirty != 0L) {
                    dirtyFlags |= statusVisible ? 0x80000000000L : 0x40000000000L;
                }
                statusVisibility = statusVisible ? View.VISIBLE : View.GONE;
            } else {
                statusVisibility = 0;
            }
        } else {
            // Nothing in bits 0 to 27 is dirty, so every setter below is skipped and these
            // defaults are never applied.
            statusVisibility = 0;
            seekBarMoveListener = null;
            switchClickListener = null;
            arrowDrawable = null;
            checkBoxText = null;
            statusMode = 0;
            radioChecked = false;
            titleText = null;
            leftStatusMode = 0;
            radioVisibility = 0;
            seekBarFlag = false;
            checkBoxButtonDrawable = null;
            seekBarEnabled = false;
            seekBarStartListener = null;
            seekBarCancelListener = null;
            layoutClickListener = null;
            leftTouchListener = null;
            imageUri = null;
            extraLayoutVisibility = 0;
            seekBarMin = 0;
            arrowVisibility = 0;
            radioClickListener = null;
            seekBarValue = 0;
            leftProgressListener = null;
            switchVisibility = 0;
            leftSeekBarValue = 0;
            seekBarProgress = 0;
            secondLayoutVisibility = 0;
            seekBarMax = 0;
            checkBoxChecked = false;
            seekBarClickListener = null;
            leftStatusDrawable = null;
            seekBarTouchListener = null;
            switchChecked = false;
            seekBarStopListener = null;
            centerStatusDrawable = null;
            leftTouchListenerB = null;
            dividerVisibility = 0;
            rightStatusDrawableB = null;
            leftStatusDrawableB = null;
            rightStatusDrawable = null;
        }
        // Only one of bits 39 and 38 can be set, and only when the seek-bar block ran; for example
        // enabled true sets bit 39 and fetches getProgressListener, while enabled false sets bit
        // 38 and fetches getProgressListenerB.
        DeviceSeekBar.ProgressChangedListener progressListener = (dirtyFlags & 0x8000000000L) != 0L && model != null ? model.getProgressListener() : null;
        DeviceSeekBar.ProgressChangedListener progressListenerB = (dirtyFlags & 0x4000000000L) != 0L && model != null ? model.getProgressListenerB() : null;
        long seekBarBindingDirty = dirtyFlags & 0x8085248L;
        // When the seek-bar group is dirty a disabled seek bar gets listener B, otherwise the
        // first listener is kept; outside that case the listener is null, and deviceSeekBar is not
        // called either.
        if (seekBarBindingDirty != 0L) {
            if (!seekBarEnabled) {
                progressListener = progressListenerB;
            }
        } else {
            progressListener = null;
        }
        // Every setter below is guarded by exactly the mask its value block used, so a view is
        // only touched when its value was freshly computed in this pass.
        if ((dirtyFlags & 0x8000009L) != 0L) {
            ButtonBindingAdapter.setButtonDrawable(this.checkBox, checkBoxButtonDrawable);
            this.arrowImage.setVisibility(arrowVisibility);
        }
        if ((dirtyFlags & 0x8000808L) != 0L) {
            CompoundButtonBindingAdapter.setChecked(this.checkBox, checkBoxChecked);
        }
        if ((dirtyFlags & 0x8000028L) != 0L) {
            TextViewBindingAdapter.setText(this.checkBox, checkBoxText);
        }
        // The full-rebind bit, set by invalidateAll, is the only thing that attaches the two
        // inverse listeners; the null first argument means no plain checked-change listener is
        // attached.
        if ((dirtyFlags & 0x8000000L) != 0L) {
            CompoundButtonBindingAdapter.setListeners(this.checkBox, null, checkBoxCallback);
            CompoundButtonBindingAdapter.setListeners(this.switchButton, null, switchCallback);
        }
        // Same mask as the block that read the three click listeners, so a model swap replaces all
        // three at once, with null for a null model.
        if ((dirtyFlags & 0x8000008L) != 0L) {
            this.layoutClickable.setOnClickListener(layoutClickListener);
            this.switchButton.setOnClickListener(switchClickListener);
            this.radioButton.setOnClickListener(radioClickListener);
        }
        if ((dirtyFlags & 0xa000008L) != 0L) {
            this.layoutExtra.setVisibility(extraLayoutVisibility);
            this.layoutSecond.setVisibility(secondLayoutVisibility);
        }
        if ((dirtyFlags & 0x8000088L) != 0L) {
            CompoundButtonBindingAdapter.setChecked(this.switchButton, switchChecked);
        }
        // The arrow icon and the visibility of switchButton and seekBar2 all change together from
        // arrowState.
        if ((dirtyFlags & 0x800000cL) != 0L) {
            this.switchButton.setVisibility(switchVisibility);
            ImageViewBindingAdapter.setImageDrawable(this.arrowImage, arrowDrawable);
            this.seekBar2.setVisibility(switchVisibility);
        }
        if ((dirtyFlags & 0x8000108L) != 0L) {
            this.divider.setVisibility(dividerVisibility);
        }
        if ((dirtyFlags & 0x8200008L) != 0L) {
            ImageView view = this.thumbnail;
            // The same TRUE value is passed for two adapter options, and the corner radius comes
            // from a dimension resource resolved against the thumbnail's resources.
            Boolean rounded = Boolean.TRUE;
            ViewBindingAdapterKt.imageUri(view, imageUri, null, null, rounded, rounded,
                    view.getResources().getDimension(com.acomaxhome.app.acomax.R.dimen.corner_radius_pic_small));
        }
        if ((dirtyFlags & 0x8400008L) != 0L) {
            TextViewBindingAdapter.setText(this.textName, titleText);
        }
        if ((dirtyFlags & 0x8040008L) != 0L) {
            CompoundButtonBindingAdapter.setChecked(this.radioButton, radioChecked);
        }
        if ((dirtyFlags & 0x9000008L) != 0L) {
            this.radioButton.setVisibility(radioVisibility);
        }
        if ((dirtyFlags & 0x8800008L) != 0L) {
            this.seekBar2.setCenterStatusDrawable(centerStatusDrawable);
        }
        if ((dirtyFlags & 0x8010008L) != 0L) {
            this.seekBar2.setLeftStatusDrawable(leftStatusDrawable);
        }
        if ((dirtyFlags & 0x800000aL) != 0L) {
            this.seekBar2.setRightStatusDrawable(rightStatusDrawable);
        }
        if ((dirtyFlags & 0x8008008L) != 0L) {
            this.seekBar2.setStatusMode(statusMode);
        }
        // Uses the seek-bar group mask computed above, so any of its five observables, the model
        // or a full rebind re-applies every seekBar2 setting and listener in one call; the null
        // slots are left for the adapter to handle.
        if (seekBarBindingDirty != 0L) {
            ViewBindingAdapterKt.deviceSeekBar(this.seekBar2, seekBarProgress, progressListener, seekBarMin, null, seekBarFlag, null,
                    seekBarStartListener, seekBarStopListener, seekBarMoveListener, seekBarTouchListener, seekBarClickListener,
                    seekBarCancelListener, seekBarMax, null, null);
        }
        // statusVisible controls seekBar; seekBar2's visibility comes from arrowState instead.
        if ((dirtyFlags & 0xc000008L) != 0L) {
            this.seekBar.setVisibility(statusVisibility);
        }
        if ((dirtyFlags & 0x8100008L) != 0L) {
            this.seekBar.setLeftStatusDrawable(leftStatusDrawableB);
        }
        if ((dirtyFlags & 0x8020008L) != 0L) {
            this.seekBar.setRightStatusDrawable(rightStatusDrawableB);
        }
        if ((dirtyFlags & 0x8000408L) != 0L) {
            this.seekBar.setStatusMode(leftStatusMode);
        }
        if ((dirtyFlags & 0x8002018L) != 0L) {
            // The second seek bar passes leftSeekBarValue in the progress slot, seekBarValue in
            // the slot the seekBar2 call uses for the minimum, the two left touch listeners in the
            // touch and click slots, and 0 for the maximum.
            ViewBindingAdapterKt.deviceSeekBar(this.seekBar, leftSeekBarValue, leftProgressListener, seekBarValue, null, null, null,
                    null, null, null, leftTouchListener, leftTouchListenerB, null, 0, null, null);
        }
    }
}
