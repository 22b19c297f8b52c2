/*
 * Sets up a layout with nothing to bind: an image viewer, a video view and a placeholder image
 * found by id, plus an included title bar, with no model and no observable slots. Because nothing
 * is bound, executeBindings only clears the dirty flag, and onFieldChange never asks for a rebind.
 */
package com.solmeno.id3.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.databinding.ViewDataBinding;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import qiu.niorgai.R;
import androidx.databinding.DataBindingComponent;


public class ActivityFeedbackMediaBindingImpl extends ActivityFeedbackMediaBinding {
    public static final SparseIntArray sViewsWithIds;
    static {
        // The image, video and placeholder views fill slots 2, 3 and 4 of the 5-slot array; slot 0
        // is the FrameLayout and slot 1 the title bar include.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.image, 2);
        sViewsWithIds.put(com.acomaxhome.app.acomax.R.id.video, 3);
        sViewsWithIds.put(com.acomaxhome.app.acomax.R.id.placeholder, 4);
    }
    public long mDirtyFlags = -1L;
    public final LayoutTitlebarBinding mboundView1;
    public final FrameLayout mbindingModelFeedbackMedia;

    public ActivityFeedbackMediaBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }
    public ActivityFeedbackMediaBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local slots because there are no observables to track. The id-only views go to the
        // superclass in the order image, placeholder, video.
        super(bindingComponent, root, 0
            , (SubsamplingScaleImageView) bindings[2]
            , (ImageView) bindings[4]
            , (VideoView) bindings[3]);
        this.mboundView1 = bindings[1] != null ? LayoutTitlebarBinding.bind((View) bindings[1]) : null;
        this.mbindingModelFeedbackMedia = (FrameLayout) bindings[0];
        this.mbindingModelFeedbackMedia.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single refresh bit; it only keeps hasPendingBindings true until the next
                // executeBindings clears it.
                mDirtyFlags = 0x1L;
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
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }
}
