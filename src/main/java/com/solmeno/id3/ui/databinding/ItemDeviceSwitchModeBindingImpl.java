/*
 * Keeps a working-mode row in step with a DeviceSwitchModeItemXmlModel: the title goes to the text
 * view, the check icon drawable goes to the image view, showDivider decides whether the divider is
 * shown or gone, and the click listener goes to the root. It keeps a single dirty bit: setModel,
 * onFieldChange and invalidateAll all set bit 1 and request a rebind. executeBindings clears that
 * bit, then re-reads and rewrites everything on every pass. The model itself is not registered;
 * only its three observable fields are, at slots 0 to 2.
 */
package com.solmeno.id3.ui.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.adapters.TextViewBindingAdapter;
import com.solmeno.id3.ui.module.device.xmlmodel.DeviceSwitchModeItemXmlModel;
import com.solmeno.id3.ui.view.UITextView;

/**
 * Binding for a working mode row: the mode's name, the check mark of the chosen one and the divider.
 */
public class ItemDeviceSwitchModeBindingImpl extends ItemDeviceSwitchModeBinding {
    public static final SparseIntArray sViewsWithIds = null;
    public final LinearLayout mboundView0;
    public final UITextView mboundView1;
    public final ImageView mboundView2;
    public final View mboundView3;
    // bit 1: rebind everything (the model, one of its observed fields, or invalidateAll)
    public long mDirtyFlags = -1L;

    public ItemDeviceSwitchModeBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 4 bound views, read back as bindings[0] to bindings[3].
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private ItemDeviceSwitchModeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 local fields, slots 0 to 2, one each for the title, check icon and divider flag as
        // registered in executeBindings.
        super(bindingComponent, root, 3);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (UITextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (View) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // Runs after the field initializer, so the first pass starts with mDirtyFlags at 1 rather
        // than -1.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only variable id 1, the model, is accepted; other ids return false and change nothing.
        if (1 == variableId) {
            setModel((DeviceSwitchModeItemXmlModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setModel(DeviceSwitchModeItemXmlModel model) {
        // Unlike setModel in the other row bindings here, this one does not register the model;
        // only the fields read in executeBindings are watched.
        this.mModel = model;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    // Every observed field of the model (local field ids 0 to the count passed to super) asks for a
    // full rebind.
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            // Neither id is checked: any change marks the row dirty, and returning true tells the
            // framework a rebind is wanted.
            mDirtyFlags |= 1L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The flags are cleared without being read because a single bit leaves nothing to
            // choose; a change during the pass sets the bit again and queues another pass.
            mDirtyFlags = 0L;
        }
        ObservableField<String> titleField = mModel != null ? mModel.getTitle() : null;
        // Each field is registered just before it is read, so slot 0 follows the current model's
        // title field and drops the field of a replaced model.
        updateRegistration(0, titleField);
        String title = titleField != null ? titleField.get() : null;
        ObservableField<Drawable> checkField = mModel != null ? mModel.getCheckIcon() : null;
        updateRegistration(1, checkField);
        Drawable check = checkField != null ? checkField.get() : null;
        ObservableBoolean dividerField = mModel != null ? mModel.getShowDivider() : null;
        updateRegistration(2, dividerField);
        // A missing model or flag counts as false, which hides the divider with GONE so it takes
        // no space.
        boolean divider = dividerField != null ? dividerField.get() : false;
        View.OnClickListener click = mModel != null ? mModel.getItemClick() : null;
        TextViewBindingAdapter.setText(mboundView1, title);
        // A null drawable leaves the image view empty.
        mboundView2.setImageDrawable(check);
        mboundView3.setVisibility(divider ? View.VISIBLE : View.GONE);
        // Set on every pass; with no model the listener is removed.
        mboundView0.setOnClickListener(click);
    }
}
