/*
 * Binds a SceneSettingItemXmlModel to a list row using the same dirty-bit scheme. Eight observable
 * slots plus the model itself set bits in mDirtyFlags, and executeBindings clears them and updates
 * only the views whose mask matches. Each mask is 0x104 (invalidate-all bit 256 plus item bit 4)
 * plus the field's own bit, so a new model refreshes the whole row. Beyond text and image values,
 * three flags drive the row's state: selectedFlag hides the edit and delete icons, visibleFlag
 * picks the delete icon's drawable, and enabledFlag shows the divider.
 */
package com.solmeno.id3.ui.databinding;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.solmeno.id3.ui.app.ViewBindingAdapterKt;
import com.solmeno.id3.ui.module.scene.xmlmodel.SceneSettingItemXmlModel;
import com.solmeno.id3.ui.view.UITextView;

import qiu.niorgai.R;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;


public class ItemTimeManageBindingImpl extends ItemTimeManageBinding {

    public static final SparseIntArray sViewsWithIds;

    static {
        // Maps the container id to slot 8, so mapBindings finds that view by id rather than by a
        // binding tag. That view goes to the base constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.container, 8);
    }

    /**
     * Starts with every bit set. invalidateAll in the constructor then narrows it to bit 8 (256).
     */
    public long mDirtyFlags = -1L;

    public final LinearLayout container;

    public final ImageView iconImage;

    public final UITextView statusText;

    public final ImageView editIcon;

    public final ImageView deleteIcon;

    public final View divider;

    public ItemTimeManageBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The array is sized 9, covering slots 0 to 7 from tags and slot 8 from the id map.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }

    public ItemTimeManageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 8 gives observable slots 0 to 7. Three mapped views, slots 8, 3
        // and 2, go to the base class.
        super(bindingComponent, root, 8, (LinearLayout) bindings[8], (UITextView) bindings[3], (UITextView) bindings[2]);
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        this.iconImage = (ImageView) bindings[1];
        this.iconImage.setTag(null);
        this.statusText = (UITextView) bindings[4];
        this.statusText.setTag(null);
        this.editIcon = (ImageView) bindings[5];
        this.editIcon.setTag(null);
        this.deleteIcon = (ImageView) bindings[6];
        this.deleteIcon.setTag(null);
        this.divider = (View) bindings[7];
        this.divider.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        setRootTag(root);
        // This must come after every view field is assigned, because the requested rebind reads
        // them all.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // Bit 256 alone matches every mask in executeBindings, so the next pass recomputes the
            // whole row.
            mDirtyFlags = 256L;
        }
        requestRebind();
    }

    /**
     * Slot 0 holds selectedFlag and sets bit 1. As in every handler here, only fieldId 0 (a
     * whole-object change) counts, and any other id returns false.
     */
    public final boolean onChangeItemSelectedFlag(ObservableBoolean ItemSelectedFlag, int index) {
        if (index != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 1L;
        }
        return true;
    }

    /**
     * Slot 1 holds title and sets bit 2.
     */
    public final boolean onChangeItemTitle(ObservableField<String> ItemTitle, int index) {
        if (index != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 2L;
        }
        return true;
    }

    /**
     * Slot 2 watches the model itself and sets bit 4. A notification for a single named property
     * of the model is ignored.
     */
    public final boolean onChangeItem(SceneSettingItemXmlModel Item, int index) {
        if (index != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 4L;
        }
        return true;
    }

    /**
     * Slot 3 holds visibleFlag and sets bit 8.
     */
    public final boolean onChangeItemVisibleFlag(ObservableBoolean ItemVisibleFlag, int index) {
        if (index != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 8L;
        }
        return true;
    }

    /**
     * Slot 4 holds enabledFlag and sets bit 16.
     */
    public final boolean onChangeItemEnabledFlag(ObservableBoolean ItemEnabledFlag, int index) {
        if (index != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 16L;
        }
        return true;
    }

    /**
     * Slot 5 holds iconUri and sets bit 32.
     */
    public final boolean onChangeItemIconUri(ObservableField<Object> ItemIconUri, int index) {
        if (index != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 32L;
        }
        return true;
    }

    /**
     * Slot 6 holds subtitle and sets bit 64.
     */
    public final boolean onChangeItemSubtitle(ObservableField<String> ItemSubtitle, int index) {
        if (index != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 64L;
        }
        return true;
    }

    /**
     * Slot 7 holds description and sets bit 128.
     */
    public final boolean onChangeItemDescription(ObservableField<String> ItemDescription, int index) {
        if (index != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 128L;
        }
        return true;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Variable id 1 is the only one accepted. Any other id returns false, and a wrong type for
        // id 1 throws ClassCastException.
        if (1 == variableId) {
            setItem((SceneSettingItemXmlModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(SceneSettingItemXmlModel Item) {
        // Re-registers slot 2 on the new model (or clears it for null) before the field changes.
        // Bit 4 then forces every group to re-read.
        updateRegistration(2, Item);
        this.item = Item;
        synchronized(this) {
            mDirtyFlags |= 4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, so this returns true until executeBindings zeroes the
            // flags.
            if (mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes a listener callback to its handler by registration slot. Slots not listed return
        // false.
        switch (localFieldId) {
            case 0 :
                return onChangeItemSelectedFlag((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeItemTitle((ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeItem((SceneSettingItemXmlModel) object, fieldId);
            case 3 :
                return onChangeItemVisibleFlag((ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeItemEnabledFlag((ObservableBoolean) object, fieldId);
            case 5 :
                return onChangeItemIconUri((ObservableField<Object>) object, fieldId);
            case 6 :
                return onChangeItemSubtitle((ObservableField<String>) object, fieldId);
            case 7 :
                return onChangeItemDescription((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // The flags are copied and cleared under the lock, so changes arriving mid-pass set new
        // bits and trigger another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        SceneSettingItemXmlModel item = this.item;
        View.OnClickListener itemEditListener;
        View.OnClickListener itemDeleteListener;
        String itemSubtitle;
        Object itemIconUri;
        String itemTitle;
        int actionVisibility;
        Drawable deleteIconDrawable;
        String itemDescription;
        int dividerVisibility;
        // 0x1ff covers bits 0 to 8. If none is set, all values take the else defaults and no view
        // is touched.
        if ((dirtyFlags & 0x1ffL) != 0L) {
            // 0x105 is 1024's counterpart here: invalidate-all 256, item 4 and selectedFlag 1.
            long selectedFlagDirty = dirtyFlags & 0x105L;
            // The divider defaults to GONE before any branch, so it stays hidden unless
            // enabledFlag reads true. This includes the case of a null model or a null flag.
            dividerVisibility = View.GONE;
            if (selectedFlagDirty != 0L) {
                ObservableBoolean itemSelectedFlag = item != null ? item.getSelectedFlag() : null;
                updateRegistration(0, itemSelectedFlag);
                boolean selected = itemSelectedFlag != null ? itemSelectedFlag.get() : false;
                if (selectedFlagDirty != 0L) {
                    dirtyFlags |= selected ? 1024L : 512L;
                }
                // For example, selectedFlag true hides both the edit and delete icons, and false
                // or null shows them.
                actionVisibility = selected ? View.GONE : View.VISIBLE;
            } else {
                actionVisibility = 0;
            }
            if ((dirtyFlags & 0x106L) != 0L) {
                ObservableField<String> itemTitleField = item != null ? item.getTitle() : null;
                updateRegistration(1, itemTitleField);
                itemTitle = itemTitleField != null ? itemTitleField.get() : null;
            } else {
                itemTitle = null;
            }
            long visibleFlagDirty = dirtyFlags & 0x10cL;
            if (visibleFlagDirty != 0L) {
                ObservableBoolean itemVisibleFlag = item != null ? item.getVisibleFlag() : null;
                updateRegistration(3, itemVisibleFlag);
                boolean visible = itemVisibleFlag != null ? itemVisibleFlag.get() : false;
                if (visibleFlagDirty != 0L) {
                    dirtyFlags |= visible ? 16384L : 8192L;
                }
                // Uses deleteIcon's own context so the selector resolves against its theme.
                // visibleFlag true picks scene_dev_ok_selector, while false or null picks
                // ic_close_selector.
                deleteIconDrawable = ContextCompat.getDrawable(this.deleteIcon.getContext(),
                        visible ? com.acomaxhome.app.acomax.R.drawable.scene_dev_ok_selector
                        : com.acomaxhome.app.acomax.R.drawable.ic_close_selector);
            } else {
                deleteIconDrawable = null;
            }
            long enabledFlagDirty = dirtyFlags & 0x114L;
            if (enabledFlagDirty != 0L) {
                ObservableBoolean itemEnabledFlag = item != null ? item.getEnabledFlag() : null;
                updateRegistration(4, itemEnabledFlag);
                boolean enabled = itemEnabledFlag != null ? itemEnabledFlag.get() : false;
                if (enabledFlagDirty != 0L) {
                    dirtyFlags |= enabled ? 4096L : 2048L;
                }
                // Only a true enabledFlag makes the divider VISIBLE; otherwise it keeps the GONE
                // default.
                if (enabled) {
                    dividerVisibility = View.VISIBLE;
                }
            } else {
                // This value is never applied, because the divider is written only under the same
                // 0x114 mask.
                dividerVisibility = 0;
            }
            if ((dirtyFlags & 0x124L) != 0L) {
                ObservableField<Object> itemIconUriField = item != null ? item.getIconUri() : null;
                updateRegistration(5, itemIconUriField);
                itemIconUri = itemIconUriField != null ? itemIconUriField.get() : null;
            } else {
                itemIconUri = null;
            }
            // The edit and delete listeners are plain getters with no registration slot, so they
            // refresh only on bit 4 or 256.
            if ((dirtyFlags & 0x104L) != 0L && item != null) {
                itemEditListener = item.getEditListener();
                itemDeleteListener = item.getDeleteListener();
            } else {
                itemEditListener = null;
                itemDeleteListener = null;
            }
            if ((dirtyFlags & 0x144L) != 0L) {
                ObservableField<String> itemSubtitleField = item != null ? item.getSubtitle() : null;
                updateRegistration(6, itemSubtitleField);
                itemSubtitle = itemSubtitleField != null ? itemSubtitleField.get() : null;
            } else {
                itemSubtitle = null;
            }
            if ((dirtyFlags & 0x184L) != 0L) {
                ObservableField<String> itemDescriptionField = item != null ? item.getDescription() : null;
                updateRegistration(7, itemDescriptionField);
                itemDescription = itemDescriptionField != null ? itemDescriptionField.get() : null;
            } else {
                itemDescription = null;
            }
        } else {
            dividerVisibility = 0;
            deleteIconDrawable = null;
            actionVisibility = 0;
            itemDescription = null;
            itemTitle = null;
            itemSubtitle = null;
            itemEditListener = null;
            itemDeleteListener = null;
            itemIconUri = null;
        }
        if ((dirtyFlags & 0x124L) != 0L) {
            ImageView view = this.iconImage;
            // Wraps the backgroundColor resource color in a ColorDrawable, which is passed to
            // imageUri as its third argument.
            ColorDrawable placeholder = Converters.convertColorToDrawable(ViewDataBinding.getColorFromResource(view, com.acomaxhome.app.acomax.R.color.backgroundColor));
            Boolean enabled = Boolean.TRUE;
            // The last argument is the corner_radius_pic_small dimension, read as a float in
            // pixels from iconImage's resources.
            ViewBindingAdapterKt.imageUri(view, itemIconUri, placeholder, null, enabled, enabled,
                    this.iconImage.getResources().getDimension(com.acomaxhome.app.acomax.R.dimen.corner_radius_pic_small));
        }
        if ((dirtyFlags & 0x184L) != 0L) {
            TextViewBindingAdapter.setText(this.statusText, itemDescription);
        }
        if ((dirtyFlags & 0x104L) != 0L) {
            this.editIcon.setOnClickListener(itemEditListener);
            this.deleteIcon.setOnClickListener(itemDeleteListener);
        }
        // Both icons share one visibility value, so they are always shown or hidden together.
        if ((dirtyFlags & 0x105L) != 0L) {
            this.editIcon.setVisibility(actionVisibility);
            this.deleteIcon.setVisibility(actionVisibility);
        }
        if ((dirtyFlags & 0x10cL) != 0L) {
            // The delete icon's drawable is replaced only when visibleFlag, the model or
            // invalidate-all bits are set. Tapping it does not change it by itself.
            ImageViewBindingAdapter.setImageDrawable(this.deleteIcon, deleteIconDrawable);
        }
        if ((dirtyFlags & 0x114L) != 0L) {
            this.divider.setVisibility(dividerVisibility);
        }
        if ((dirtyFlags & 0x106L) != 0L) {
            // titleText and subtitleText are inherited from the base binding and were untagged in
            // the constructor.
            TextViewBindingAdapter.setText(this.titleText, itemTitle);
        }
        if ((dirtyFlags & 0x144L) != 0L) {
            TextViewBindingAdapter.setText(this.subtitleText, itemSubtitle);
        }
    }
}
