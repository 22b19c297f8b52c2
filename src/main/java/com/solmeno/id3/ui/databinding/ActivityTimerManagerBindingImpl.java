/*
 * Keeps a timer-management screen's views in step with a TimerManageXmlModel through Android data
 * binding. Setting the model, or a change reported by the model, its title field or its enabled
 * field, sets a bit in mDirtyFlags and requests a rebind. executeBindings then takes and clears
 * those bits and pushes only the affected values into the views. The title fills the empty-state
 * text, the enabled flag drives both the select-all check box and the second list's visibility,
 * and the model's click listener goes on the check box. Checking the box flows back into the model
 * through selectAllboxcheckAttrChanged.
 */
package com.solmeno.id3.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.solmeno.id3.ui.module.timer.xmlmodel.TimerManageXmlModel;
import com.solmeno.id3.ui.view.UIShadowLayout;
import com.solmeno.id3.ui.view.UITextView;

import qiu.niorgai.R;

import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.DataBindingComponent;


public class ActivityTimerManagerBindingImpl extends ActivityTimerManagerBinding  {

    /**
     * Gives the views with these IDs slots 5, 6 and 7 of the array that mapBindings fills; slots 0
     * to 4 are found by their layout tags.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.scrollView, 5);
        sViewsWithIds.put(com.acomaxhome.app.acomax.R.id.cardView, 6);
        sViewsWithIds.put(com.acomaxhome.app.acomax.R.id.recyclerView, 7);
    }
    // writes the check box state back into model.enabled
    public InverseBindingListener selectAllboxcheckAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean modelEnabledGet = ActivityTimerManagerBindingImpl.this.selectAllBox.isChecked();
            TimerManageXmlModel model1 = ActivityTimerManagerBindingImpl.this.xmlModel;
            if (model1 != null) {
                // read model.enabled
                ObservableBoolean modelEnabled = model1.getEnabled();
                if (modelEnabled != null) {
                    modelEnabled.set(modelEnabledGet);
                }
            }
        }
    };
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    public final ConstraintLayout mboundView0;
    /**
     * Binding of the included title bar layout, or null when slot 4 holds no view.
     */
    public final LayoutTitlebarBinding mboundView4;

    public ActivityTimerManagerBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }

    @Override
    public void setXmlModel(TimerManageXmlModel Model) {
        // Registers the model under local field id 0, so its changes reach onChangeModel; a model
        // registered earlier under that id is replaced.
        updateRegistration(0, Model);
        this.xmlModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // 1 is the id of the model variable
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    /**
     * Replaces every bit with 0x8, which each mask in executeBindings includes, so the next pass
     * rewrites every view and attaches the check box listener.
     */
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    /**
     * Only a field id of 0, the data binding id for a change of all properties, marks the model
     * dirty. Any single named property returns false and causes no rebind.
     */
    public final boolean onChangeModel(TimerManageXmlModel Model, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    /**
     * Marks bit 0x4, so only the check box state and the second list's visibility are refreshed.
     */
    public final boolean onChangeModelEnabled(ObservableBoolean ModelEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
                return true;
            }
        }
        return false;
    }

    public final boolean onChangeModelTitle(ObservableField<String> ModelTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Takes and clears the flags in one locked step, so a change reported while the views are
        // updated sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        TimerManageXmlModel model = xmlModel;
        View.OnClickListener modelItemClickConvertOnClickListener;
        String modelTitlePojoJavaLangObjectNull;
        boolean modelEnabled;
        int modelEnabledVISIBLEViewGONE;

        if ((dirtyFlags & 0xfL) != 0L) {
            // read model.itemClick
            modelItemClickConvertOnClickListener = (dirtyFlags & 0x9L) != 0L && model != null ? model.getItemClick() : null;
            if ((dirtyFlags & 0xbL) != 0L) {
                ObservableField<String> modelTitle;
                if (model != null) {
                    // read model.title
                    modelTitle = model.getTitle();
                } else {
                    modelTitle = null;
                }
                // Moves local field 1 onto the current title field, so a replaced title object
                // stops triggering rebinds.
                updateRegistration(1, modelTitle);
                if (modelTitle != null) {
                    // read model.title.get()
                    modelTitlePojoJavaLangObjectNull = modelTitle.get();
                } else {
                    modelTitlePojoJavaLangObjectNull = null;
                }
            } else {
                modelTitlePojoJavaLangObjectNull = null;
            }
            long modelEnabledDirty = dirtyFlags & 0xdL;
            if (modelEnabledDirty != 0L) {
                ObservableBoolean modelEnabled1;
                if (model != null) {
                    // read model.enabled
                    modelEnabled1 = model.getEnabled();
                } else {
                    modelEnabled1 = null;
                }
                // Does the same for local field 2 and the enabled field. With no model or no
                // field, the box shows unchecked and the second list is GONE.
                updateRegistration(2, modelEnabled1);
                if (modelEnabled1 != null) {
                    // read model.enabled.get()
                    modelEnabled = modelEnabled1.get();
                } else {
                    modelEnabled = false;
                }
                if (modelEnabledDirty != 0L) {
                    dirtyFlags |= modelEnabled ? 0x20L : 0x10L;
                }
                modelEnabledVISIBLEViewGONE = modelEnabled ? View.VISIBLE : View.GONE;
            } else {
                modelEnabledVISIBLEViewGONE = 0;
                modelEnabled = false;
            }
        } else {
            modelItemClickConvertOnClickListener = null;
            modelTitlePojoJavaLangObjectNull = null;
            modelEnabledVISIBLEViewGONE = 0;
            modelEnabled = false;
        }
        // Example: the user checks the box, the listener stores true, and only 0x4 is set. That
        // bit matches 0xd but not 0x9 or 0xb, so the box stays checked, the second list becomes
        // VISIBLE, and the click listener and text are untouched.
        if ((dirtyFlags & 0xdL) != 0L) {
            CompoundButtonBindingAdapter.setChecked(this.selectAllBox, modelEnabled);
            this.secondList.setVisibility(modelEnabledVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x9L) != 0L) {
            this.selectAllBox.setOnClickListener(modelItemClickConvertOnClickListener);
        }
        // Only a full invalidation passes selectAllboxcheckAttrChanged to setListeners. Ordinary model
        // changes do not pass it again.
        if ((dirtyFlags & 0x8L) != 0L) {
            CompoundButtonBindingAdapter.setListeners(this.selectAllBox, null, selectAllboxcheckAttrChanged);
        }
        if ((dirtyFlags & 0xbL) != 0L) {
            TextViewBindingAdapter.setText(this.emptyText, modelTitlePojoJavaLangObjectNull);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes a change by the local field id it was registered under: 0 for the model, 1 for
        // the title, 2 for enabled.
        switch (localFieldId) {
            case 0 :
                return onChangeModel((TimerManageXmlModel) object, fieldId);
            case 1 :
                return onChangeModelTitle((ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeModelEnabled((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    public ActivityTimerManagerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the count of observed local fields, and the casts take each view from its slot
        // in the bindings array.
        super(bindingComponent, root, 3
                , (UIShadowLayout) bindings[6]
                , (CheckBox) bindings[2]
                , (RecyclerView) bindings[7]
                , (RecyclerView) bindings[3]
                , (NestedScrollView) bindings[5]
                , (UITextView) bindings[1]
                );
        this.selectAllBox.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = bindings[4] != null ? LayoutTitlebarBinding.bind((View) bindings[4]) : null;
        this.secondList.setTag(null);
        this.emptyText.setTag(null);
        setRootTag(root);
        // Starts fully dirty, so the first pass writes all values and attaches the check box
        // listener.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (1 == variableId) {
            setXmlModel((TimerManageXmlModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
