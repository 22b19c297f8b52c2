/*
 * Binds a SceneItemXmlModel to a scene card. The constructor takes fifteen views from the mapped
 * layout array. Each observable the model returns is registered in a numbered slot, so calling set
 * on it marks one bit in mDirtyFlags and requests a rebind. executeBindings copies and clears
 * those bits, then re-reads and re-applies only the view groups whose mask matches. Every mask
 * contains the item bit 4 and the invalidate-all bit 1024, so a new item or invalidateAll
 * refreshes the whole card, while a single field change touches only its own views.
 */
package com.solmeno.id3.ui.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.solmeno.id3.ui.app.ViewBindingAdapterKt;
import com.solmeno.id3.ui.module.home.xmlmodel.SceneItemXmlModel;
import com.solmeno.id3.ui.view.UIShadowLayout;
import com.solmeno.id3.ui.view.UITextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;


public class ItemSceneBindingImpl extends ItemSceneBinding {

    public static final SparseIntArray sViewsWithIds;

    static {
        // Being null, it gives mapBindings no id-only views to look for, so every slot is filled
        // from binding tags.
        sViewsWithIds = null;
    }

    /**
     * Starts with every bit set. invalidateAll in the constructor then narrows it to the single
     * all-fields bit 1024.
     */
    public long mDirtyFlags = -1L;

    /**
     * Slot 0 of the mapped array; after its tag is cleared, no value is ever bound to it.
     */
    public final FrameLayout containerLayout;

    /**
     * Shows the deviceCountText value; nameText shows the same string.
     */
    public final UITextView titleText;

    /**
     * Shows the sceneName value.
     */
    public final UITextView subtitleText;

    /**
     * Shows the drawable from getTimerIcon.
     */
    public final ImageView iconImage;

    /**
     * Visible only while isAddButton reads true, which is the opposite of leftShadow and
     * rightShadow.
     */
    public final UIShadowLayout shadowLayout;

    /**
     * Carries the itemClick listener, which is refreshed only when the item changes or on
     * invalidateAll.
     */
    public final LinearLayout clickLayout;

    /**
     * Carries the settingClick listener, and is INVISIBLE (still taking space) while readOnly
     * reads true.
     */
    public final ImageView deleteImage;

    public final UITextView nameText;

    /**
     * Carries closeClick, and is clickable only while backVisible reads true.
     */
    public final ImageView enabledImage;

    /**
     * Carries the same itemClick listener as clickLayout, but is clickable only while frontVisible
     * reads true.
     */
    public final LinearLayout checkedLayout;

    public ItemSceneBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The array is sized 15, so indexes 0 to 14 exist for the casts in the next constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, null, sViewsWithIds));
    }

    public ItemSceneBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 10 gives the observable slots 0 to 9 that updateRegistration and
        // onFieldChange use.
        super(bindingComponent, root, 10, (ImageView) bindings[6], (UIShadowLayout) bindings[1], (UIShadowLayout) bindings[7], (ImageView) bindings[9], (Button) bindings[5]);
        // Clears the binding tag that mapBindings matched to find this view, now that the view is
        // held in a field.
        this.selectedMark.setTag(null);
        this.leftShadow.setTag(null);
        this.rightShadow.setTag(null);
        this.containerLayout = (FrameLayout) bindings[0];
        this.containerLayout.setTag(null);
        this.titleText = (UITextView) bindings[10];
        this.titleText.setTag(null);
        this.subtitleText = (UITextView) bindings[11];
        this.subtitleText.setTag(null);
        this.iconImage = (ImageView) bindings[12];
        this.iconImage.setTag(null);
        this.shadowLayout = (UIShadowLayout) bindings[13];
        this.shadowLayout.setTag(null);
        this.clickLayout = (LinearLayout) bindings[14];
        this.clickLayout.setTag(null);
        this.deleteImage = (ImageView) bindings[2];
        this.deleteImage.setTag(null);
        this.nameText = (UITextView) bindings[3];
        this.nameText.setTag(null);
        this.enabledImage = (ImageView) bindings[4];
        this.enabledImage.setTag(null);
        this.checkedLayout = (LinearLayout) bindings[8];
        this.checkedLayout.setTag(null);
        this.sceneImage.setTag(null);
        this.actionButton.setTag(null);
        // Links the root view to this binding so the binding can be looked up from the view later.
        setRootTag(root);
        // This must stay last: it sets bit 1024 and requests a rebind, and executeBindings
        // dereferences every view field assigned above.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // This assigns rather than ORs. Bit 1024 alone satisfies every mask in
            // executeBindings, so the next pass recomputes all views. With a null item that pass
            // clears the texts and listeners, hides selectedMark, and leaves deleteImage and the
            // side shadows visible.
            mDirtyFlags = 1024L;
        }
        requestRebind();
    }

    /**
     * Reached through onFieldChange for slot 0, which holds the readOnly observable. Only fieldId
     * 0, the whole-object change that ObservableBoolean and ObservableField send from set, marks
     * bit 1. Any other id returns false and marks nothing.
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
     * Slot 1 holds sceneName and sets bit 2, with the same fieldId 0 rule.
     */
    public final boolean onChangeItemName(ObservableField<String> ItemName, int index) {
        if (index != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 2L;
        }
        return true;
    }

    /**
     * Slot 2 watches the model itself. Only a fieldId 0 (all properties) notification sets bit 4,
     * so a notification for one named property of the model is ignored here.
     */
    public final boolean onChangeItem(SceneItemXmlModel Item, int index) {
        if (index != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 4L;
        }
        return true;
    }

    /**
     * Slot 3 holds deviceCountText and sets bit 8.
     */
    public final boolean onChangeItemSubtitle(ObservableField<String> ItemSubtitle, int index) {
        if (index != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 8L;
        }
        return true;
    }

    /**
     * Slot 4 holds frontVisible and sets bit 16.
     */
    public final boolean onChangeItemCheckedFlag(ObservableBoolean ItemCheckedFlag, int index) {
        if (index != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 16L;
        }
        return true;
    }

    /**
     * Slot 5 holds timerIcon and sets bit 32.
     */
    public final boolean onChangeItemIcon(ObservableField<Drawable> ItemIcon, int index) {
        if (index != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 32L;
        }
        return true;
    }

    /**
     * Slot 6 holds sceneIcon and sets bit 64.
     */
    public final boolean onChangeItemImageUri(ObservableField<Object> ItemImageUri, int index) {
        if (index != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 64L;
        }
        return true;
    }

    /**
     * Slot 7 holds startLoading and sets bit 128.
     */
    public final boolean onChangeItemVisibleFlag(ObservableBoolean ItemVisibleFlag, int index) {
        if (index != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 128L;
        }
        return true;
    }

    /**
     * Slot 8 holds isAddButton and sets bit 256.
     */
    public final boolean onChangeItemHiddenFlag(ObservableBoolean ItemHiddenFlag, int index) {
        if (index != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 256L;
        }
        return true;
    }

    /**
     * Slot 9 holds backVisible and sets bit 512.
     */
    public final boolean onChangeItemEnabledFlag(ObservableBoolean ItemEnabledFlag, int index) {
        if (index != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 512L;
        }
        return true;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Variable id 1 is the only one this binding accepts. Any other id returns false and
        // leaves the binding unchanged, while a value of the wrong type for id 1 throws
        // ClassCastException.
        if (1 == variableId) {
            setItem((SceneItemXmlModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(SceneItemXmlModel Item) {
        // Moves the slot 2 listener from the previous model to this one (or drops it for null)
        // before the field changes. Bit 4 then makes every group in executeBindings re-read from
        // the new model, and requestRebind schedules that pass.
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
            // Any set bit counts, so this returns true from construction until the first
            // executeBindings zeroes the flags.
            if (mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes a listener callback to the handler for its registration slot. The slot numbers
        // match the updateRegistration calls in setItem and executeBindings, and an unknown slot
        // returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeItemSelectedFlag((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeItemName((ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeItem((SceneItemXmlModel) object, fieldId);
            case 3 :
                return onChangeItemSubtitle((ObservableField<String>) object, fieldId);
            case 4 :
                return onChangeItemCheckedFlag((ObservableBoolean) object, fieldId);
            case 5 :
                return onChangeItemIcon((ObservableField<Drawable>) object, fieldId);
            case 6 :
                return onChangeItemImageUri((ObservableField<Object>) object, fieldId);
            case 7 :
                return onChangeItemVisibleFlag((ObservableBoolean) object, fieldId);
            case 8 :
                return onChangeItemHiddenFlag((ObservableBoolean) object, fieldId);
            case 9 :
                return onChangeItemEnabledFlag((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // The flags are copied and zeroed under the lock, so a change arriving while views are
        // updated sets a fresh bit and gets its own pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // The model is read once into a local, so every group in this pass uses the same model.
        SceneItemXmlModel item = this.item;
        int deleteImageVisibility;
        String itemName;
        String itemSubtitle;
        View.OnClickListener itemCheckedListener;
        Drawable itemIcon;
        View.OnClickListener itemDeleteListener;
        int shadowVisibility;
        boolean itemEnabledFlag;
        Object itemImageUri;
        int selectedMarkVisibility;
        int shadowLayoutVisibility;
        View.OnClickListener itemActionListener;
        View.OnClickListener itemEnabledListener;
        boolean itemCheckedFlag;
        // 0x7ff covers bits 0 to 10. If none of them is set, every value takes the defaults in the
        // else branch, and every apply step below is skipped.
        if ((dirtyFlags & 0x7ffL) != 0L) {
            // 0x405 is 1024 | 4 | 1 (invalidate-all, item, readOnly). Each other mask follows the
            // same pattern: 0x404 plus the field's own bit.
            long selectedFlagDirty = dirtyFlags & 0x405L;
            if (selectedFlagDirty != 0L) {
                ObservableBoolean itemSelectedFlag = item != null ? item.getReadOnly() : null;
                // Re-points slot 0 at whatever observable the current model returns, so a later
                // set on it reaches onChangeItemSelectedFlag. A null value removes the
                // registration. The other groups repeat this for their own slots.
                updateRegistration(0, itemSelectedFlag);
                boolean selected = itemSelectedFlag != null ? itemSelectedFlag.get() : false;
                if (selectedFlagDirty != 0L) {
                    dirtyFlags |= selected ? 65536L : 32768L;
                }
                // For example, readOnly true gives INVISIBLE and false gives VISIBLE. With a null
                // model the flag reads false, so the view stays VISIBLE.
                deleteImageVisibility = selected ? View.INVISIBLE : View.VISIBLE;
            } else {
                // This value is never applied, because deleteImage visibility is written only
                // under the same 0x405 mask.
                deleteImageVisibility = 0;
            }
            if ((dirtyFlags & 0x406L) != 0L) {
                ObservableField<String> itemNameField = item != null ? item.getSceneName() : null;
                updateRegistration(1, itemNameField);
                itemName = itemNameField != null ? itemNameField.get() : null;
            } else {
                itemName = null;
            }
            // The mask 0x604 includes backVisible's bit 512, so a backVisible change also
            // re-fetches the startClick and closeClick listeners.
            if ((dirtyFlags & 0x604L) != 0L) {
                ObservableBoolean itemEnabledObservable;
                if (item != null) {
                    itemActionListener = item.getStartClick();
                    itemEnabledListener = item.getCloseClick();
                    itemEnabledObservable = item.getBackVisible();
                } else {
                    itemActionListener = null;
                    itemEnabledObservable = null;
                    itemEnabledListener = null;
                }
                updateRegistration(9, itemEnabledObservable);
                itemEnabledFlag = itemEnabledObservable != null ? itemEnabledObservable.get() : false;
            } else {
                itemActionListener = null;
                itemEnabledFlag = false;
                itemEnabledListener = null;
            }
            // 0x40c is item plus deviceCountText (bit 8).
            if ((dirtyFlags & 0x40cL) != 0L) {
                ObservableField<String> itemSubtitleField = item != null ? item.getDeviceCountText() : null;
                updateRegistration(3, itemSubtitleField);
                itemSubtitle = itemSubtitleField != null ? itemSubtitleField.get() : null;
            } else {
                itemSubtitle = null;
            }
            // 0x414 is item plus frontVisible (bit 16). Here itemClick is fetched alongside the
            // flag that controls checkedLayout's clickability.
            if ((dirtyFlags & 0x414L) != 0L) {
                ObservableBoolean itemCheckedObservable;
                if (item != null) {
                    itemCheckedObservable = item.getFrontVisible();
                    itemCheckedListener = item.getItemClick();
                } else {
                    itemCheckedObservable = null;
                    itemCheckedListener = null;
                }
                updateRegistration(4, itemCheckedObservable);
                itemCheckedFlag = itemCheckedObservable != null ? itemCheckedObservable.get() : false;
            } else {
                itemCheckedFlag = false;
                itemCheckedListener = null;
            }
            // 0x424 is item plus timerIcon (bit 32).
            if ((dirtyFlags & 0x424L) != 0L) {
                ObservableField<Drawable> itemIconField = item != null ? item.getTimerIcon() : null;
                updateRegistration(5, itemIconField);
                itemIcon = itemIconField != null ? itemIconField.get() : null;
            } else {
                itemIcon = null;
            }
            // 0x444 is item plus sceneIcon (bit 64).
            if ((dirtyFlags & 0x444L) != 0L) {
                ObservableField<Object> itemImageUriField = item != null ? item.getSceneIcon() : null;
                updateRegistration(6, itemImageUriField);
                itemImageUri = itemImageUriField != null ? itemImageUriField.get() : null;
            } else {
                itemImageUri = null;
            }
            // 0x484 is item plus startLoading (bit 128).
            long visibleFlagDirty = dirtyFlags & 0x484L;
            if (visibleFlagDirty != 0L) {
                ObservableBoolean itemVisibleFlag = item != null ? item.getStartLoading() : null;
                updateRegistration(7, itemVisibleFlag);
                boolean visible = itemVisibleFlag != null ? itemVisibleFlag.get() : false;
                if (visibleFlagDirty != 0L) {
                    dirtyFlags |= visible ? 262144L : 131072L;
                }
                // For example, startLoading true shows selectedMark, and false or a null model
                // sets it GONE.
                selectedMarkVisibility = !visible ? View.GONE : View.VISIBLE;
            } else {
                selectedMarkVisibility = 0;
            }
            // settingClick has no registration slot, so it is re-read only on bit 4 or 1024.
            // Replacing the listener inside the model does not reach deleteImage until then.
            itemDeleteListener = (dirtyFlags & 0x404L) != 0L && item != null ? item.getSettingClick() : null;
            // 0x504 is item plus isAddButton (bit 256).
            long hiddenFlagDirty = dirtyFlags & 0x504L;
            if (hiddenFlagDirty != 0L) {
                ObservableBoolean itemHiddenFlag = item != null ? item.isAddButton() : null;
                updateRegistration(8, itemHiddenFlag);
                boolean hidden = itemHiddenFlag != null ? itemHiddenFlag.get() : false;
                if (hiddenFlagDirty != 0L) {
                    dirtyFlags |= hidden ? (0x1000L | 16384L) : (0x800L | 8192L);
                }
                shadowVisibility = hidden ? View.GONE : View.VISIBLE;
                // For example, isAddButton true hides both side shadows and shows shadowLayout,
                // and false does the reverse.
                shadowLayoutVisibility = hidden ? View.VISIBLE : View.GONE;
            } else {
                shadowLayoutVisibility = 0;
                shadowVisibility = 0;
            }
        } else {
            // These defaults are never applied, because every apply step below needs a bit inside
            // 0x7ff.
            shadowLayoutVisibility = 0;
            itemEnabledFlag = false;
            itemDeleteListener = null;
            deleteImageVisibility = 0;
            itemName = null;
            itemEnabledListener = null;
            selectedMarkVisibility = 0;
            itemCheckedFlag = false;
            itemIcon = null;
            itemActionListener = null;
            itemSubtitle = null;
            shadowVisibility = 0;
            itemCheckedListener = null;
            itemImageUri = null;
        }
        // Each view update below is guarded by the same mask that computed its value, so views
        // whose inputs did not change are left untouched.
        if ((dirtyFlags & 0x484L) != 0L) {
            this.selectedMark.setVisibility(selectedMarkVisibility);
        }
        if ((dirtyFlags & 0x504L) != 0L) {
            this.leftShadow.setVisibility(shadowVisibility);
            this.rightShadow.setVisibility(shadowVisibility);
            this.shadowLayout.setVisibility(shadowLayoutVisibility);
        }
        if ((dirtyFlags & 0x40cL) != 0L) {
            // Both titleText and nameText receive deviceCountText.
            TextViewBindingAdapter.setText(this.titleText, itemSubtitle);
            TextViewBindingAdapter.setText(this.nameText, itemSubtitle);
        }
        if ((dirtyFlags & 0x406L) != 0L) {
            TextViewBindingAdapter.setText(this.subtitleText, itemName);
        }
        if ((dirtyFlags & 0x424L) != 0L) {
            ImageViewBindingAdapter.setImageDrawable(this.iconImage, itemIcon);
        }
        // itemCheckedListener was fetched under 0x414, which contains every bit of 0x404, so it is
        // current whenever this block runs.
        if ((dirtyFlags & 0x404L) != 0L) {
            this.clickLayout.setOnClickListener(itemCheckedListener);
            this.deleteImage.setOnClickListener(itemDeleteListener);
        }
        if ((dirtyFlags & 0x405L) != 0L) {
            this.deleteImage.setVisibility(deleteImageVisibility);
        }
        if ((dirtyFlags & 0x604L) != 0L) {
            // setOnClick installs the listener and then sets clickable from the flag. When
            // backVisible is false, both views keep their listeners but do not respond to taps.
            ViewBindingAdapter.setOnClick(this.enabledImage, itemEnabledListener, itemEnabledFlag);
            ViewBindingAdapter.setOnClick(this.actionButton, itemActionListener, itemEnabledFlag);
        }
        if ((dirtyFlags & 0x414L) != 0L) {
            // Gives checkedLayout the same itemClick listener as clickLayout, with clickability
            // following frontVisible.
            ViewBindingAdapter.setOnClick(this.checkedLayout, itemCheckedListener, itemCheckedFlag);
        }
        if ((dirtyFlags & 0x444L) != 0L) {
            ImageView view = this.sceneImage;
            // Loads the sceneIcon value through the app's imageUri adapter. A ColorDrawable built
            // from the backgroundColor resource is the third argument, and Boolean.TRUE is the
            // fifth.
            ViewBindingAdapterKt.imageUri(view, itemImageUri,
                    Converters.convertColorToDrawable(ViewDataBinding.getColorFromResource(view, com.acomaxhome.app.acomax.R.color.backgroundColor)), null,
                    Boolean.TRUE, null, null);
        }
    }
}
