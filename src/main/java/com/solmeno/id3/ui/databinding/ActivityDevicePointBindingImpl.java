/*
 * Binds a DevicePointXmlModel to a title, an icon and an action button, and switches all three
 * between two looks by whether the model's step equals 1. Changes are recorded as bits in
 * mDirtyFlags: 1 for the model, 2 for its step and 4 for invalidateAll. executeBindings takes and
 * clears those bits under the lock, then updates only the views whose inputs the set bits cover.
 * onFieldChange routes observable callbacks by slot, with 0 for the model and 1 for its step.
 */
package com.solmeno.id3.ui.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ObservableInt;

import com.acomaxhome.app.acomax.R;
import com.solmeno.id3.ui.module.device.xmlmodel.DevicePointXmlModel;
import com.solmeno.id3.ui.view.UITextView;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;


public class ActivityDevicePointBindingImpl
extends ActivityDevicePointBinding {
    public static final SparseIntArray sViewsWithIds = null;
    public final ConstraintLayout constraintRoot;
    public final LayoutTitlebarBinding titlebar;
    public final UITextView titleView;
    public final ImageView iconView;
    public final Button actionButton;
    public long mDirtyFlags = -1L;

    public ActivityDevicePointBindingImpl(DataBindingComponent bindingComponent, View view) {
        // Five slots: 0 root layout, 1 title, 2 icon, 3 action button and 4 the included title
        // bar.
        this(bindingComponent, view, ActivityDevicePointBindingImpl.mapBindings(bindingComponent, view, 5, null, sViewsWithIds));
    }

    public ActivityDevicePointBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Two observable slots are reserved: slot 0 for the model and slot 1 for its step.
        super(bindingComponent, view, 2);
        this.constraintRoot = (ConstraintLayout)bindings[0];
        this.constraintRoot.setTag(null);
        // Stays null when the layout has no included title bar, so callers must check it.
        this.titlebar = bindings[4] != null ? LayoutTitlebarBinding.bind((View)bindings[4]) : null;
        this.titleView = (UITextView)bindings[1];
        this.titleView.setTag(null);
        this.iconView = (ImageView)bindings[2];
        this.iconView.setTag(null);
        this.actionButton = (Button)bindings[3];
        this.actionButton.setTag(null);
        this.setRootTag(view);
        // This overwrites the initial -1 and leaves only bit 4, which is part of every mask in
        // executeBindings(), so the first pass sets every view.
        this.invalidateAll();
    }

    /**
     * Only field id 0, the whole-object change notification, marks the model dirty; any other id
     * returns false and leaves the flags unchanged.
     */
    public final boolean onChangeModel(DevicePointXmlModel devicePointXmlModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
                return true;
            }
        }
        return false;
    }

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
            // Copying and then zeroing under the lock means bits set by changes during the pass
            // are kept for the next pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        String description = null;
        Drawable drawable = null;
        String buttonText = null;
        DevicePointXmlModel model = this.model;
        long changedFlags = dirtyFlags & 7L;
        View.OnClickListener nextClickListener = null;
        View.OnClickListener iconClickListener = null;
        if (changedFlags != 0L) {
            // Listeners are reloaded only when the model was replaced or everything was
            // invalidated (bit 1 or 4). A step-only change (bit 2) leaves them null here, and the
            // mask-5 test below then skips the setOnClickListener calls, so the existing listeners
            // stay.
            if ((dirtyFlags & 5L) != 0L && model != null) {
                nextClickListener = model.getNextClickListener();
                iconClickListener = model.getIconClickListener();
            } else {
                nextClickListener = null;
                iconClickListener = null;
            }
            ObservableInt step = model != null ? model.getStep() : null;
            // Re-registering slot 1 on each pass follows the current model's step, so after a
            // model swap the old step no longer reaches onChangeStep; a null model passes null and
            // drops the registration.
            this.updateRegistration(1, step);
            // A missing model or step counts as 0. Example: step 1 gives the done text, the open
            // icon and the second description; step 0 or 2 gives the next text, the closed icon
            // and the first description.
            boolean isDone = (step != null ? step.get() : 0) == 1;
            if (changedFlags != 0L) {
                dirtyFlags |= isDone ? 16L | 64L | 256L : 8L | 32L | 128L;
            }
            buttonText = this.actionButton.getResources().getString(isDone ? R.string.done : R.string.next);
            drawable = ContextCompat.getDrawable(this.iconView.getContext(), isDone ? R.drawable.ic_wifi_curtain_limits_open : R.drawable.ic_wifi_curtain_limits_close);
            description = isDone ? this.titleView.getResources().getString(R.string.curtain_limits_setting_des02) : this.titleView.getResources().getString(R.string.curtain_limits_setting_des01);
        }
        if ((dirtyFlags & 7L) != 0L) {
            TextViewBindingAdapter.setText(this.titleView, description);
            ImageViewBindingAdapter.setImageDrawable(this.iconView, drawable);
            TextViewBindingAdapter.setText(this.actionButton, buttonText);
        }
        // Mask 5 is the model bit plus the invalidate bit; if the model is null at that point,
        // both views get a null listener.
        if ((dirtyFlags & 5L) != 0L) {
            this.iconView.setOnClickListener(iconClickListener);
            this.actionButton.setOnClickListener(nextClickListener);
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
            // Slot 0, the model, falls out of the switch and is handled by the call below.
            case 0: 
        }
        return this.onChangeModel((DevicePointXmlModel)object, fieldId);
    }

    @Override
    public void setModel(DevicePointXmlModel devicePointXmlModel) {
        this.updateRegistration(0, devicePointXmlModel);
        this.model = devicePointXmlModel;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        this.notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object object) {
        boolean handled = true;
        // Only variable id 1 is the model; any other id returns false so the caller knows it was
        // not applied.
        if (1 == variableId) {
            this.setModel((DevicePointXmlModel)object);
        } else {
            handled = false;
        }
        return handled;
    }
}
