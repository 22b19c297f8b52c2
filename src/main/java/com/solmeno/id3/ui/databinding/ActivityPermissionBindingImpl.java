/*
 * Binds a permission screen with five clickable rows, taking each row's click listener from the
 * model. Setting or changing the model sets bit 1, and invalidateAll sets bit 2. executeBindings
 * reads all five listeners and applies them to the rows when either bit is present.
 */
package com.solmeno.id3.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.solmeno.id3.ui.module.user.xmlmodel.PermissionXmlModel;
import com.solmeno.id3.ui.view.UIShadowLayout;

import qiu.niorgai.R;
import androidx.databinding.DataBindingComponent;


public class ActivityPermissionBindingImpl extends ActivityPermissionBinding {

/**
 * Maps two view ids to slots 7 and 8 so mapBindings stores those views; they become scrollView and
 * shadowLayout.
 */
public static final SparseIntArray sViewsWithIds;
static {
      sViewsWithIds = new SparseIntArray();
      sViewsWithIds.put(R.id.scrollView, 7);
      sViewsWithIds.put(com.acomaxhome.app.acomax.R.id.cardView, 8);
    }
    
    // views
    public final LayoutTitlebarBinding titlebar;
    public final ConstraintLayout root;

    public final LinearLayout item1;
    public final LinearLayout item2;
    public final LinearLayout item3;
    public final LinearLayout item4;
    public final LinearLayout item5;

    // dirty flag
     public long dirtyFlags = -1;

    public ActivityPermissionBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Nine slots: 0 root, 1 to 5 the rows, 6 the included title bar, 7 and 8 the id-mapped
        // views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }
    public ActivityPermissionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot, used only for the model.
        super(bindingComponent, root, 1
            , (UIShadowLayout) bindings[8]
            , (NestedScrollView) bindings[7]
        );
        
        // views
         this.root = (ConstraintLayout) bindings[0];
         this.root.setTag(null);
         this.titlebar = bindings[6] != null ? LayoutTitlebarBinding.bind((View) bindings[6]) : null;
         this.item1 = (LinearLayout) bindings[1];
         this.item1.setTag(null);
         this.item2 = (LinearLayout) bindings[2];
         this.item2.setTag(null);
         this.item3 = (LinearLayout) bindings[3];
         this.item3.setTag(null);
         this.item4 = (LinearLayout) bindings[4];
         this.item4.setTag(null);
         this.item5 = (LinearLayout) bindings[5];
         this.item5.setTag(null);
         
        // last call
        setRootTag(root);
        invalidateAll(); // may fire invalidate
    }

   public void setModel(PermissionXmlModel model) {
       // Moves the slot 0 listener to the new model before it is stored.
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
          // Only variable id 1 is accepted; any other id returns false and leaves the model alone.
          if (1 == variableId) {
                setModel((PermissionXmlModel) value);
            }
          else {
              variableSet = false;
          }
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      switch (localFieldId) {
           // Slot 0, the model, is the only slot; any other slot returns false.
           case 0 : return onModelChanged((PermissionXmlModel) object, fieldId);
         }
        return false;
    }
    /**
     * Only field id 0 marks the model dirty, so any other change id reported by the model triggers
     * no pass.
     */
    public final boolean onModelChanged(PermissionXmlModel model, int fieldId) {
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

    public void invalidateAll() {
        
        synchronized(this) {
             // Replaces the pending bits with 2, which lies in mask 0x3, so a full pass still
             // rereads all five listeners.
             dirtyFlags = 0x2L;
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
        // Bits are taken and cleared under the lock, so a change during the pass schedules another
        // one.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
            // variables
            PermissionXmlModel model = this.model;
            
            View.OnClickListener item3Click = null;
            View.OnClickListener item4Click = null;
            View.OnClickListener item5Click = null;
            View.OnClickListener item2Click = null;
            View.OnClickListener item1Click = null;

        // With a null model every listener stays null, and the next block then clears the click
        // handlers of all five rows.
        if ((dirtyFlags & 0x3L) != 0) {

                    // read model.item3Click
                    item3Click = ((model) != null) ? model.getItem3Click() : null;
                    // read model.item2Click
                    item2Click = ((model) != null) ? model.getItem2Click() : null;
                    // read model.item5Click
                    item5Click = ((model) != null) ? model.getItem5Click() : null;
                    // read model.item1Click
                    item1Click = ((model) != null) ? model.getItem1Click() : null;
                    // read model.item4Click
                    item4Click = ((model) != null) ? model.getItem4Click() : null;
        }
        // Uses the same mask as the reads, so each row gets a freshly read listener.
        if ((dirtyFlags & 0x3L) != 0) {

                this.item1.setOnClickListener(item1Click);
                this.item2.setOnClickListener(item2Click);
                this.item3.setOnClickListener(item3Click);
                this.item4.setOnClickListener(item4Click);
                this.item5.setOnClickListener(item5Click);
        }
    }

    // dirty flag values
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): rebind all
    flag mapping end*/
}
