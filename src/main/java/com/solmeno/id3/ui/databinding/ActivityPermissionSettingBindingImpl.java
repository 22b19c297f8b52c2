/*
 * Binds a permission-setting screen: a title, a description and a switch. The switch's checked
 * state comes from two model booleans, and user toggles are written back to one of them. The model
 * and its four observable fields each have a slot and a dirty bit, and onFieldChange sets the bit.
 * executeBindings rereads only the fields whose own bit, the model bit or the rebind-all bit is
 * set, and re-registers their listeners. The model's click listener goes with the switchChecked
 * value into SwitchBindingAdapter, while the inverse listener is installed only on full rebinds.
 */
package com.solmeno.id3.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.solmeno.id3.ui.module.user.xmlmodel.PermissionSettingXmlModel;
import com.solmeno.id3.ui.view.SwitchButton;
import com.solmeno.id3.ui.view.UIShadowLayout;
import com.solmeno.id3.ui.view.UITextView;

import qiu.niorgai.R;

import unnamed.SwitchBindingAdapter;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class ActivityPermissionSettingBindingImpl extends ActivityPermissionSettingBinding {

/**
 * Maps two view ids to slots 5 and 6 for mapBindings; those views become scrollView and
 * shadowLayout.
 */
public static final SparseIntArray sViewsWithIds;
static {
      sViewsWithIds = new SparseIntArray();
      sViewsWithIds.put(R.id.scrollView, 5);
      sViewsWithIds.put(com.acomaxhome.app.acomax.R.id.cardView, 6);
    }
    
    // views
    public final LayoutTitlebarBinding titlebar;
    public final ConstraintLayout root;

    public final UITextView titleView;
    public final SwitchButton switchButton;
    public final UITextView descriptionView;

    // writes the switch state back to the model
    public InverseBindingListener switchListener = new InverseBindingListener() {
       // Runs when the switch's checked state changes and writes isChecked into the model's
       // switchState field, the same field executeBindings applies with setChecked. With a null
       // model or field the change is dropped. The write sets bit 8, so a pass reapplies the
       // stored value to the switch.
       @Override
       public void onChange() {
           boolean s = switchButton.isChecked();
           PermissionSettingXmlModel model = ActivityPermissionSettingBindingImpl.this.model;
           if (model != null) {
               ObservableBoolean boolField = model.getSwitchState();
               if (boolField != null) {
                   boolField.set(s);
               }
           }
       }
    };
    
    // dirty flag
     public long dirtyFlags = -1;

    public ActivityPermissionSettingBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Seven slots: 0 root, 1 titleView, 2 switchButton, 3 descriptionView, 4 the included
        // title bar, 5 and 6 the id-mapped views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }
    public ActivityPermissionSettingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Five observable slots: 0 model, 1 description, 2 switchChecked, 3 switchState, 4 title,
        // matching onFieldChange.
        super(bindingComponent, root, 5
            , (UIShadowLayout) bindings[6]
            , (NestedScrollView) bindings[5]
        );
        
        // views
         this.root = (ConstraintLayout) bindings[0];
         this.root.setTag(null);
         this.titlebar = bindings[4] != null ? LayoutTitlebarBinding.bind((View) bindings[4]) : null;
         this.titleView = (UITextView) bindings[1];
         this.titleView.setTag(null);
         this.switchButton = (SwitchButton) bindings[2];
         this.switchButton.setTag(null);
         this.descriptionView = (UITextView) bindings[3];
         this.descriptionView.setTag(null);
         
         setRootTag(root);
        // last call
        invalidateAll(); // may fire invalidate
    }

   public void setModel(PermissionSettingXmlModel model) {
       // Moves the slot 0 listener to the new model. Bit 1 then lies in every read mask, so all
       // four fields are reread.
       updateRegistration(0, model);
       this.model = model;
       synchronized(this) {
                dirtyFlags |= 0x1L;
       }
       notifyPropertyChanged(1);
       super.requestRebind();
    }
    
    @Override
    public boolean setVariable(int variableId, Object value) {
        boolean variableSet = true;
          // Only variable id 1 is accepted; other ids return false.
          if (1 == variableId) {
                setModel((PermissionSettingXmlModel) value);
            }
          else {
              variableSet = false;
          }
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      // Each handler sets its one bit for field id 0 and returns true to request a pass. Unknown
      // slots and other field ids return false.
      switch (localFieldId) {
           case 0 : return onModelChanged((PermissionSettingXmlModel) object, fieldId);
           case 1 : return onDescriptionChanged((ObservableField<String>) object, fieldId);
           case 2 : return onToggleChanged((ObservableBoolean) object, fieldId);
           case 3 : return onSwitchStateChanged((ObservableBoolean) object, fieldId);
           case 4 : return onTitleChanged((ObservableField<String>) object, fieldId);
         }
        return false;
    }
    public final boolean onModelChanged(PermissionSettingXmlModel model, int fieldId) {
        switch (fieldId) {
            case 0 : {
                synchronized(this) {
                        dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    public final boolean onDescriptionChanged(ObservableField<String> description, int fieldId) {
        switch (fieldId) {
            case 0 : {
                synchronized(this) {
                        dirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    public final boolean onToggleChanged(ObservableBoolean toggle, int fieldId) {
        switch (fieldId) {
            case 0 : {
                synchronized(this) {
                        dirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    public final boolean onSwitchStateChanged(ObservableBoolean switchState, int fieldId) {
        switch (fieldId) {
            case 0 : {
                synchronized(this) {
                        dirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    public final boolean onTitleChanged(ObservableField<String> title, int fieldId) {
        switch (fieldId) {
            case 0 : {
                synchronized(this) {
                        dirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }

    public void invalidateAll() {
        
        // Replaces the pending bits with 0x20, which lies in every mask, so a full pass loses
        // nothing. It is also the only bit that installs switchListener.
        synchronized(this) {
             dirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return (this.dirtyFlags != 0);
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Bits are snapshotted and cleared under the lock, so changes during the pass schedule
        // another one.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
            // variables
            PermissionSettingXmlModel model = this.model;
            String description = null;
            View.OnClickListener modelSwitchListener = null;
            boolean switchChecked = false;
            boolean switchState = false;
            String title = null;

        // Each mask joins a field's bit with model (1) and rebind-all (0x20): 0x23 description,
        // 0x25 switchChecked, 0x29 switchState, 0x31 title. Example: toggling the switch sets 0x8,
        // so only switchState is reread and setChecked applied.
        if ((dirtyFlags & 0x3fL) != 0) {

                if ((dirtyFlags & 0x23L) != 0) {
                    // read model.description
                    ObservableField<String> modelDescription = ((model) != null) ? model.getDescription() : null;
                    updateRegistration(1, modelDescription);
                    if (modelDescription != null) {
                        // read model.description.get()
                        description = modelDescription.get();
                    }
                }
                // The model's listener is read together with switchChecked, so the adapter call
                // below gets both from the same model. With a null model they stay null and false.
                if ((dirtyFlags & 0x25L) != 0) {
                    ObservableBoolean modelSwitchChecked;
                    if (model != null) {
                        // read model.switchChecked
                        modelSwitchChecked = model.getSwitchChecked();
                        // read model.switchListener
                        modelSwitchListener = model.getSwitchListener();
                    } else {
                        modelSwitchChecked = null;
                    }
                    // Points slot 2 at the current switchChecked field, so a replaced field stops
                    // notifying; the other fields follow the same pattern.
                    updateRegistration(2, modelSwitchChecked);
                    if (modelSwitchChecked != null) {
                        // read model.switchChecked.get()
                        switchChecked = modelSwitchChecked.get();
                    }
                }
                if ((dirtyFlags & 0x29L) != 0) {
                    // read model.switchState
                    ObservableBoolean modelSwitchState = ((model) != null) ? model.getSwitchState() : null;
                    updateRegistration(3, modelSwitchState);
                    if (modelSwitchState != null) {
                        // read model.switchState.get()
                        switchState = modelSwitchState.get();
                    }
                }
                if ((dirtyFlags & 0x31L) != 0) {
                    // read model.title
                    ObservableField<String> modelTitle = ((model) != null) ? model.getTitle() : null;
                    updateRegistration(4, modelTitle);
                    if (modelTitle != null) {
                        // read model.title.get()
                        title = modelTitle.get();
                    }
                }
        }
        // Each view is written under the same mask as its read, so defaults left by skipped reads
        // never reach a view.
        if ((dirtyFlags & 0x31L) != 0) {

                TextViewBindingAdapter.setText(this.titleView, title);
        }
        // When both switch masks hit, as after setting the model, setChecked with switchState runs
        // first and SwitchBindingAdapter with switchChecked runs second.
        if ((dirtyFlags & 0x29L) != 0) {

                CompoundButtonBindingAdapter.setChecked(this.switchButton, switchState);
        }
        if ((dirtyFlags & 0x25L) != 0) {

                SwitchBindingAdapter.setSwitchState(this.switchButton, modelSwitchListener, switchChecked);
        }
        // 0x20 comes only from invalidateAll, so the inverse listener is attached on full rebinds
        // only.
        if ((dirtyFlags & 0x20L) != 0) {

                CompoundButtonBindingAdapter.setListeners(this.switchButton, null, this.switchListener);
        }
        if ((dirtyFlags & 0x23L) != 0) {

                TextViewBindingAdapter.setText(this.descriptionView, description);
        }
    }

    // dirty flag values
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): model.description
        flag 2 (0x4L): model.switchChecked
        flag 3 (0x8L): model.switchState
        flag 4 (0x10L): model.title
        flag 5 (0x20L): rebind all
    flag mapping end*/
}
