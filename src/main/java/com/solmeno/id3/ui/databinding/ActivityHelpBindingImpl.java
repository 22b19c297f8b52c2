/*
 * Binds the help screen's three tappable rows to click listeners taken from a HelpXmlModel.
 * setXmlModel registers the model in observed slot 0, sets dirty bit 1 and requests a rebind.
 * executeBindings snapshots and clears the bits, then reads the listeners and attaches them. Two
 * guideline views are found by id rather than by binding tag and are handed to the base class.
 */
package com.solmeno.id3.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.acomaxhome.app.acomax.R;
import com.solmeno.id3.ui.module.help.xmlmodel.HelpXmlModel;
import androidx.databinding.DataBindingComponent;


public class ActivityHelpBindingImpl extends ActivityHelpBinding {
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // The guidelines carry no binding tag, so their ids map them to slots 5 and 6 of the
        // seven-slot array built in the first constructor.
        ActivityHelpBindingImpl.sViewsWithIds.put(R.id.guideline5, 5);
        ActivityHelpBindingImpl.sViewsWithIds.put(R.id.guideline7, 6);
    }

    public final LayoutTitlebarBinding rootTitlebar;
    public final LinearLayout mboundView0;
    public final RelativeLayout mboundView1;
    public final RelativeLayout mboundView2;
    public final RelativeLayout mboundView3;
    /**
     * Bit 1 means the model was set or notified, and 2 a full invalidation; the -1 start value is
     * replaced by 2 in the constructor.
     */
    public long dirtyFlags = -1L;

    public ActivityHelpBindingImpl(final DataBindingComponent dataBindingComponent, final View root) {
        this(dataBindingComponent, root, ViewDataBinding.mapBindings(dataBindingComponent, root, 7, null, ActivityHelpBindingImpl.sViewsWithIds));
    }

    public ActivityHelpBindingImpl(final DataBindingComponent dataBindingComponent, final View root, final Object[] array) {
        // 1 is the single observed slot, the model; slot 4 holds the included title bar, bound
        // only when present.
        super(dataBindingComponent, root, 1, (Guideline) array[5], (Guideline) array[6]);
        this.rootTitlebar = ((array[4] != null) ? LayoutTitlebarBinding.bind((View) array[4]) : null);
        (this.mboundView0 = (LinearLayout) array[0]).setTag((Object) null);
        (this.mboundView1 = (RelativeLayout) array[1]).setTag((Object) null);
        (this.mboundView2 = (RelativeLayout) array[2]).setTag((Object) null);
        (this.mboundView3 = (RelativeLayout) array[3]).setTag((Object) null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    public final boolean onChangeXmlModel(final HelpXmlModel helpXmlModel, final int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 0x1L;
        }
        return true;
    }

    @Override
    public void executeBindings() {
        final long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final HelpXmlModel xmlModel = this.xmlModel;
        View.OnClickListener onClickListener;
        View.OnClickListener onClickListener2;
        View.OnClickListener onClickListener3 = null;
        // Mask 3 is either bit. With a null model all three listeners are null, which clears any
        // listener left on the rows.
        if ((dirtyFlags & 0x3L) != 0x0L && xmlModel != null) {
            onClickListener = xmlModel.getFeedbackClick();
            onClickListener2 = xmlModel.getVideoClick();
            onClickListener3 = xmlModel.getFaqClick();
        } else {
            onClickListener = null;
            onClickListener2 = null;
        }
        if ((dirtyFlags & 0x3L) != 0x0L) {
            // mboundView1 gets the listener from getFaqClick, mboundView2 the one from
            // getFeedbackClick and mboundView3 the one from getVideoClick.
            this.mboundView1.setOnClickListener(onClickListener3);
            this.mboundView2.setOnClickListener(onClickListener);
            this.mboundView3.setOnClickListener(onClickListener2);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0x0L;
        }
    }

    @Override
    public boolean onFieldChange(final int fieldId, final Object o, final int n) {
        if (fieldId != 0) {
            return false;
        }
        // Slot 0 is the only one; onChangeXmlModel then treats only property id 0 as a change.
        return this.onChangeXmlModel((HelpXmlModel) o, n);
    }

    @Override
    public boolean setVariable(final int n, final Object o) {
        boolean b = true;
        if (1 == n) {
            this.setXmlModel((HelpXmlModel) o);
        } else {
            b = false;
        }
        return b;
    }

    @Override
    public void setXmlModel(final HelpXmlModel xmlModel) {
        // Registering before the assignment moves the change listener from the old model to the
        // new one.
        this.updateRegistration(0, xmlModel);
        this.xmlModel = xmlModel;
        synchronized (this) {
            this.dirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(1);
        super.requestRebind();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Replaces pending bits with 2, which mask 3 covers, so the next pass re-reads the
            // listeners even with no model set.
            this.dirtyFlags = 0x2L;
        }
        this.requestRebind();
    }
}
