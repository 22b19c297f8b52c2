/*
 * Binds one day check box row to a TimerSettingItemXmlModel: the title becomes the box's text, and
 * the checked flag sets its state. User toggles flow back into the model through
 * checkBoxCheckedAttrChanged. The title, checked flag and model occupy slots 0, 1 and 2, with
 * dirty bits 0x1, 0x2 and 0x4; bit 0x8 means full rebind, and executeBindings rereads only what is
 * dirty.
 */
package com.solmeno.id3.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.solmeno.id3.ui.module.timer.xmlmodel.TimerSettingItemXmlModel;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;


public class ItemTimerDayBindingImpl extends ItemTimerDayBinding {

    public static final SparseIntArray sViewsWithIds = null;
    // writes the check box state back into the model when the user toggles it
    public InverseBindingListener checkBoxCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Uses mModel as it is at the time of the toggle; a null model, or a null
            // getChecked(), drops the value.
            boolean checked = ItemTimerDayBindingImpl.this.checkBox.isChecked();
            TimerSettingItemXmlModel Model = ItemTimerDayBindingImpl.this.mModel;
            if (Model != null) {
                ObservableBoolean ModelChecked = Model.getChecked();
                if (ModelChecked != null) {
                    ModelChecked.set(checked);
                }
            }
        }
    };
    /**
     * The -1 start value is replaced by 0x8 when the constructor calls invalidateAll.
     */
    public long mDirtyFlags = -1L;
    // views
    public final FrameLayout rootLayout;

    public ItemTimerDayBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Two tagged views: index 0 is the root FrameLayout and index 1 is the check box.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    // 0x8 is the "bind everything" flag
    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of ORs; 0x8 appears in both masks, so it alone rebinds everything.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    /**
     * Slot 2 handler: 0x4 is in both masks (0xd and 0xe), so a model change refreshes the text and
     * the checked state.
     */
    public final boolean onChangeModel(TimerSettingItemXmlModel Model, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 1, checked: 0x2 is selected only by mask 0xe, so only the box's checked state is
     * rebound.
     */
    public final boolean onChangeEnabledState(ObservableBoolean ModelChecked, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 0, title: 0x1 is selected only by mask 0xd, so only the label is rewritten.
     */
    public final boolean onChangeTitle(ObservableField<String> ModelTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Registers the model in slot 2 before storing it, then marks 0x4 so both bindings refresh on
     * the next pass.
     */
    public void setModel(TimerSettingItemXmlModel Model) {
        updateRegistration(2, Model);
        this.mModel = Model;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copies and clears the bits under the lock, so changes made during the pass are kept
            // for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        TimerSettingItemXmlModel Model = mModel;
        // Starts false, so a null model or a null observable leaves the box unchecked.
        boolean ModelCheckedGet = false;
        String ModelTitleGet;

        if ((dirtyFlags & 0xfL) != 0L) {
            // Example: a title change sets 0x1; 0x1 & 0xd is nonzero but 0x1 & 0xe is zero, so
            // only the text is rewritten.
            if ((dirtyFlags & 0xdL) != 0L) {
                ObservableField<String> ModelTitle;
                if (Model != null) {
                    ModelTitle = Model.getTitle();
                } else {
                    ModelTitle = null;
                }
                updateRegistration(0, ModelTitle);
                if (ModelTitle != null) {
                    ModelTitleGet = ModelTitle.get();
                } else {
                    ModelTitleGet = null;
                }
            } else {
                ModelTitleGet = null;
            }
            if ((dirtyFlags & 0xeL) != 0L) {
                ObservableBoolean ModelChecked;
                if (Model != null) {
                    ModelChecked = Model.getChecked();
                } else {
                    ModelChecked = null;
                }
                updateRegistration(1, ModelChecked);
                if (ModelChecked != null) {
                    ModelCheckedGet = ModelChecked.get();
                }
            }
        } else {
            ModelTitleGet = null;
        }
        // batch finished
        if ((dirtyFlags & 0xeL) != 0L) {
            // setChecked leaves the box alone when it already shows the value, so the listener is
            // not fired by a model update.
            CompoundButtonBindingAdapter.setChecked(this.checkBox, ModelCheckedGet);
        }
        if ((dirtyFlags & 0xdL) != 0L) {
            // The title is set on the check box itself, as its label.
            TextViewBindingAdapter.setText(this.checkBox, ModelTitleGet);
        }
        if ((dirtyFlags & 0x8L) != 0L) {
            // The write-back listener is attached only on a full rebind and reads mModel when
            // fired.
            CompoundButtonBindingAdapter.setListeners(this.checkBox, null, checkBoxCheckedAttrChanged);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots 0, 1 and 2 route to the title, checked and model handlers; any other slot returns
        // false.
        switch (localFieldId) {
            case 0:
                return onChangeTitle((ObservableField) object, fieldId);
            case 1:
                return onChangeEnabledState((ObservableBoolean) object, fieldId);
            case 2:
                return onChangeModel((TimerSettingItemXmlModel) object, fieldId);
            default:
                return false;
        }
    }

    public ItemTimerDayBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 observable slots; the base class holds the check box from index 1.
        super(bindingComponent, root, 3
            , (CheckBox) bindings[1]
            );
        this.checkBox.setTag(null);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 1 is accepted; another id returns false without touching the model.
        if (1 == variableId) {
            setModel((TimerSettingItemXmlModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
