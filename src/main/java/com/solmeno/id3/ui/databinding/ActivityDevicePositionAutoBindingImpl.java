/*
 * Binds a DevicePositionXmlModel to a stepped layout. Four buttons and the auto button get the
 * model's click listeners, and the model's step decides whether the step container (step 1) or the
 * indicator layout (step 2) is shown. The dirty bits are 1 for the model, 2 for the step and 4 for
 * a full invalidation. onFieldChange maps slot 0 to the model and slot 1 to the step observable.
 */
package com.solmeno.id3.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.databinding.ObservableInt;

import com.solmeno.id3.ui.module.device.xmlmodel.DevicePositionXmlModel;
import androidx.databinding.DataBindingComponent;


public class ActivityDevicePositionAutoBindingImpl
extends ActivityDevicePositionAutoBinding {
    public static final SparseIntArray sViewsWithIds = null;
    public final Button btnFour;
    public final Button btnOne;
    public final Button btnThree;
    public final Button btnTwo;
    public final LinearLayout indicatorLayout;
    public long mDirtyFlags = -1L;
    public final LinearLayout rootLayout;
    public final LinearLayout stepContainer;
    public final LayoutTitlebarBinding titlebar;

    public ActivityDevicePositionAutoBindingImpl(DataBindingComponent bindingComponent, View view) {
        // Nine slots: 0 root, 1 step container, 2 to 5 the four buttons, 6 indicator layout, 7
        // auto button and 8 the included title bar.
        this(bindingComponent, view, ActivityDevicePositionAutoBindingImpl.mapBindings(bindingComponent, view, 9, null, sViewsWithIds));
    }

    public ActivityDevicePositionAutoBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The auto button is handed to the superclass, which stores it, so its tag is cleared
        // further down through the inherited field.
        super(bindingComponent, view, 2, (Button)bindings[7]);
        // Stays null when the layout has no included title bar.
        this.titlebar = bindings[8] != null ? LayoutTitlebarBinding.bind((View)bindings[8]) : null;
        this.rootLayout = (LinearLayout)bindings[0];
        this.rootLayout.setTag(null);
        this.stepContainer = (LinearLayout)bindings[1];
        this.stepContainer.setTag(null);
        this.btnOne = (Button)bindings[2];
        this.btnOne.setTag(null);
        this.btnTwo = (Button)bindings[3];
        this.btnTwo.setTag(null);
        this.btnThree = (Button)bindings[4];
        this.btnThree.setTag(null);
        this.btnFour = (Button)bindings[5];
        this.btnFour.setTag(null);
        this.indicatorLayout = (LinearLayout)bindings[6];
        this.indicatorLayout.setTag(null);
        this.autoButton.setTag(null);
        this.setRootTag(view);
        this.invalidateAll();
    }

    /**
     * Only the whole-object notification id 0 marks the model dirty; any other field id returns
     * false.
     */
    public final boolean onChangeModel(DevicePositionXmlModel devicePositionXmlModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 2 refreshes the two visibilities only; the listeners are not reloaded for a step change.
     */
    public final boolean onChangeStep(ObservableInt observableInt, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2L;
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Copying and then zeroing under the lock keeps bits set by changes during the pass
            // for the next one.
            this.mDirtyFlags = 0L;
        }
        DevicePositionXmlModel model = this.model;
        long changedFlags = dirtyFlags & 7L;
        int stepContainerVisibility = 0;
        int indicatorVisibility = 0;
        View.OnClickListener upClickListener = null;
        View.OnClickListener stopClickListener = null;
        View.OnClickListener downClickListener = null;
        View.OnClickListener nextClickListener = null;
        if (changedFlags != 0L) {
            // With only bit 2 set, or with no model, the listeners stay null. The listener block
            // below runs only when bit 1 or 4 is set, so a null model then clears all five
            // listeners.
            if ((dirtyFlags & 5L) != 0L && model != null) {
                upClickListener = model.getUpClickListener();
                stopClickListener = model.getStopClickListener();
                downClickListener = model.getDownClickListener();
                nextClickListener = model.getNextClickListener();
            }
            ObservableInt step = model != null ? model.getStep() : null;
            // Slot 1 follows the current model's step; a null model removes the registration so a
            // previous model's step no longer reaches onChangeStep.
            this.updateRegistration(1, step);
            // Example: step 1 shows the step container and hides the indicator, and step 2 does
            // the reverse. Step 0, also used when the model or step is missing, or step 3 hides
            // both, since 8 is GONE and 0 is VISIBLE.
            int stepValue = step != null ? step.get() : 0;
            boolean isStepOne = stepValue == 1;
            boolean isStepTwo = stepValue == 2;
            if (changedFlags != 0L) {
                dirtyFlags = isStepOne ? dirtyFlags | 16L : dirtyFlags | 8L;
            }
            if ((dirtyFlags & 7L) != 0L) {
                dirtyFlags = isStepTwo ? dirtyFlags | 64L : dirtyFlags | 32L;
            }
            stepContainerVisibility = isStepOne ? 0 : 8;
            indicatorVisibility = isStepTwo ? 0 : 8;
        }
        if ((dirtyFlags & 7L) != 0L) {
            this.stepContainer.setVisibility(stepContainerVisibility);
            this.indicatorLayout.setVisibility(indicatorVisibility);
        }
        if ((dirtyFlags & 5L) != 0L) {
            this.btnOne.setOnClickListener(upClickListener);
            this.btnTwo.setOnClickListener(stopClickListener);
            this.btnThree.setOnClickListener(downClickListener);
            this.btnFour.setOnClickListener(nextClickListener);
            // The fourth button and the auto button share the same next listener.
            this.autoButton.setOnClickListener(nextClickListener);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            boolean hasPending = this.mDirtyFlags != 0L;
            return hasPending;
        }
    }

    // Marks every binding as dirty and schedules a rebind.
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4L;
        }
        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default: {
                return false;
            }
            case 1: {
                return this.onChangeStep((ObservableInt)object, fieldId);
            }
            // Slot 0, the model, falls out of the switch to the call below.
            case 0: 
        }
        return this.onChangeModel((DevicePositionXmlModel)object, fieldId);
    }

    @Override
    public void setModel(DevicePositionXmlModel devicePositionXmlModel) {
        this.updateRegistration(0, devicePositionXmlModel);
        this.model = devicePositionXmlModel;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        this.notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object object) {
        boolean handled = true;
        // Only variable id 1 is accepted; other ids return false.
        if (1 == variableId) {
            this.setModel((DevicePositionXmlModel)object);
        } else {
            handled = false;
        }
        return handled;
    }
}
