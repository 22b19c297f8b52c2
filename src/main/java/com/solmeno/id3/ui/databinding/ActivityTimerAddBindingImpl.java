/*
 * Binds the timer-add layout to a TimerAddXmlModel. The constructor maps the views and calls
 * invalidateAll. setXmlModel and the model's empty-state ObservableBoolean then set bits in
 * mDirtyFlags: 0x1 for the state (local field 0), 0x2 for the model (field 1) and 0x4 for full
 * invalidation. executeBindings turns those bits into emptyHint's visibility and addButton's click
 * listener. mDirtyFlags is only touched under synchronized(this).
 */
package com.solmeno.id3.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.solmeno.id3.ui.module.timer.xmlmodel.TimerAddXmlModel;
import com.solmeno.id3.ui.view.UIShadowLayout;
import com.solmeno.id3.ui.view.UITextView;

import qiu.niorgai.R;
import androidx.databinding.DataBindingComponent;


public class ActivityTimerAddBindingImpl extends ActivityTimerAddBinding  {

    /**
     * Slots 4, 5 and 6 of the 7-slot bindings array are assigned by view id; the super call casts
     * them to NestedScrollView, UIShadowLayout and RecyclerView.
     */
    public static final SparseIntArray VIEWS_WITH_IDS;
    static {
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(R.id.scrollView, 4);
        VIEWS_WITH_IDS.put(com.acomaxhome.app.acomax.R.id.cardView, 5);
        VIEWS_WITH_IDS.put(com.acomaxhome.app.acomax.R.id.recyclerView, 6);
    }
    // views
    public final android.widget.LinearLayout rootLayout;
    public final com.solmeno.id3.ui.databinding.LayoutTitlebarBinding titlebar;
    public final UITextView emptyHint;
    public final Button addButton;

    public ActivityTimerAddBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, VIEWS_WITH_IDS));
    }
    public ActivityTimerAddBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields can be observed: the empty-state boolean as 0 and the model as 1.
        super(bindingComponent, root, 2
            , (com.solmeno.id3.ui.view.UIShadowLayout) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (androidx.core.widget.NestedScrollView) bindings[4]
            );
        // The included title bar is bound only when slot 3 holds a view; otherwise titlebar is
        // null.
        this.titlebar = (bindings[3] != null) ? com.solmeno.id3.ui.databinding.LayoutTitlebarBinding.bind((android.view.View) bindings[3]) : null;
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.emptyHint = (UITextView) bindings[1];
        this.emptyHint.setTag(null);
        this.addButton = (Button) bindings[2];
        this.addButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is in both masks used by executeBindings, so the next pass rewrites both the
                // hint and the button.
                mDirtyFlags = 0x4L;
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
        // Only variable id 1 is handled; any other id returns false to tell the caller it was not
        // applied.
        if (1 == variableId) {
            setXmlModel((com.solmeno.id3.ui.module.timer.xmlmodel.TimerAddXmlModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setXmlModel(com.solmeno.id3.ui.module.timer.xmlmodel.TimerAddXmlModel XmlModel) {
        // Registering the model as local field 1 routes its change notifications to onFieldChange
        // case 1 in place of any earlier model.
        updateRegistration(1, XmlModel);
        this.xmlModel = XmlModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeEmptyState((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeXmlModel((com.solmeno.id3.ui.module.timer.xmlmodel.TimerAddXmlModel) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeXmlModel(com.solmeno.id3.ui.module.timer.xmlmodel.TimerAddXmlModel XmlModel, int fieldId) {
        // Only fieldId 0, the whole-object notification, marks the model dirty; any other property
        // id returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeEmptyState(androidx.databinding.ObservableBoolean emptyState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // 0x1 falls only in the emptyHint mask (0x7), not the button mask (0x6), so a
                    // state change leaves the listener alone.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Snapshot and clear under the lock, so a change arriving during the pass sets a fresh
            // bit for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        com.solmeno.id3.ui.module.timer.xmlmodel.TimerAddXmlModel xmlModel = this.xmlModel;
        long emptyStateDirty = dirtyFlags & 0x7L;
        android.view.View.OnClickListener xmlModelOnClickListener = null;
        int emptyHintVisibility = 0;

        if (emptyStateDirty != 0L) {
                androidx.databinding.ObservableBoolean emptyState;
                if (xmlModel != null) {
                    emptyState = xmlModel.getEmptyState();
                }
                else {
                    emptyState = null;
                }
            // Registered even when null, so only the current model's boolean stays observed as
            // field 0.
            updateRegistration(0, emptyState);

                boolean emptyStateGet = (emptyState != null) ? emptyState.get() : false;
            if(emptyStateDirty != 0L) {
                if(emptyStateGet) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }

                // Visibility stays 0 (View.VISIBLE) while the state is true, and becomes GONE when
                // it is false or there is no model. Example: dirty 0x1 with the state now false
                // hides the hint and leaves the button untouched.
                if (!emptyStateGet) {
                    emptyHintVisibility = android.view.View.GONE;
                }
                // The listener is fetched only when the model changed or everything was
                // invalidated, and only from a non-null model.
                if ((dirtyFlags & 0x6L) != 0L && xmlModel != null) {
                    xmlModelOnClickListener = xmlModel.getAddClickListener();
                }
        }
        if ((dirtyFlags & 0x7L) != 0L) {
                emptyHint.setVisibility(emptyHintVisibility);
        }
        // With a null model the button's click listener is cleared.
        if ((dirtyFlags & 0x6L) != 0L) {
                addButton.setOnClickListener(xmlModelOnClickListener);
        }
    }

    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
