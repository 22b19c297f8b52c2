/*
 * Binds one Wi-Fi list row to a WifiItemXmlModel. The title goes to titleText, the icon drawable
 * to iconImage, showDivider to the divider's visibility and the item click to itemLayout. Slots 0
 * to 3 hold the model, title, icon and showDivider, with dirty bits 0x1, 0x2, 0x4 and 0x8; 0x10
 * means full rebind. executeBindings rereads a value only when its own bit, the model bit or 0x10
 * is set, then writes just those views.
 */
package com.solmeno.id3.ui.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.solmeno.id3.ui.module.hub.xmlmodel.WifiItemXmlModel;
import com.solmeno.id3.ui.view.UITextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;


public class ItemWifiBindingImpl extends ItemWifiBinding {

    public static final SparseIntArray sViewsWithIds = null;
    /**
     * The -1 start value is replaced by 0x10 when the constructor calls invalidateAll.
     */
    public long mDirtyFlags = -1L;
    // views
    public final FrameLayout rootLayout;
    public final LinearLayout itemLayout;
    public final UITextView titleText;
    public final ImageView iconImage;
    public final View divider;

    public ItemWifiBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Collects five tagged views, indexes 0 to 4, for the main constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    // 0x10 is the "bind everything" flag
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    /**
     * Slot 0 handler: unlike the other rows, the model uses bit 0x1, which every mask (0x11, 0x13,
     * 0x15, 0x19) includes.
     */
    public final boolean onChangeModel(WifiItemXmlModel Model, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 3, showDivider: 0x8 is selected only by mask 0x19, which updates the divider's
     * visibility.
     */
    public final boolean onChangeEnabledState(ObservableBoolean ModelShowDivider, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 1, title: 0x2 is selected only by mask 0x13.
     */
    public final boolean onChangeTitle(ObservableField<String> ModelTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 2, icon: 0x4 is selected only by mask 0x15.
     */
    public final boolean onChangeIcon(ObservableField<Drawable> ModelIcon, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Registers the model in slot 0 and marks 0x1, so every binding refreshes on the next pass.
     */
    public void setModel(WifiItemXmlModel Model) {
        updateRegistration(0, Model);
        this.mModel = Model;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Takes and clears the bits under the lock; changes arriving during the pass set new
            // bits for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        WifiItemXmlModel Model = mModel;
        String ModelTitleGet;
        Drawable ModelIconGet;
        int dividerVisibility;
        View.OnClickListener ModelItemClick;

        if ((dirtyFlags & 0x1fL) != 0L) {
            if ((dirtyFlags & 0x13L) != 0L) {
                ObservableField<String> ModelTitle;
                if (Model != null) {
                    ModelTitle = Model.getTitle();
                } else {
                    ModelTitle = null;
                }
                updateRegistration(1, ModelTitle);
                if (ModelTitle != null) {
                    ModelTitleGet = ModelTitle.get();
                } else {
                    ModelTitleGet = null;
                }
            } else {
                ModelTitleGet = null;
            }
            // The item click is a plain getter, so it is refetched only on a model change or a
            // full rebind.
            if ((dirtyFlags & 0x11L) != 0L && Model != null) {
                ModelItemClick = Model.getItemClick();
            } else {
                ModelItemClick = null;
            }
            if ((dirtyFlags & 0x15L) != 0L) {
                ObservableField<Drawable> ModelIcon;
                if (Model != null) {
                    ModelIcon = Model.getIcon();
                } else {
                    ModelIcon = null;
                }
                updateRegistration(2, ModelIcon);
                if (ModelIcon != null) {
                    ModelIconGet = ModelIcon.get();
                } else {
                    ModelIconGet = null;
                }
            } else {
                ModelIconGet = null;
            }
            long showDividerDirty = dirtyFlags & 0x19L;
            if (showDividerDirty != 0L) {
                ObservableBoolean ModelShowDivider = Model != null ? Model.getShowDivider() : null;
                updateRegistration(3, ModelShowDivider);
                boolean showDivider;
                if (ModelShowDivider != null) {
                    showDivider = ModelShowDivider.get();
                } else {
                    showDivider = false;
                }
                if (showDividerDirty != 0L) {
                    // Example: showDivider true gives a VISIBLE divider; false, a null model or a
                    // null observable gives GONE.
                    dirtyFlags |= showDivider ? 0x40L : 0x20L;
                }
                dividerVisibility = showDivider ? View.VISIBLE : View.GONE;
            } else {
                dividerVisibility = 0;
            }
        } else {
            ModelItemClick = null;
            ModelTitleGet = null;
            ModelIconGet = null;
            dividerVisibility = 0;
        }
        // batch finished
        if ((dirtyFlags & 0x11L) != 0L) {
            // With a null model the handler is null, which clears any previous click handler.
            this.itemLayout.setOnClickListener(ModelItemClick);
        }
        if ((dirtyFlags & 0x13L) != 0L) {
            TextViewBindingAdapter.setText(this.titleText, ModelTitleGet);
        }
        if ((dirtyFlags & 0x15L) != 0L) {
            // A null icon clears the image.
            ImageViewBindingAdapter.setImageDrawable(this.iconImage, ModelIconGet);
        }
        if ((dirtyFlags & 0x19L) != 0L) {
            this.divider.setVisibility(dividerVisibility);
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
        // Routes slots 0 to 3 to the model, title, icon and showDivider handlers; other slots
        // return false.
        switch (localFieldId) {
            case 0:
                return onChangeModel((WifiItemXmlModel) object, fieldId);
            case 1:
                return onChangeTitle((ObservableField) object, fieldId);
            case 2:
                return onChangeIcon((ObservableField) object, fieldId);
            case 3:
                return onChangeEnabledState((ObservableBoolean) object, fieldId);
            default:
                return false;
        }
    }

    public ItemWifiBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four observable slots; the base class receives no views.
        super(bindingComponent, root, 4);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.itemLayout = (LinearLayout) bindings[1];
        this.itemLayout.setTag(null);
        this.titleText = (UITextView) bindings[2];
        this.titleText.setTag(null);
        this.iconImage = (ImageView) bindings[3];
        this.iconImage.setTag(null);
        this.divider = (View) bindings[4];
        this.divider.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 1 is accepted; any other id returns false.
        if (1 == variableId) {
            setModel((WifiItemXmlModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
