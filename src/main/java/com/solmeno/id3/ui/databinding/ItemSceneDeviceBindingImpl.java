/*
 * Binds one scene-setting list row to a SceneSettingItemXmlModel: a thumbnail, a title, a value
 * text, a switch, a radio button, edit and status icons, a divider and two DeviceSeekBar controls.
 * Each observable the model exposes is registered under its own local field id from 0 to 27, and a
 * change to it sets bit 1 << id of mDirtyFlags. Bit 28 stands for a full rebind requested by
 * invalidateAll. executeBindings takes and clears those bits under the object lock, reads only the
 * model values whose bits are set, re-registers those observables, and then pushes just the
 * affected values into the views. The one flow in the other direction is switchListener, which
 * copies the switch's checked state back into the model.
 */
package com.solmeno.id3.ui.databinding;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import com.solmeno.id3.ui.app.ViewBindingAdapterKt;
import com.solmeno.id3.ui.module.scene.xmlmodel.SceneSettingItemXmlModel;
import com.solmeno.id3.ui.view.DeviceSeekBar;
import com.solmeno.id3.ui.view.SwitchButton;
import com.solmeno.id3.ui.view.UITextView;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;


/**
 * Concrete binding for the row layout. The superclass receives the views at binding indexes 13, 9,
 * 10 and 2 and exposes leftSeekBar, rightSeekBar and valueText, which this class tags and binds
 * alongside its own view fields.
 */
public class ItemSceneDeviceBindingImpl extends ItemSceneDeviceBinding {

    /**
     * Maps the ids of views that have an id but no binding expression to their slot in the
     * bindings array. mapBindings reads it so the container view lands in slot 13, after the
     * tagged views in slots 0 to 12.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slot 13 is the highest index, which is why the inflating constructor asks mapBindings
        // for 14 slots.
        sViewsWithIds.put(qiu.niorgai.R.id.container, 13);
    }
    // views
    public final LinearLayout mboundView0;
    /**
     * Each view field is cast from a fixed index of the bindings array in the constructor, so
     * those indexes must match the order mapBindings assigns from the layout.
     */
    public final ImageView mboundView1;
    /**
     * Bound both ways: executeBindings sets its checked state from the model, and switchListener
     * writes user changes back.
     */
    public final SwitchButton switchButton;
    public final View divider;
    public final UITextView titleText;
    public final RadioButton radioButton;
    /**
     * Visible outside edit mode and GONE inside it, the reverse of rightContainer, because both
     * take their visibility from the same editMode value.
     */
    public final ImageView editIcon;
    /**
     * Its drawable switches between two selectors depending on editMode, and its click listener
     * comes from the model's status click getter.
     */
    public final ImageView statusIcon;
    /**
     * Shown only in edit mode; see the editMode block of executeBindings.
     */
    public final LinearLayout rightContainer;
    /**
     * Its visibility is always set in the same pass as switchButton's, and to the opposite value,
     * so only one of the two is visible.
     */
    public final LinearLayout statusContainer;
    // Writes the switch state back to the model
    public InverseBindingListener switchListener = new InverseBindingListener() {

        // Runs when the switch's checked state changes, once
        // CompoundButtonBindingAdapter.setListeners has attached it during a full rebind.
        @Override
        public void onChange() {
            // The view is read first, then the value goes into the model's ObservableBoolean.
            boolean checked = ItemSceneDeviceBindingImpl.this.switchButton.isChecked();
            SceneSettingItemXmlModel item = ItemSceneDeviceBindingImpl.this.item;
            // The null checks at both levels cover a row with no model yet and a model whose
            // switchChecked getter returns null; in either case the user's change is dropped
            // without error.
            if (item != null) {
                ObservableBoolean itemSwitchChecked = item.getSwitchChecked();
                if (itemSwitchChecked != null) {
                    // Setting the field notifies onChangeModelSwitchChecked, which sets bit 0x20
                    // and schedules a rebind that calls CompoundButtonBindingAdapter.setChecked.
                    // That adapter leaves the button alone when it already shows the value, so the
                    // round trip does not loop.
                    itemSwitchChecked.set(checked);
                }
            }
        }
    };
    /**
     * Bits 0 to 27 mirror the local field ids handled in onFieldChange, bit 1 also marks a new
     * model, and bit 28 means everything. The field starts as -1, so every bit reads dirty until
     * the constructor's invalidateAll replaces it with bit 28 alone. Every read and write of it
     * here is done inside synchronized(this).
     */
    public long mDirtyFlags = -1L;

    /**
     * Inflation path: mapBindings walks the root and fills a 14-slot array, with the tagged views
     * in slots 0 to 12 and the id-only container in slot 13, before handing the array to the other
     * constructor.
     */
    public ItemSceneDeviceBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, null, sViewsWithIds));
    }

    public ItemSceneDeviceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 28 is the number of local field ids the superclass allocates for observable
        // registrations, matching ids 0 to 27 in onFieldChange.
        super(bindingComponent, root, 28
            , (LinearLayout) bindings[13]
            , (DeviceSeekBar) bindings[9]
            , (DeviceSeekBar) bindings[10]
            , (UITextView) bindings[2]
            );
        // Clearing each view's tag removes the layout tag that mapBindings matched on, once the
        // view has been captured in its field.
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.switchButton = (SwitchButton) bindings[11];
        this.switchButton.setTag(null);
        this.divider = (View) bindings[12];
        this.divider.setTag(null);
        this.titleText = (UITextView) bindings[3];
        this.titleText.setTag(null);
        this.radioButton = (RadioButton) bindings[4];
        this.radioButton.setTag(null);
        this.editIcon = (ImageView) bindings[5];
        this.editIcon.setTag(null);
        this.statusIcon = (ImageView) bindings[6];
        this.statusIcon.setTag(null);
        this.rightContainer = (LinearLayout) bindings[7];
        this.rightContainer.setTag(null);
        this.statusContainer = (LinearLayout) bindings[8];
        this.statusContainer.setTag(null);
        this.leftSeekBar.setTag(null);
        this.rightSeekBar.setTag(null);
        this.valueText.setTag(null);
        // Links the root view back to this binding before the first pass is scheduled.
        setRootTag(root);
        // Sets bit 28 and schedules the first executeBindings pass, so every view is filled from
        // the model even if no observable ever changes.
        invalidateAll();
    }

    /**
     * Replaces the flags with bit 28 rather than ORing it in. Every top-level mask tested in
     * executeBindings includes bit 28, so a full rebind covers any field bits that were pending.
     * The assignment happens under the lock, and requestRebind runs outside it.
     */
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10000000L;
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
        if (1 == variableId) {
            setModel((SceneSettingItemXmlModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(SceneSettingItemXmlModel Model) {
        // Registers the model itself under local field id 1 before storing it. This replaces the
        // listener on the previous model, and a null model just clears that registration.
        updateRegistration(1, Model);
        this.item = Model;
        synchronized(this) {
            // Bit 1 appears in every mask in executeBindings except the one that attaches
            // switchListener. A new model therefore refreshes every view value, while the listener
            // hookup is left to bit 28.
            mDirtyFlags |= 0x2L;
        }
        // Tells outside observers of this binding that variable 1 changed; requestRebind then
        // schedules executeBindings.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes a change callback by the local field id it was registered under. The ids are the
        // first arguments to updateRegistration in setModel and executeBindings, and each case
        // casts the source to the type registered under that id. An id outside 0 to 27 reports no
        // change, so nothing is scheduled.
        switch (localFieldId) {
            case 0 :
                return onChangeModelRightSeekOnly((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeModel((SceneSettingItemXmlModel) object, fieldId);
            case 2 :
                return onChangeModelRightSeekMode((ObservableInt) object, fieldId);
            case 3 :
                return onChangeModelEditMode((ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeModelLeftSeekExtraValue((ObservableInt) object, fieldId);
            case 5 :
                return onChangeModelSwitchChecked((ObservableBoolean) object, fieldId);
            case 6 :
                return onChangeModelShowDivider((ObservableBoolean) object, fieldId);
            case 7 :
                return onChangeModelLeftSeekProgress((ObservableInt) object, fieldId);
            case 8 :
                return onChangeModelRightSeekStatusMode((ObservableInt) object, fieldId);
            case 9 :
                return onChangeModelLeftSeekMode((ObservableInt) object, fieldId);
            case 10 :
                return onChangeModelLeftSeekLeftDrawable((ObservableField<Drawable>) object, fieldId);
            case 11 :
                return onChangeModelRightSeekRightDrawable((ObservableField<Drawable>) object, fieldId);
            case 12 :
                return onChangeModelImageUri((ObservableField<Object>) object, fieldId);
            case 13 :
                return onChangeModelRadioChecked((ObservableBoolean) object, fieldId);
            case 14 :
                return onChangeModelRightSeekHidden((ObservableBoolean) object, fieldId);
            case 15 :
                return onChangeModelValueText((ObservableField<String>) object, fieldId);
            case 16 :
                return onChangeModelShowSwitch((ObservableBoolean) object, fieldId);
            case 17 :
                return onChangeModelTitleText((ObservableField<String>) object, fieldId);
            case 18 :
                return onChangeModelLeftSeekRightDrawable((ObservableField<Drawable>) object, fieldId);
            case 19 :
                return onChangeModelRightSeekAvailable((ObservableBoolean) object, fieldId);
            case 20 :
                return onChangeModelRightSeekProgress((ObservableInt) object, fieldId);
            case 21 :
                return onChangeModelLeftSeekUseAltListener((ObservableBoolean) object, fieldId);
            case 22 :
                return onChangeModelLeftSeekStatusMode((ObservableInt) object, fieldId);
            case 23 :
                return onChangeModelLeftSeekActive((ObservableBoolean) object, fieldId);
            case 24 :
                return onChangeModelRightSeekLeftDrawable((ObservableField<Drawable>) object, fieldId);
            case 25 :
                return onChangeModelLeftSeekCenterDrawable((ObservableField<Drawable>) object, fieldId);
            // Id 26 holds the same getRightSeekOnly observable as id 0, registered separately so
            // that a change to it sets bit 26, which drives the left seek bar's visibility.
            case 26 :
                return onChangeModelRightSeekOnlyForLeftSeek((ObservableBoolean) object, fieldId);
            case 27 :
                return onChangeModelShowRadio((ObservableBoolean) object, fieldId);
            default :
                return false;
        }
    }
    /**
     * Every handler below follows one pattern. Only fieldId 0, which a plain observable sends when
     * its whole value changes, sets this id's bit, here 0x1 for id 0. Any other fieldId returns
     * false, so no rebind is requested. The bit for id n is 1 << n, so id 5 sets 0x20 and id 27
     * sets 0x8000000.
     */
    public final boolean onChangeModelRightSeekOnly(ObservableBoolean ModelRightSeekOnly, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }
    /**
     * For the model, notifications that carry a specific nonzero property id are ignored. Only a
     * whole-object change sets bit 1, which rereads every observable.
     */
    public final boolean onChangeModel(SceneSettingItemXmlModel Model, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
                return true;
            }
        }
        return false;
    }
    public final boolean onChangeModelRightSeekMode(ObservableInt ModelRightSeekMode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
                return true;
            }
        }
        return false;
    }
    public final boolean onChangeModelEditMode(ObservableBoolean ModelEditMode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
                return true;
            }
        }
        return false;
    }
    public final boolean onChangeModelLeftSeekExtraValue(ObservableInt ModelLeftSeekExtraValue, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
                return true;
            }
        }
        return false;
    }
    public final boolean onChangeModelSwitchChecked(ObservableBoolean ModelSwitchChecked, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
                return true;
            }
        }
        return false;
    }
    public final boolean onChangeModelShowDivider(ObservableBoolean ModelShowDivider, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x40L;
                return true;
            }
        }
        return false;
    }
    public final boolean onChangeModelLeftSeekProgress(ObservableInt ModelLeftSeekProgress, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x80L;
                return true;
            }
        }
        return false;
    }
    public final boolean onChangeModelRightSeekStatusMode(ObservableInt ModelRightSeekStatusMode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x100L;
                return true;
            }
        }
        return false;
    }
    public final boolean onChangeModelLeftSeekMode(ObservableInt ModelLeftSeekMode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x200L;
                return true;
            }
        }
        return false;
    }
    public final boolean onChangeModelLeftSeekLeftDrawable(ObservableField<Drawable> ModelLeftSeekLeftDrawable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x400L;
                return true;
            }
        }
        return false;
    }
    public final boolean onChangeModelRightSeekRightDrawable(ObservableField<Drawable> ModelRightSeekRightDrawable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x800L;
                return true;
            }
        }
        return false;
    }
    public final boolean onChangeModelImageUri(ObservableField<Object> ModelImageUri, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1000L;
                return true;
            }
        }
        return false;
    }
    public final boolean onChangeModelRadioChecked(ObservableBoolean ModelRadioChecked, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2000L;
                return true;
            }
        }
        return false;
    }
    /**
     * Bit 14 is part of the rightSeekOnly mask 0x10084003, so a change here reruns the whole right
     * seek bar visibility chain and not just the hidden check.
     */
    public final boolean onChangeModelRightSeekHidden(ObservableBoolean ModelRightSeekHidden, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4000L;
                return true;
            }
        }
        return false;
    }
    public final boolean onChangeModelValueText(ObservableField<String> ModelValueText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x8000L;
                return true;
            }
        }
        return false;
    }
    public final boolean onChangeModelShowSwitch(ObservableBoolean ModelShowSwitch, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x10000L;
                return true;
            }
        }
        return false;
    }
    public final boolean onChangeModelTitleText(ObservableField<String> ModelTitleText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x20000L;
                return true;
            }
        }
        return false;
    }
    public final boolean onChangeModelLeftSeekRightDrawable(ObservableField<Drawable> ModelLeftSeekRightDrawable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x40000L;
                return true;
            }
        }
        return false;
    }
    /**
     * Bit 19 is tested through the rightSeekOnly mask 0x10084003, so a change in availability
     * reruns the right seek bar visibility chain from its start.
     */
    public final boolean onChangeModelRightSeekAvailable(ObservableBoolean ModelRightSeekAvailable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x80000L;
                return true;
            }
        }
        return false;
    }
    public final boolean onChangeModelRightSeekProgress(ObservableInt ModelRightSeekProgress, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x100000L;
                return true;
            }
        }
        return false;
    }
    public final boolean onChangeModelLeftSeekUseAltListener(ObservableBoolean ModelLeftSeekUseAltListener, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x200000L;
                return true;
            }
        }
        return false;
    }
    public final boolean onChangeModelLeftSeekStatusMode(ObservableInt ModelLeftSeekStatusMode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x400000L;
                return true;
            }
        }
        return false;
    }
    public final boolean onChangeModelLeftSeekActive(ObservableBoolean ModelLeftSeekActive, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x800000L;
                return true;
            }
        }
        return false;
    }
    public final boolean onChangeModelRightSeekLeftDrawable(ObservableField<Drawable> ModelRightSeekLeftDrawable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1000000L;
                return true;
            }
        }
        return false;
    }
    public final boolean onChangeModelLeftSeekCenterDrawable(ObservableField<Drawable> ModelLeftSeekCenterDrawable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2000000L;
                return true;
            }
        }
        return false;
    }
    /**
     * Shares its observable with id 0 but sets bit 26, which only the left seek bar's visibility
     * mask 0x14000002 tests.
     */
    public final boolean onChangeModelRightSeekOnlyForLeftSeek(ObservableBoolean ModelRightSeekOnly, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4000000L;
                return true;
            }
        }
        return false;
    }
    public final boolean onChangeModelShowRadio(ObservableBoolean ModelShowRadio, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x8000000L;
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Copies and clears the dirty bits in one locked step. A change that arrives while the
        // views are being updated sets a fresh bit and leads to another pass instead of being
        // lost. From here on only the local copy is read, and the high bits ORed into it below
        // never reach mDirtyFlags.
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // Read once, so the whole pass works against a single model even if setModel replaces item
        // meanwhile.
        SceneSettingItemXmlModel model = item;
        // Each local below is assigned on every path through the first big branch, with a default
        // of null, 0 or false where its source block is skipped. The apply step tests the same
        // mask as the source block, so a default from a skipped block is never written to a view.
        View.OnClickListener rightSeekExtraStopListener;
        DeviceSeekBar.ProgressChangedListener rightSeekProgressListener;
        View.OnClickListener rightSeekExtraOpenListener;
        boolean leftSeekActive;
        int leftSeekProgress;
        View.OnClickListener leftSeekCloseListener;
        int editIconVisibility;
        int leftSeekExtraValue;
        View.OnClickListener leftSeekOpenListener;
        View.OnClickListener leftSeekExtraOpenListener;
        View.OnClickListener leftSeekExtraCloseListener;
        View.OnClickListener leftSeekExtraStopListener;
        View.OnClickListener leftSeekStopListener;
        View.OnClickListener editClickListener;
        Drawable statusIconDrawable;
        View.OnClickListener statusClickListener;
        View.OnClickListener radioClickListener;
        int dividerVisibility;
        int rightSeekStatusMode;
        Drawable rightSeekRightDrawable;
        Object imageUri;
        String value;
        View.OnClickListener switchClickListener;
        int statusContainerVisibility;
        String title;
        int leftSeekStatusMode;
        Drawable rightSeekLeftDrawable;
        int switchVisibility;
        int leftSeekMode;
        int rightSeekMode;
        int rightSeekProgress;
        boolean leftSeekUseAltListener;
        boolean rightSeekOnly;
        boolean radioChecked;
        boolean switchChecked;
        Drawable leftSeekCenterDrawable;
        Drawable leftSeekLeftDrawable;
        Drawable leftSeekRightDrawable;
        int leftSeekVisibility;
        int rightContainerVisibility;
        int radioVisibility;

        // 0x1fffffff covers bits 0 to 28, every bit a change handler or invalidateAll can set.
        // Worked case: only radioChecked changed, so dirtyFlags is 0x2000. This test passes, and
        // each block whose mask lacks bit 13 takes its default. The radio block with mask
        // 0x10002002 reads the value, and the apply step only calls setChecked on radioButton.
        if ((0x1fffffffL & dirtyFlags) != 0L) {
            // 0x10a00292 is bits 28, 23, 21, 9, 7, 4 and 1: a full rebind, a new model, or a
            // change to leftSeekActive, useAltListener, mode, progress or extraValue. Any one of
            // them rereads all the left seek bar inputs, because deviceSeekBar receives them all
            // in a single call.
            long leftSeekFlags = dirtyFlags & 0x10a00292L;
            if (leftSeekFlags != 0L) {
                ObservableInt leftSeekExtraValueField;
                ObservableInt leftSeekProgressField;
                ObservableInt leftSeekModeField;
                ObservableBoolean leftSeekUseAltListenerField;
                ObservableBoolean leftSeekActiveField;
                // The open, close, stop and extra listeners come from plain getters, not
                // observables. They are not registered and are refreshed only when this block
                // runs.
                if (model != null) {
                    leftSeekOpenListener = model.getLeftSeekOpenListener();
                    leftSeekExtraValueField = model.getLeftSeekExtraValue();
                    leftSeekProgressField = model.getLeftSeekProgress();
                    leftSeekModeField = model.getLeftSeekMode();
                    leftSeekExtraOpenListener = model.getLeftSeekExtraOpenListener();
                    leftSeekExtraCloseListener = model.getLeftSeekExtraCloseListener();
                    leftSeekUseAltListenerField = model.getLeftSeekUseAltListener();
                    leftSeekCloseListener = model.getLeftSeekCloseListener();
                    leftSeekExtraStopListener = model.getLeftSeekExtraStopListener();
                    leftSeekStopListener = model.getLeftSeekStopListener();
                    leftSeekActiveField = model.getLeftSeekActive();
                } else {
                    leftSeekProgressField = null;
                    leftSeekModeField = null;
                    leftSeekUseAltListenerField = null;
                    leftSeekCloseListener = null;
                    leftSeekActiveField = null;
                    leftSeekExtraValueField = null;
                    leftSeekOpenListener = null;
                    leftSeekExtraOpenListener = null;
                    leftSeekExtraCloseListener = null;
                    leftSeekExtraStopListener = null;
                    leftSeekStopListener = null;
                }
                // Each call drops the listener on the field registered before under that id and
                // attaches one to the field just read. A model that swaps in a new ObservableInt
                // is still tracked, and a null field just removes the old registration.
                updateRegistration(4, leftSeekExtraValueField);
                updateRegistration(7, leftSeekProgressField);
                updateRegistration(9, leftSeekModeField);
                updateRegistration(21, leftSeekUseAltListenerField);
                updateRegistration(23, leftSeekActiveField);
                if (leftSeekExtraValueField != null) {
                    leftSeekExtraValue = leftSeekExtraValueField.get();
                } else {
                    leftSeekExtraValue = 0;
                }
                if (leftSeekProgressField != null) {
                    leftSeekProgress = leftSeekProgressField.get();
                } else {
                    leftSeekProgress = 0;
                }
                if (leftSeekModeField != null) {
                    leftSeekMode = leftSeekModeField.get();
                } else {
                    leftSeekMode = 0;
                }
                if (leftSeekUseAltListenerField != null) {
                    leftSeekUseAltListener = leftSeekUseAltListenerField.get();
                } else {
                    leftSeekUseAltListener = false;
                }
                // Records which progress listener is wanted, bit 32 for the alternate one and bit
                // 31 for the normal one. Only the getter for the bit set here is called in the
                // second stage below.
                if (leftSeekFlags != 0L) {
                    if (leftSeekUseAltListener) {
                        dirtyFlags |= 0x100000000L;
                    } else {
                        dirtyFlags |= 0x80000000L;
                    }
                }
                if (leftSeekActiveField != null) {
                    leftSeekActive = leftSeekActiveField.get();
                } else {
                    leftSeekActive = false;
                }
            } else {
                leftSeekActive = false;
                leftSeekProgress = 0;
                leftSeekMode = 0;
                leftSeekUseAltListener = false;
                leftSeekExtraValue = 0;
                leftSeekCloseListener = null;
                leftSeekOpenListener = null;
                leftSeekExtraOpenListener = null;
                leftSeekExtraCloseListener = null;
                leftSeekExtraStopListener = null;
                leftSeekStopListener = null;
            }

            // 0x10084003 is bits 28, 19, 14, 1 and 0. Bits 19 and 14 are included because the
            // right seek bar's visibility also depends on rightSeekAvailable and rightSeekHidden,
            // so all three are re-evaluated together whenever any of them changes.
            long rightSeekOnlyFlags = dirtyFlags & 0x10084003L;
            if (rightSeekOnlyFlags != 0L) {
                ObservableBoolean rightSeekOnlyField;
                if (model != null) {
                    rightSeekOnlyField = model.getRightSeekOnly();
                } else {
                    rightSeekOnlyField = null;
                }
                updateRegistration(0, rightSeekOnlyField);
                if (rightSeekOnlyField != null) {
                    rightSeekOnly = rightSeekOnlyField.get();
                } else {
                    rightSeekOnly = false;
                }
                // Bit 52 marks rightSeekOnly as true and bit 51 as false; bit 51 is what later
                // makes the pass read rightSeekAvailable.
                if (rightSeekOnlyFlags != 0L) {
                    if (rightSeekOnly) {
                        dirtyFlags |= 0x10000000000000L;
                    } else {
                        dirtyFlags |= 0x8000000000000L;
                    }
                }
            } else {
                rightSeekOnly = false;
            }

            // Bits 20 and 2 are rightSeekProgress and rightSeekMode. The right seek bar's
            // listeners are reread along with them because they all go into the same deviceSeekBar
            // call.
            if ((dirtyFlags & 0x10100006L) != 0L) {
                ObservableInt rightSeekModeField;
                ObservableInt rightSeekProgressField;
                if (model != null) {
                    rightSeekModeField = model.getRightSeekMode();
                    rightSeekExtraStopListener = model.getRightSeekExtraStopListener();
                    rightSeekProgressListener = model.getRightSeekProgressListener();
                    rightSeekExtraOpenListener = model.getRightSeekExtraOpenListener();
                    rightSeekProgressField = model.getRightSeekProgress();
                } else {
                    rightSeekProgressField = null;
                    rightSeekModeField = null;
                    rightSeekExtraStopListener = null;
                    rightSeekProgressListener = null;
                    rightSeekExtraOpenListener = null;
                }
                updateRegistration(2, rightSeekModeField);
                updateRegistration(20, rightSeekProgressField);
                if (rightSeekModeField != null) {
                    rightSeekMode = rightSeekModeField.get();
                } else {
                    rightSeekMode = 0;
                }
                if (rightSeekProgressField != null) {
                    rightSeekProgress = rightSeekProgressField.get();
                } else {
                    rightSeekProgress = 0;
                }
            } else {
                rightSeekMode = 0;
                rightSeekProgress = 0;
                rightSeekExtraStopListener = null;
                rightSeekProgressListener = null;
                rightSeekExtraOpenListener = null;
            }

            // 0x1000000a is bits 28, 3 and 1, so only a full rebind, a new model or an editMode
            // change reaches this block.
            long editModeFlags = dirtyFlags & 0x1000000aL;
            if (editModeFlags != 0L) {
                ObservableBoolean editModeField;
                if (model != null) {
                    editModeField = model.getEditMode();
                } else {
                    editModeField = null;
                }
                updateRegistration(3, editModeField);
                boolean editMode;
                if (editModeField != null) {
                    editMode = editModeField.get();
                } else {
                    editMode = false;
                }
                // ORs in bits that mark the chosen branch: bits 34, 36 and 44 in edit mode, bits
                // 33, 35 and 43 otherwise.
                if (editModeFlags != 0L) {
                    long flagsWithEditMode;
                    long editModeBits;
                    if (editMode) {
                        flagsWithEditMode = dirtyFlags | 0x400000000L | 0x1000000000L;
                        editModeBits = 17592186044416L;
                    } else {
                        flagsWithEditMode = dirtyFlags | 0x200000000L | 0x800000000L;
                        editModeBits = 8796093022208L;
                    }
                    dirtyFlags = flagsWithEditMode | editModeBits;
                }
                // Loads the drawable through the status icon's context on each pass through this
                // block: scene_dev_ok_selector in edit mode, ic_close_selector otherwise,
                // including when editMode is missing.
                statusIconDrawable = ContextCompat.getDrawable(statusIcon.getContext(),
                        editMode ? com.acomaxhome.app.acomax.R.drawable.scene_dev_ok_selector
                        : com.acomaxhome.app.acomax.R.drawable.ic_close_selector);
                // Edit mode hides the edit icon (8, View.GONE) and shows the right container (0,
                // View.VISIBLE). Outside edit mode the two swap, so exactly one of them is visible
                // once this block is applied.
                if (editMode) {
                    editIconVisibility = 8;
                } else {
                    editIconVisibility = 0;
                }
                if (editMode) {
                    rightContainerVisibility = 0;
                } else {
                    rightContainerVisibility = 8;
                }
            } else {
                rightContainerVisibility = 0;
                statusIconDrawable = null;
                editIconVisibility = 0;
            }

            // Bit 5 is switchChecked. A missing model or field yields false, which unchecks the
            // switch when applied.
            if ((dirtyFlags & 0x10000022L) != 0L) {
                ObservableBoolean switchCheckedField;
                if (model != null) {
                    switchCheckedField = model.getSwitchChecked();
                } else {
                    switchCheckedField = null;
                }
                updateRegistration(5, switchCheckedField);
                if (switchCheckedField != null) {
                    switchChecked = switchCheckedField.get();
                } else {
                    switchChecked = false;
                }
            } else {
                switchChecked = false;
            }

            long showDividerFlags = dirtyFlags & 0x10000042L;
            if (showDividerFlags != 0L) {
                ObservableBoolean showDividerField;
                if (model != null) {
                    showDividerField = model.getShowDivider();
                } else {
                    showDividerField = null;
                }
                updateRegistration(6, showDividerField);
                boolean showDivider;
                if (showDividerField != null) {
                    showDivider = showDividerField.get();
                } else {
                    showDivider = false;
                }
                // Bit 38 marks a shown divider and bit 37 a hidden one.
                if (showDividerFlags != 0L) {
                    dirtyFlags |= showDivider ? 274877906944L : 137438953472L;
                }
                // A false or missing showDivider removes the divider from the layout with GONE
                // rather than leaving an empty gap.
                if (!showDivider) {
                    dividerVisibility = 8;
                } else {
                    dividerVisibility = 0;
                }
            } else {
                dividerVisibility = 0;
            }

            // The four click listeners depend only on the model, so just bit 28 or bit 1 refreshes
            // them. With a null model all four become null, and the apply step then detaches the
            // ones set for a previous model.
            if ((dirtyFlags & 0x10000002L) != 0L && model != null) {
                editClickListener = model.getEditClickListener();
                switchClickListener = model.getSwitchClickListener();
                statusClickListener = model.getStatusClickListener();
                radioClickListener = model.getRadioClickListener();
            } else {
                editClickListener = null;
                switchClickListener = null;
                statusClickListener = null;
                radioClickListener = null;
            }

            // Every remaining block has the same shape. Its mask is bit 28, bit 1 and the bit of
            // one observable. It fetches that observable, re-registers it under the same id, and
            // reads its value with a null fallback.
            if ((dirtyFlags & 0x10000102L) != 0L) {
                ObservableInt rightSeekStatusModeField;
                if (model != null) {
                    rightSeekStatusModeField = model.getRightSeekStatusMode();
                } else {
                    rightSeekStatusModeField = null;
                }
                updateRegistration(8, rightSeekStatusModeField);
                if (rightSeekStatusModeField != null) {
                    rightSeekStatusMode = rightSeekStatusModeField.get();
                } else {
                    rightSeekStatusMode = 0;
                }
            } else {
                rightSeekStatusMode = 0;
            }

            if ((dirtyFlags & 0x10000402L) != 0L) {
                ObservableField<Drawable> leftSeekLeftDrawableField;
                if (model != null) {
                    leftSeekLeftDrawableField = model.getLeftSeekLeftDrawable();
                } else {
                    leftSeekLeftDrawableField = null;
                }
                updateRegistration(10, leftSeekLeftDrawableField);
                if (leftSeekLeftDrawableField != null) {
                    leftSeekLeftDrawable = leftSeekLeftDrawableField.get();
                } else {
                    leftSeekLeftDrawable = null;
                }
            } else {
                leftSeekLeftDrawable = null;
            }

            if ((dirtyFlags & 0x10000802L) != 0L) {
                ObservableField<Drawable> rightSeekRightDrawableField;
                if (model != null) {
                    rightSeekRightDrawableField = model.getRightSeekRightDrawable();
                } else {
                    rightSeekRightDrawableField = null;
                }
                updateRegistration(11, rightSeekRightDrawableField);
                if (rightSeekRightDrawableField != null) {
                    rightSeekRightDrawable = rightSeekRightDrawableField.get();
                } else {
                    rightSeekRightDrawable = null;
                }
            } else {
                rightSeekRightDrawable = null;
            }

            // imageUri is an ObservableField<Object>, so whatever value type the model holds
            // reaches ViewBindingAdapterKt.imageUri unchanged, and null when the model or field is
            // missing.
            if ((dirtyFlags & 0x10001002L) != 0L) {
                ObservableField<Object> imageUriField;
                if (model != null) {
                    imageUriField = model.getImageUri();
                } else {
                    imageUriField = null;
                }
                updateRegistration(12, imageUriField);
                if (imageUriField != null) {
                    imageUri = imageUriField.get();
                } else {
                    imageUri = null;
                }
            } else {
                imageUri = null;
            }

            if ((dirtyFlags & 0x10002002L) != 0L) {
                ObservableBoolean radioCheckedField;
                if (model != null) {
                    radioCheckedField = model.getRadioChecked();
                } else {
                    radioCheckedField = null;
                }
                updateRegistration(13, radioCheckedField);
                if (radioCheckedField != null) {
                    radioChecked = radioCheckedField.get();
                } else {
                    radioChecked = false;
                }
            } else {
                radioChecked = false;
            }

            // Bit 15 is the value text, applied to the inherited valueText view at the end of the
            // pass.
            if ((dirtyFlags & 0x10008002L) != 0L) {
                ObservableField<String> valueField;
                if (model != null) {
                    valueField = model.getValueText();
                } else {
                    valueField = null;
                }
                updateRegistration(15, valueField);
                if (valueField != null) {
                    value = valueField.get();
                } else {
                    value = null;
                }
            } else {
                value = null;
            }

            long showSwitchFlags = dirtyFlags & 0x10010002L;
            if (showSwitchFlags != 0L) {
                ObservableBoolean showSwitchField;
                if (model != null) {
                    showSwitchField = model.getShowSwitch();
                } else {
                    showSwitchField = null;
                }
                updateRegistration(16, showSwitchField);
                boolean showSwitch;
                if (showSwitchField != null) {
                    showSwitch = showSwitchField.get();
                } else {
                    showSwitch = false;
                }
                // Bits 30 and 48 mark a shown switch, and bits 29 and 47 a hidden one.
                if (showSwitchFlags != 0L) {
                    long flagsWithShowSwitch;
                    long showSwitchBits;
                    if (showSwitch) {
                        flagsWithShowSwitch = dirtyFlags | 0x40000000L;
                        showSwitchBits = 281474976710656L;
                    } else {
                        flagsWithShowSwitch = dirtyFlags | 0x20000000L;
                        showSwitchBits = 140737488355328L;
                    }
                    dirtyFlags = flagsWithShowSwitch | showSwitchBits;
                }
                // The switch and the status container exclude each other. showSwitch true shows
                // the switch and removes the status container, and false or a missing field does
                // the opposite.
                if (showSwitch) {
                    switchVisibility = 0;
                } else {
                    switchVisibility = 8;
                }
                if (showSwitch) {
                    statusContainerVisibility = 8;
                } else {
                    statusContainerVisibility = 0;
                }
            } else {
                statusContainerVisibility = 0;
                switchVisibility = 0;
            }

            // Bit 17 is the title, which goes to titleText through TextViewBindingAdapter.setText.
            if ((dirtyFlags & 0x10020002L) != 0L) {
                ObservableField<String> titleField;
                if (model != null) {
                    titleField = model.getTitleText();
                } else {
                    titleField = null;
                }
                updateRegistration(17, titleField);
                if (titleField != null) {
                    title = titleField.get();
                } else {
                    title = null;
                }
            } else {
                title = null;
            }

            if ((dirtyFlags & 0x10040002L) != 0L) {
                ObservableField<Drawable> leftSeekRightDrawableField;
                if (model != null) {
                    leftSeekRightDrawableField = model.getLeftSeekRightDrawable();
                } else {
                    leftSeekRightDrawableField = null;
                }
                updateRegistration(18, leftSeekRightDrawableField);
                if (leftSeekRightDrawableField != null) {
                    leftSeekRightDrawable = leftSeekRightDrawableField.get();
                } else {
                    leftSeekRightDrawable = null;
                }
            } else {
                leftSeekRightDrawable = null;
            }

            if ((dirtyFlags & 0x10400002L) != 0L) {
                ObservableInt leftSeekStatusModeField;
                if (model != null) {
                    leftSeekStatusModeField = model.getLeftSeekStatusMode();
                } else {
                    leftSeekStatusModeField = null;
                }
                updateRegistration(22, leftSeekStatusModeField);
                if (leftSeekStatusModeField != null) {
                    leftSeekStatusMode = leftSeekStatusModeField.get();
                } else {
                    leftSeekStatusMode = 0;
                }
            } else {
                leftSeekStatusMode = 0;
            }

            if ((dirtyFlags & 0x11000002L) != 0L) {
                ObservableField<Drawable> rightSeekLeftDrawableField;
                if (model != null) {
                    rightSeekLeftDrawableField = model.getRightSeekLeftDrawable();
                } else {
                    rightSeekLeftDrawableField = null;
                }
                updateRegistration(24, rightSeekLeftDrawableField);
                if (rightSeekLeftDrawableField != null) {
                    rightSeekLeftDrawable = rightSeekLeftDrawableField.get();
                } else {
                    rightSeekLeftDrawable = null;
                }
            } else {
                rightSeekLeftDrawable = null;
            }

            if ((dirtyFlags & 0x12000002L) != 0L) {
                ObservableField<Drawable> leftSeekCenterDrawableField;
                if (model != null) {
                    leftSeekCenterDrawableField = model.getLeftSeekCenterDrawable();
                } else {
                    leftSeekCenterDrawableField = null;
                }
                updateRegistration(25, leftSeekCenterDrawableField);
                if (leftSeekCenterDrawableField != null) {
                    leftSeekCenterDrawable = leftSeekCenterDrawableField.get();
                } else {
                    leftSeekCenterDrawable = null;
                }
            } else {
                leftSeekCenterDrawable = null;
            }

            // 0x14000002 is bits 28, 26 and 1. rightSeekOnly is read again here under id 26 to
            // hide the left seek bar, separately from the id 0 read that drives the right seek
            // bar.
            long leftSeekVisibilityFlags = dirtyFlags & 0x14000002L;
            if (leftSeekVisibilityFlags != 0L) {
                ObservableBoolean rightSeekOnlyField;
                if (model != null) {
                    rightSeekOnlyField = model.getRightSeekOnly();
                } else {
                    rightSeekOnlyField = null;
                }
                updateRegistration(26, rightSeekOnlyField);
                boolean hideLeftSeek;
                if (rightSeekOnlyField != null) {
                    hideLeftSeek = rightSeekOnlyField.get();
                } else {
                    hideLeftSeek = false;
                }
                // Bit 40 marks a hidden left seek bar and bit 39 a shown one.
                if (leftSeekVisibilityFlags != 0L) {
                    dirtyFlags |= hideLeftSeek ? 1099511627776L : 549755813888L;
                }
                // When rightSeekOnly is true the left seek bar is GONE; false or a missing field
                // leaves it VISIBLE.
                if (hideLeftSeek) {
                    leftSeekVisibility = 8;
                } else {
                    leftSeekVisibility = 0;
                }
            } else {
                leftSeekVisibility = 0;
            }

            // 0x18000002 is bits 28, 27 and 1, a full rebind, a new model or a showRadio change.
            long showRadioFlags = 0x18000002L & dirtyFlags;
            if (showRadioFlags != 0L) {
                ObservableBoolean showRadioField;
                if (model != null) {
                    showRadioField = model.getShowRadio();
                } else {
                    showRadioField = null;
                }
                updateRegistration(27, showRadioField);
                boolean showRadio;
                if (showRadioField != null) {
                    showRadio = showRadioField.get();
                } else {
                    showRadio = false;
                }
                // Bit 42 marks a shown radio button and bit 41 a hidden one. A missing field
                // counts as false, so the radio button is GONE.
                if (showRadioFlags != 0L) {
                    dirtyFlags |= showRadio ? 4398046511104L : 2199023255552L;
                }
                radioVisibility = showRadio ? 0 : 8;
            } else {
                radioVisibility = 0;
            }
        } else {
            // Reached only when dirtyFlags has none of bits 0 to 28, so it is zero and every apply
            // test below fails as well; these defaults only give each local a value.
            switchChecked = false;
            leftSeekRightDrawable = null;
            imageUri = null;
            leftSeekLeftDrawable = null;
            leftSeekCenterDrawable = null;
            leftSeekVisibility = 0;
            rightContainerVisibility = 0;
            radioVisibility = 0;
            statusContainerVisibility = 0;
            dividerVisibility = 0;
            title = null;
            radioChecked = false;
            leftSeekMode = 0;
            rightSeekMode = 0;
            rightSeekProgress = 0;
            leftSeekUseAltListener = false;
            rightSeekOnly = false;
            rightSeekExtraStopListener = null;
            rightSeekProgressListener = null;
            rightSeekExtraOpenListener = null;
            leftSeekActive = false;
            leftSeekStatusMode = 0;
            rightSeekLeftDrawable = null;
            rightSeekRightDrawable = null;
            rightSeekStatusMode = 0;
            value = null;
            editClickListener = null;
            switchVisibility = 0;
            statusIconDrawable = null;
            switchClickListener = null;
            leftSeekProgress = 0;
            leftSeekOpenListener = null;
            leftSeekStopListener = null;
            leftSeekCloseListener = null;
            leftSeekExtraOpenListener = null;
            leftSeekExtraStopListener = null;
            leftSeekExtraCloseListener = null;
            leftSeekExtraValue = 0;
            editIconVisibility = 0;
            statusClickListener = null;
            radioClickListener = null;
        }

        boolean rightSeekAvailable;
        DeviceSeekBar.ProgressChangedListener leftSeekAltProgressListener;
        DeviceSeekBar.ProgressChangedListener leftSeekProgressListener;
        // 0x8000180000000 is bits 51, 32 and 31: the bit set for rightSeekOnly false and the two
        // left progress listener choices. This second stage comes after the first because its
        // reads depend on values computed there.
        if ((dirtyFlags & 0x8000180000000L) != 0L) {
            long rightSeekAvailableFlags = dirtyFlags & 0x8000000000000L;
            // rightSeekAvailable is read and registered under id 19 only while rightSeekOnly is
            // false. When the right seek bar is forced on, its availability is not consulted.
            if (rightSeekAvailableFlags != 0L) {
                ObservableBoolean rightSeekAvailableField;
                if (model != null) {
                    rightSeekAvailableField = model.getRightSeekAvailable();
                } else {
                    rightSeekAvailableField = null;
                }
                updateRegistration(19, rightSeekAvailableField);
                if (rightSeekAvailableField != null) {
                    rightSeekAvailable = rightSeekAvailableField.get();
                } else {
                    rightSeekAvailable = false;
                }
                // Bit 46 marks the bar as available and bit 45 as unavailable; bit 46 is what lets
                // the next block read rightSeekHidden.
                if (rightSeekAvailableFlags != 0L) {
                    if (rightSeekAvailable) {
                        dirtyFlags |= 0x400000000000L;
                    } else {
                        dirtyFlags |= 0x200000000000L;
                    }
                }
            } else {
                rightSeekAvailable = false;
            }
            // Bits 31 and 32 are set in an if/else, so at most one of these two getters is called,
            // the one for the listener that will actually be used.
            leftSeekAltProgressListener = (dirtyFlags & 0x100000000L) != 0L && model != null ? model.getLeftSeekAltProgressListener() : null;
            if ((dirtyFlags & 0x80000000L) != 0L && model != null) {
                leftSeekProgressListener = model.getLeftSeekProgressListener();
            } else {
                leftSeekProgressListener = null;
            }
        } else {
            rightSeekAvailable = false;
            leftSeekAltProgressListener = null;
            leftSeekProgressListener = null;
        }
        // Chooses the left listener by leftSeekUseAltListener. Outside the left seek mask it is
        // null, but then the deviceSeekBar call that would use it is skipped too. Example:
        // useAltListener true set bit 32, so leftSeekAltProgressListener was fetched and is chosen
        // here.
        DeviceSeekBar.ProgressChangedListener leftSeekChosenListener = (dirtyFlags & 0x10a00292L) != 0L
                ? !leftSeekUseAltListener ? leftSeekProgressListener : leftSeekAltProgressListener : null;

        // The right seek bar is shown when forced, or when available and not hidden
        long rightSeekHiddenFlags = dirtyFlags & 0x400000000000L;
        int rightSeekVisibility;
        // Reached only through the chain rightSeekOnly false, then rightSeekAvailable true,
        // because bit 46 is set only on that path; rightSeekHidden is registered under id 14 only
        // then.
        if (rightSeekHiddenFlags != 0L) {
            ObservableBoolean rightSeekHiddenField;
            if (model != null) {
                rightSeekHiddenField = model.getRightSeekHidden();
            } else {
                rightSeekHiddenField = null;
            }
            updateRegistration(14, rightSeekHiddenField);
            boolean rightSeekHidden;
            if (rightSeekHiddenField != null) {
                rightSeekHidden = rightSeekHiddenField.get();
            } else {
                rightSeekHidden = false;
            }
            // Bit 50 marks the bar as hidden and bit 49 as shown.
            if (rightSeekHiddenFlags != 0L) {
                dirtyFlags |= rightSeekHidden ? 1125899906842624L : 562949953421312L;
            }
            if (rightSeekHidden) {
                rightSeekVisibility = 8;
            } else {
                rightSeekVisibility = 0;
            }
        } else {
            rightSeekVisibility = 0;
        }
        // When rightSeekOnly was false, an unavailable bar becomes GONE whatever the hidden value.
        // When bit 51 is absent, the value is reset to VISIBLE here.
        if ((dirtyFlags & 0x8000000000000L) != 0L) {
            if (!rightSeekAvailable) {
                rightSeekVisibility = 8;
            }
        } else {
            rightSeekVisibility = 0;
        }
        // Recomputed from the final dirtyFlags. The high bits ORed in since the first read all lie
        // outside 0x10084003, so this equals the earlier rightSeekOnlyFlags.
        long rightSeekFlags = dirtyFlags & 0x10084003L;
        // A true rightSeekOnly overrides the chain and shows the bar. Worked cases with the mask
        // matched: rightSeekOnly true gives VISIBLE. False with available false gives GONE. False,
        // available true and hidden true gives GONE. False, available true and hidden false gives
        // VISIBLE.
        if (rightSeekFlags == 0L || rightSeekOnly) {
            rightSeekVisibility = 0;
        }

        // The placeholder is a ColorDrawable built from the backgroundColor color resource, and
        // the corner radius is the corner_radius_pic_small dimension in pixels. The same
        // Boolean.TRUE goes into both boolean parameters of ViewBindingAdapterKt.imageUri.
        if ((dirtyFlags & 0x10001002L) != 0L) {
            ImageView view = mboundView1;
            ColorDrawable placeholder = Converters.convertColorToDrawable(
                    ViewDataBinding.getColorFromResource(view, com.acomaxhome.app.acomax.R.color.backgroundColor));
            Boolean enabled = Boolean.TRUE;
            ViewBindingAdapterKt.imageUri(view, imageUri, placeholder, null, enabled, enabled,
                    mboundView1.getResources().getDimension(com.acomaxhome.app.acomax.R.dimen.corner_radius_pic_small));
        }
        // CompoundButtonBindingAdapter.setChecked skips the call when the button already shows the
        // value, which keeps switchListener from firing on a value it just wrote.
        if ((dirtyFlags & 0x10000022L) != 0L) {
            CompoundButtonBindingAdapter.setChecked(this.switchButton, switchChecked);
        }
        // Runs also with null listeners when the model is null, which detaches the listeners left
        // by a previous model.
        if ((dirtyFlags & 0x10000002L) != 0L) {
            this.switchButton.setOnClickListener(switchClickListener);
            this.radioButton.setOnClickListener(radioClickListener);
            this.editIcon.setOnClickListener(editClickListener);
            this.statusIcon.setOnClickListener(statusClickListener);
        }
        // Applied together, so switchButton and statusContainer always change visibility in the
        // same pass.
        if ((0x10010002L & dirtyFlags) != 0L) {
            this.switchButton.setVisibility(switchVisibility);
            this.statusContainer.setVisibility(statusContainerVisibility);
        }
        // Only a full invalidation attaches the listener. setModel sets bit 1 but not bit 28, so
        // the listener is attached once and reaches the current model through item each time it
        // fires.
        if ((0x10000000L & dirtyFlags) != 0L) {
            CompoundButtonBindingAdapter.setListeners(this.switchButton, null, switchListener);
        }
        if ((dirtyFlags & 0x10000042L) != 0L) {
            this.divider.setVisibility(dividerVisibility);
        }
        // TextViewBindingAdapter.setText leaves the view alone when the text already matches, so
        // rebinding an unchanged title does not reset the text.
        if ((0x10020002L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.titleText, title);
        }
        if ((0x10002002L & dirtyFlags) != 0L) {
            CompoundButtonBindingAdapter.setChecked(this.radioButton, radioChecked);
        }
        if ((0x18000002L & dirtyFlags) != 0L) {
            this.radioButton.setVisibility(radioVisibility);
        }
        // editIcon, statusIcon and rightContainer share the editMode mask, so all three always
        // reflect a single editMode value.
        if ((dirtyFlags & 0x1000000aL) != 0L) {
            this.editIcon.setVisibility(editIconVisibility);
            ImageViewBindingAdapter.setImageDrawable(this.statusIcon, statusIconDrawable);
            this.rightContainer.setVisibility(rightContainerVisibility);
        }
        if ((0x14000002L & dirtyFlags) != 0L) {
            this.leftSeekBar.setVisibility(leftSeekVisibility);
        }
        // Each left status drawable and the left status mode has its own mask, so a change to one
        // observable calls only its own setter on leftSeekBar.
        if ((0x12000002L & dirtyFlags) != 0L) {
            this.leftSeekBar.setCenterStatusDrawable(leftSeekCenterDrawable);
        }
        if ((0x10000402L & dirtyFlags) != 0L) {
            this.leftSeekBar.setLeftStatusDrawable(leftSeekLeftDrawable);
        }
        if ((0x10040002L & dirtyFlags) != 0L) {
            this.leftSeekBar.setRightStatusDrawable(leftSeekRightDrawable);
        }
        if ((0x10400002L & dirtyFlags) != 0L) {
            this.leftSeekBar.setStatusMode(leftSeekStatusMode);
        }
        // All left seek bar inputs go through a single deviceSeekBar call. The listener passed is
        // the one chosen above, and the null arguments fill parameters this row leaves unbound.
        if ((dirtyFlags & 0x10a00292L) != 0L) {
            ViewBindingAdapterKt.deviceSeekBar(this.leftSeekBar, leftSeekProgress, leftSeekChosenListener, leftSeekMode, null,
                    leftSeekActive, null, leftSeekOpenListener, leftSeekStopListener, leftSeekCloseListener,
                    leftSeekExtraOpenListener, leftSeekExtraStopListener, leftSeekExtraCloseListener, leftSeekExtraValue,
                    null, null);
        }
        // Visibility is written only when the rightSeekOnly mask matched, using the value the
        // chain above settled on.
        if (rightSeekFlags != 0L) {
            this.rightSeekBar.setVisibility(rightSeekVisibility);
        }
        // The right seek bar's drawables and status mode are set through the same setters as the
        // left one, each under its own mask.
        if ((0x11000002L & dirtyFlags) != 0L) {
            this.rightSeekBar.setLeftStatusDrawable(rightSeekLeftDrawable);
        }
        if ((0x10000802L & dirtyFlags) != 0L) {
            this.rightSeekBar.setRightStatusDrawable(rightSeekRightDrawable);
        }
        if ((dirtyFlags & 0x10000102L) != 0L) {
            this.rightSeekBar.setStatusMode(rightSeekStatusMode);
        }
        if ((dirtyFlags & 0x10100006L) != 0L) {
            // The right seek bar gets only progress, its progress listener, mode and the extra
            // open and stop listeners. The other parameters get null, and the extra value is
            // always 0.
            ViewBindingAdapterKt.deviceSeekBar(this.rightSeekBar, rightSeekProgress, rightSeekProgressListener, rightSeekMode,
                    null, null, null, null, null, null, rightSeekExtraOpenListener, rightSeekExtraStopListener,
                    null, 0, null, null);
        }
        // Bit 15 alone, or a new model, updates the value text in the inherited valueText view.
        if ((dirtyFlags & 0x10008002L) != 0L) {
            TextViewBindingAdapter.setText(this.valueText, value);
        }
    }
}
