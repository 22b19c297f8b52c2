/*
 * Binds a DevicePositionXmlModel to the position setup screen: a step label, a range container, a
 * stop button, a step container and four action buttons, whose listeners and fourth-button text
 * come from the model. Four observables are tracked, each with its own slot and dirty bit: the
 * action text (slot 0, bit 1), the model (slot 1, bit 2), the range-hidden flag (slot 2, bit 4)
 * and the step (slot 3, bit 8). invalidateAll sets bit 16. executeBindings combines these bits
 * into masks, so each group of views is recomputed only when one of its inputs changed.
 */
package com.solmeno.id3.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.solmeno.id3.ui.module.device.xmlmodel.DevicePositionXmlModel;
import com.solmeno.id3.ui.view.UITextView;

import qiu.niorgai.R;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;


public class ActivityDevicePositionBindingImpl
extends ActivityDevicePositionBinding {
    /**
     * Maps views that have ids but no binding expression to fixed slots 10 to 12, so mapBindings
     * can hand them to the superclass constructor.
     */
    public static final SparseIntArray sViewsWithIds;
    public final Button btnFour;
    public final Button btnOne;
    public final Button btnThree;
    public final Button btnTwo;
    public long mDirtyFlags;
    public final LinearLayout rangeContainer;
    public final LinearLayout rootLayout;
    public final UITextView stepText;
    public final LinearLayout stepContainer;
    public final LayoutTitlebarBinding titlebar;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scrollView, 10);
        sViewsWithIds.put(com.acomaxhome.app.acomax.R.id.btnOpen, 11);
        sViewsWithIds.put(com.acomaxhome.app.acomax.R.id.btnClose, 12);
    }

    public ActivityDevicePositionBindingImpl(DataBindingComponent bindingComponent, View view) {
        // Thirteen slots: 0 root, 1 step text, 2 range container, 3 btnOne, 4 stop button, 5
        // btnTwo, 6 step container, 7 btnThree, 8 btnFour, 9 title bar, and 10 to 12 from the id
        // map.
        this(bindingComponent, view, ActivityDevicePositionBindingImpl.mapBindings(bindingComponent, view, 13, null, sViewsWithIds));
    }

    public ActivityDevicePositionBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 4, (Button)bindings[12], (Button)bindings[11], (Button)bindings[4], (NestedScrollView)bindings[10]);
        // Every bit is set until invalidateAll below narrows the flags to bit 16, which every mask
        // in executeBindings includes.
        this.mDirtyFlags = -1L;
        this.btnStop.setTag(null);
        // Stays null when the layout has no included title bar.
        this.titlebar = bindings[9] != null ? LayoutTitlebarBinding.bind((View)bindings[9]) : null;
        this.rootLayout = (LinearLayout)bindings[0];
        this.rootLayout.setTag(null);
        this.stepText = (UITextView)bindings[1];
        this.stepText.setTag(null);
        this.rangeContainer = (LinearLayout)bindings[2];
        this.rangeContainer.setTag(null);
        this.btnOne = (Button)bindings[3];
        this.btnOne.setTag(null);
        this.btnTwo = (Button)bindings[5];
        this.btnTwo.setTag(null);
        this.stepContainer = (LinearLayout)bindings[6];
        this.stepContainer.setTag(null);
        this.btnThree = (Button)bindings[7];
        this.btnThree.setTag(null);
        this.btnFour = (Button)bindings[8];
        this.btnFour.setTag(null);
        this.setRootTag(view);
        this.invalidateAll();
    }

    /**
     * Bit 4 means the range-hidden flag changed, which re-evaluates only the range container's
     * visibility.
     */
    public final boolean onChangeFlag(ObservableBoolean observableBoolean, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 4L;
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 1 means the action text changed, which re-reads only the fourth button's label.
     */
    public final boolean onChangeLabel(ObservableField<String> observableField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
                return true;
            }
        }
        return false;
    }

    public final boolean onChangeModel(DevicePositionXmlModel devicePositionXmlModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2L;
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 8 means the step changed, which refreshes the step label and the step-driven
     * visibilities but not the listeners.
     */
    public final boolean onChangeStep(ObservableInt observableInt, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 8L;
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
            this.mDirtyFlags = 0L;
        }
        DevicePositionXmlModel model = this.model;
        String actionText;
        String stepLabel;
        int stepTextVisibility;
        int rangeVisibility;
        int stopVisibility;
        int stepContainerVisibility;
        View.OnClickListener stopClickListener;
        View.OnClickListener confirmClickListener;
        View.OnClickListener upClickListener;
        View.OnClickListener downClickListener;
        View.OnClickListener nextClickListener;
        // Mask 31 is all five input bits. When none is set, the else branch fills defaults that
        // are never applied, because every later test also fails.
        if ((dirtyFlags & 31L) != 0L) {
            // Mask 19 is text, model and invalidate. A step-only change skips this branch, and its
            // null actionText is never written, because the same mask guards the setText call at
            // the end.
            if ((dirtyFlags & 19L) != 0L) {
                ObservableField<String> label = model != null ? model.getActionText() : null;
                // Slot 0 now watches the current model's action text, so replacing the model
                // detaches the old model's field.
                this.updateRegistration(0, label);
                actionText = label != null ? label.get() : null;
            } else {
                actionText = null;
            }
            // Mask 18 is model and invalidate only; when the model is null, these listeners stay
            // null and are set on the buttons as null.
            if ((dirtyFlags & 18L) != 0L && model != null) {
                stopClickListener = model.getStopClickListener();
                confirmClickListener = model.getConfirmClickListener();
                upClickListener = model.getUpClickListener();
                downClickListener = model.getDownClickListener();
                nextClickListener = model.getNextClickListener();
            } else {
                stopClickListener = null;
                confirmClickListener = null;
                upClickListener = null;
                downClickListener = null;
                nextClickListener = null;
            }
            // Mask 22 adds the range flag bit to model and invalidate.
            long rangeFlags = dirtyFlags & 22L;
            if (rangeFlags != 0L) {
                ObservableBoolean rangeHidden = model != null ? model.getRangeHidden() : null;
                this.updateRegistration(2, rangeHidden);
                // A missing model or flag counts as not hidden, so the range container is shown (0
                // is VISIBLE, 8 is GONE).
                boolean isRangeHidden = rangeHidden != null ? rangeHidden.get() : false;
                if (rangeFlags != 0L) {
                    dirtyFlags |= isRangeHidden ? 64L : 32L;
                }
                rangeVisibility = isRangeHidden ? 8 : 0;
            } else {
                rangeVisibility = 0;
            }
            // Mask 26 adds the step bit to model and invalidate.
            long stepFlags = dirtyFlags & 26L;
            if (stepFlags != 0L) {
                ObservableInt step = model != null ? model.getStep() : null;
                this.updateRegistration(3, step);
                int stepValue = step != null ? step.get() : 0;
                // The label formats the raw step value, including 0 when the model or step is
                // missing.
                stepLabel = this.stepText.getResources().getString(com.acomaxhome.app.acomax.R.string.stepFormat, Integer.valueOf(stepValue));
                boolean isStepZero = stepValue == 0;
                boolean isStepOne = stepValue == 1;
                if (stepFlags != 0L) {
                    dirtyFlags |= isStepZero ? 1024L : 512L;
                }
                if ((dirtyFlags & 26L) != 0L) {
                    dirtyFlags |= isStepOne ? 256L | 4096L : 128L | 2048L;
                }
                // Example: step 0 hides the label (GONE), shows the step container and makes the
                // stop button INVISIBLE (4), which keeps its space. Step 1 shows the label and the
                // stop button and hides the step container. Step 2 shows the label and the step
                // container and keeps the stop button invisible.
                stepTextVisibility = isStepZero ? 8 : 0;
                stopVisibility = isStepOne ? 0 : 4;
                stepContainerVisibility = isStepOne ? 8 : 0;
            } else {
                stopVisibility = 0;
                stepLabel = null;
                stepTextVisibility = 0;
                stepContainerVisibility = 0;
            }
        } else {
            stopVisibility = 0;
            stepTextVisibility = 0;
            stepContainerVisibility = 0;
            rangeVisibility = 0;
            upClickListener = null;
            downClickListener = null;
            confirmClickListener = null;
            nextClickListener = null;
            stepLabel = null;
            stopClickListener = null;
            actionText = null;
        }
        // The open and close buttons and the scroll view get nothing here; they are reachable only
        // through the superclass fields.
        if ((dirtyFlags & 18L) != 0L) {
            this.btnStop.setOnClickListener(stopClickListener);
            this.btnOne.setOnClickListener(upClickListener);
            this.btnTwo.setOnClickListener(downClickListener);
            this.btnThree.setOnClickListener(confirmClickListener);
            this.btnFour.setOnClickListener(nextClickListener);
        }
        if ((dirtyFlags & 26L) != 0L) {
            this.btnStop.setVisibility(stopVisibility);
            TextViewBindingAdapter.setText(this.stepText, stepLabel);
            this.stepText.setVisibility(stepTextVisibility);
            this.stepContainer.setVisibility(stepContainerVisibility);
        }
        if ((dirtyFlags & 22L) != 0L) {
            this.rangeContainer.setVisibility(rangeVisibility);
        }
        if ((dirtyFlags & 19L) != 0L) {
            // The fourth button shows the model's action text as its label.
            TextViewBindingAdapter.setText(this.btnFour, actionText);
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
            this.mDirtyFlags = 16L;
        }
        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers match the updateRegistration calls: 3 is the step, 2 the range flag, 1 the
        // model, and 0, which leaves the switch, the action text.
        switch (localFieldId) {
            default: {
                return false;
            }
            case 3: {
                return this.onChangeStep((ObservableInt)object, fieldId);
            }
            case 2: {
                return this.onChangeFlag((ObservableBoolean)object, fieldId);
            }
            case 1: {
                return this.onChangeModel((DevicePositionXmlModel)object, fieldId);
            }
            case 0: 
        }
        return this.onChangeLabel((ObservableField)object, fieldId);
    }

    @Override
    public void setModel(DevicePositionXmlModel devicePositionXmlModel) {
        // The model uses slot 1 here because slot 0 belongs to the action text.
        this.updateRegistration(1, devicePositionXmlModel);
        this.model = devicePositionXmlModel;
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }
        this.notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object object) {
        boolean handled = true;
        // Only variable id 1 is the model; other ids return false.
        if (1 == variableId) {
            this.setModel((DevicePositionXmlModel)object);
        } else {
            handled = false;
        }
        return handled;
    }
}
