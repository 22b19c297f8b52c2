/*
 * Binds a room-settings screen to a RoomSettingXmlModel: a name label, a room icon image, four
 * click listeners and the visibility of a text and two button cards. The model and its three
 * observables (icon, name, visible) sit in local slots 1, 0, 2 and 3. Each change sets its own bit
 * in mDirtyFlags under the object lock before a rebind is requested. executeBindings takes and
 * clears the bits, recomputes only the values whose masks overlap them, re-registers the
 * observables it read, then writes the matching views. The constructor clears view tags and calls
 * invalidateAll so the first pass fills every view.
 */
package com.solmeno.id3.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import qiu.niorgai.R;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;


public class ActivityRoomSettingBindingImpl extends ActivityRoomSettingBinding  {

    /**
     * Slots for views found by id: scroll view 11, list 12; slots 0 to 10 come from tagged views.
     */
    public static final SparseIntArray sViewIds;
    static {
        sViewIds = new SparseIntArray();
        sViewIds.put(R.id.scrollView, 11);
        sViewIds.put(com.acomaxhome.app.acomax.R.id.recyclerView, 12);
    }
    // views
    public final android.widget.FrameLayout frameLayout;
    public final com.solmeno.id3.ui.databinding.LayoutTitlebarBinding layoutTitlebar;
    public final android.widget.LinearLayout linearLayoutFirst;
    public final com.solmeno.id3.ui.view.UITextView firstText;
    public final android.widget.LinearLayout linearLayoutSecond;
    public final android.widget.ImageView imageView;
    public final com.solmeno.id3.ui.view.UITextView secondText;
    public final com.solmeno.id3.ui.view.UIShadowLayout shadowLayoutFirst;
    public final android.widget.Button firstButton;
    public final com.solmeno.id3.ui.view.UIShadowLayout shadowLayoutSecond;
    public final android.widget.Button secondButton;

    public ActivityRoomSettingBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 13 slots: root 0, the nine bound views 1 to 9, title bar include 10, scroll view 11,
        // list 12.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, null, sViewIds));
    }
    public ActivityRoomSettingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 observable slots: icon 0, model 1, name 2, visible 3.
        super(bindingComponent, root, 4
            , (androidx.recyclerview.widget.RecyclerView) bindings[12]
            , (androidx.core.widget.NestedScrollView) bindings[11]
            );
        this.frameLayout = (android.widget.FrameLayout) bindings[0];
        this.frameLayout.setTag(null);
        // Null when the include is absent.
        this.layoutTitlebar = (bindings [10] != null) ? com.solmeno.id3.ui.databinding.LayoutTitlebarBinding.bind((View) bindings[10]) : null;
        this.linearLayoutFirst = (android.widget.LinearLayout) bindings[1];
        this.linearLayoutFirst.setTag(null);
        this.firstText = (com.solmeno.id3.ui.view.UITextView) bindings[2];
        this.firstText.setTag(null);
        this.linearLayoutSecond = (android.widget.LinearLayout) bindings[3];
        this.linearLayoutSecond.setTag(null);
        this.imageView = (android.widget.ImageView) bindings[4];
        this.imageView.setTag(null);
        this.secondText = (com.solmeno.id3.ui.view.UITextView) bindings[5];
        this.secondText.setTag(null);
        this.shadowLayoutFirst = (com.solmeno.id3.ui.view.UIShadowLayout) bindings[6];
        this.shadowLayoutFirst.setTag(null);
        this.firstButton = (android.widget.Button) bindings[7];
        this.firstButton.setTag(null);
        this.shadowLayoutSecond = (com.solmeno.id3.ui.view.UIShadowLayout) bindings[8];
        this.shadowLayoutSecond.setTag(null);
        this.secondButton = (android.widget.Button) bindings[9];
        this.secondButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Bit 4 (0x10) is in every mask below (0x12, 0x1a, 0x13, 0x16), so the next pass
                // rewrites listeners, label, image and visibility.
                mDirtyFlags = 0x10L;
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
        // Only id 1 is handled, the same id setModel passes to notifyPropertyChanged; the value
        // must be a RoomSettingXmlModel or null.
        if (1 == variableId) {
            setModel((com.solmeno.id3.ui.module.room.xmlmodel.RoomSettingXmlModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(com.solmeno.id3.ui.module.room.xmlmodel.RoomSettingXmlModel RoomSettingModel) {
        // Slot 1 listens to the model itself; a null model drops the earlier listener.
        updateRegistration(1, RoomSettingModel);
        this.roomSettingModel = RoomSettingModel;
        synchronized(this) {
            // Bit 1 (0x2) is in all four masks, so swapping the model refreshes every bound view.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes by slot: 0 icon, 1 model, 2 name, 3 visible; any other slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeFieldObject((androidx.databinding.ObservableField<java.lang.Object>) object, fieldId);
            case 1 :
                return onChangeModel((com.solmeno.id3.ui.module.room.xmlmodel.RoomSettingXmlModel) object, fieldId);
            case 2 :
                return onChangeLabel((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeVisibleFlag((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeFieldObject(androidx.databinding.ObservableField<java.lang.Object> ModelIcon, int fieldId) {
        // Only fieldId 0 (a whole-object change) sets bit 0; other property ids return false and
        // cause no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeModel(com.solmeno.id3.ui.module.room.xmlmodel.RoomSettingXmlModel RoomSettingModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Listener getters are read only under mask 0x12, so a whole-object model
                    // notification, setModel or invalidateAll are the only paths that refresh the
                    // click handlers.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeLabel(androidx.databinding.ObservableField<java.lang.String> RoomSettingModelName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 2 (0x4) is only in mask 0x16, so a name change touches only the label.
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeVisibleFlag(androidx.databinding.ObservableBoolean RoomSettingModelVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 3 (0x8) is only in mask 0x1a, so a visibility change touches only the
                    // three hidden or shown views.
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copy and zero under the lock, so changes made during this pass queue a new one instead
        // of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Defaults decide the null-model case: listeners null, label null, icon null and
        // visibility 0, which equals View.VISIBLE.
        int VisibleFieldRoomSettingVisibleViewGONEViewVISIBLE = 0;
        java.lang.Object ModelIconGet = null;
        androidx.databinding.ObservableField<java.lang.Object> ModelIcon = null;
        android.view.View.OnClickListener ModelNameClickAndroidViewViewOnClickListener = null;
        androidx.databinding.ObservableBoolean RoomSettingModelVisible = null;
        java.lang.String LabelFieldContent = null;
        android.view.View.OnClickListener ModelAddDeviceClickAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener ModelIconClickAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener ModelDeleteClickAndroidViewViewOnClickListener = null;
        androidx.databinding.ObservableField<java.lang.String> RoomSettingModelName = null;
        com.solmeno.id3.ui.module.room.xmlmodel.RoomSettingXmlModel RoomSettingModel = this.roomSettingModel;

        // 0x1f is any of bits 0 to 4.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x12 = model and invalidate-all: listeners are plain getters, not observables, so no
            // field change alone re-reads them.
            if ((dirtyFlags & 0x12L) != 0) {

                    if (RoomSettingModel != null) {
                        // read RoomSettingModel.nameClick
                        ModelNameClickAndroidViewViewOnClickListener = RoomSettingModel.getNameClick();
                        // read RoomSettingModel.addDeviceClick
                        ModelAddDeviceClickAndroidViewViewOnClickListener = RoomSettingModel.getAddDeviceClick();
                        // read RoomSettingModel.iconClick
                        ModelIconClickAndroidViewViewOnClickListener = RoomSettingModel.getIconClick();
                        // read RoomSettingModel.deleteClick
                        ModelDeleteClickAndroidViewViewOnClickListener = RoomSettingModel.getDeleteClick();
                    }
            }
            // 0x1a = model, visible and invalidate-all bits.
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (RoomSettingModel != null) {
                        // read RoomSettingModel.visible
                        RoomSettingModelVisible = RoomSettingModel.getVisible();
                    }
                    // Moves slot 3's listener to whatever visible observable the model now
                    // returns; null unregisters.
                    updateRegistration(3, RoomSettingModelVisible);
                    // Starts false, so a null model or null observable ends up VISIBLE.
                    Boolean RoomSettingModelVisibleGet = false;
                    if ((dirtyFlags & 0x1aL) != 0) {
                        if (RoomSettingModelVisible != null) {
                            // read RoomSettingModel.visible.get()
                            RoomSettingModelVisibleGet = RoomSettingModelVisible.get();
                        }
                        // Records the branch taken as bit 6 (true) or bit 5 (false) in the local
                        // copy only; mDirtyFlags is not changed.
                        if((dirtyFlags & 0x1aL) != 0) {
                            if(RoomSettingModelVisibleGet) {
                                    dirtyFlags |= 0x40L;
                            }
                            else {
                                    dirtyFlags |= 0x20L;
                            }
                        }



                        // read RoomSettingModel.visible.get() ? View.GONE : View.VISIBLE
                        VisibleFieldRoomSettingVisibleViewGONEViewVISIBLE = ((RoomSettingModelVisibleGet) ? (View.GONE) : (View.VISIBLE));
                }
            }
            // 0x13 = icon, model and invalidate-all bits.
            if ((dirtyFlags & 0x13L) != 0) {

                    if (RoomSettingModel != null) {
                        // read RoomSettingModel.icon
                        ModelIcon = RoomSettingModel.getIcon();
                    }
                    // Slot 0 follows the current icon observable; its value is passed to imageUri
                    // as an Object, without a cast.
                    updateRegistration(0, ModelIcon);


                    if (ModelIcon != null) {
                        // read RoomSettingModel.icon.get()
                        ModelIconGet = ModelIcon.get();
                    }
            }
            // 0x16 = name, model and invalidate-all bits.
            if ((dirtyFlags & 0x16L) != 0) {

                    if (RoomSettingModel != null) {
                        // read RoomSettingModel.name
                        RoomSettingModelName = RoomSettingModel.getName();
                    }
                    // Slot 2 follows the current name observable.
                    updateRegistration(2, RoomSettingModelName);


                    if (RoomSettingModelName != null) {
                        // read RoomSettingModel.name.get()
                        LabelFieldContent = RoomSettingModelName.get();
                    }
            }
        }
        // A null listener from a null model replaces any earlier click handler on these four
        // views.
        if ((dirtyFlags & 0x12L) != 0) {
            this.linearLayoutFirst.setOnClickListener(ModelNameClickAndroidViewViewOnClickListener);
            this.linearLayoutSecond.setOnClickListener(ModelIconClickAndroidViewViewOnClickListener);
            this.firstButton.setOnClickListener(ModelAddDeviceClickAndroidViewViewOnClickListener);
            this.secondButton.setOnClickListener(ModelDeleteClickAndroidViewViewOnClickListener);
        }
        // Example: a name change sets 0x4; 0x4 & 0x16 is nonzero while 0x4 & 0x12, 0x13 and 0x1a
        // are 0, so only firstText is rewritten.
        if ((dirtyFlags & 0x16L) != 0) {
            TextViewBindingAdapter.setText(this.firstText, LabelFieldContent);
        }
        if ((dirtyFlags & 0x13L) != 0) {
            // The corner radius is read from a dimension resource each time the image is rebound.
            com.solmeno.id3.ui.app.ViewBindingAdapterKt.imageUri(this.imageView, ModelIconGet, null, null, true, true, this.imageView.getResources().getDimension(com.acomaxhome.app.acomax.R.dimen.corner_radius_pic_small));
        }
        // One computed value is applied to all three views, so they always share the same
        // visibility.
        if ((dirtyFlags & 0x1aL) != 0) {
            this.secondText.setVisibility(VisibleFieldRoomSettingVisibleViewGONEViewVISIBLE);
            this.shadowLayoutFirst.setVisibility(VisibleFieldRoomSettingVisibleViewGONEViewVISIBLE);
            this.shadowLayoutSecond.setVisibility(VisibleFieldRoomSettingVisibleViewGONEViewVISIBLE);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): RoomSettingModel.icon
        flag 1 (0x2L): RoomSettingModel
        flag 2 (0x4L): RoomSettingModel.name
        flag 3 (0x8L): RoomSettingModel.visible
        flag 4 (0x10L): null
        flag 5 (0x20L): RoomSettingModel.visible.get() is false
        flag 6 (0x40L): RoomSettingModel.visible.get() is true
    flag mapping end*/
}
