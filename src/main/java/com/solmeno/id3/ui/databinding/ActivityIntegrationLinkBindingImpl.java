/*
 * Keeps the integration link views in step with an IntegrationLinkXmlModel. setViewModel and
 * observed changes only set bits in mDirtyFlags and request a rebind. executeBindings later takes
 * and clears the bits under the lock, then re-registers the model's visibility and icon fields so
 * that their changes reach onFieldChange. It then writes the icon, the text row visibilities and
 * the button listener; the observed slots are 0 for the model, 1 for visibility and 2 for the
 * icon.
 */
package com.solmeno.id3.ui.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import com.solmeno.id3.ui.module.integration.xmlmodel.IntegrationLinkXmlModel;

/**
 * Binds activity_integration_link: the integration's icon, the text for its type (visibility 1, 2
 * or 3 shows textView1, 2 or 3) and the link button.
 */
public class ActivityIntegrationLinkBindingImpl extends ActivityIntegrationLinkBinding {

    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final ImageView iconImage;

    private long mDirtyFlags = -1;

    public ActivityIntegrationLinkBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six binding slots: 0 the root, 1 the icon, 2 to 4 the text rows and 5 the button. With
        // no id map, every view is located through its binding tag.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private ActivityIntegrationLinkBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observed slots, matching the model, visibility and icon registrations.
        super(bindingComponent, root, 3
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (Button) bindings[5]);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.iconImage = (ImageView) bindings[1];
        this.mboundView0.setTag(null);
        this.iconImage.setTag(null);
        this.textView1.setTag(null);
        this.textView2.setTag(null);
        this.textView3.setTag(null);
        this.actionButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 3 lies past the three slot bits, so it marks a full pass as pending without
            // claiming that any slot changed.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (1 == variableId) {
            setViewModel((IntegrationLinkXmlModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable IntegrationLinkXmlModel model) {
        updateRegistration(0, model);
        this.mViewModel = model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    /**
     * Slot 0 is the model, slots 1 and up its observable fields in the order executeBindings
     * registers them; a change of any of them rebinds the whole layout.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Field id 0 is the whole-object notice that ObservableInt and ObservableField send on
        // set(). A narrower property notice is ignored and returns false, so nothing is rebound.
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Taking and clearing the flags under the lock means a change that arrives mid-pass
            // sets a new bit and schedules another pass instead of being lost; the snapshot itself
            // is not consulted, so each pass rewrites every view.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        IntegrationLinkXmlModel model = mViewModel;
        ObservableInt visibilityField = model != null ? model.getVisibility() : null;
        // Registering on each pass moves the listener if the model now returns a different
        // ObservableInt, and drops it when the model is null.
        updateRegistration(1, visibilityField);
        int visibility = visibilityField != null ? visibilityField.get() : 0;
        ObservableField<Drawable> iconField = model != null ? model.getIcon() : null;
        updateRegistration(2, iconField);
        Drawable icon = iconField != null ? iconField.get() : null;
        View.OnClickListener linkClick = model != null ? model.getLinkClick() : null;
        ImageViewBindingAdapter.setImageDrawable(this.iconImage, icon);
        // Each row compares against its own value, so at most one row is VISIBLE; 0 (no model or
        // no field) or a value such as 4 leaves all three GONE.
        this.textView1.setVisibility((visibility == 1) ? View.VISIBLE : View.GONE);
        this.textView2.setVisibility((visibility == 2) ? View.VISIBLE : View.GONE);
        this.textView3.setVisibility((visibility == 3) ? View.VISIBLE : View.GONE);
        // A null model passes a null listener, which detaches the button's previous one.
        this.actionButton.setOnClickListener(linkClick);
    }
}
