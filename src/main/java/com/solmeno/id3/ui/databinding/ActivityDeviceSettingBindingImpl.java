/*
 * Binds a device-settings screen to a DeviceSettingXmlModel, so that the model's observable flags,
 * texts, room, picture and click listeners drive the text, visibility and click handling of about
 * twenty rows of views. Calling setModel, or changing any registered observable, sets a bit in
 * dirtyFlags and schedules a rebind. executeBindings then copies and clears the flags under the
 * object lock, reads only the model values whose bits are set, and writes the results into the
 * views. Each observable is registered under a fixed slot from 0 to 28 through updateRegistration,
 * and onFieldChange maps that slot back to the same bit, so the slot numbers in executeBindings,
 * onFieldChange and the handlers must stay in step. Bit 29, set by invalidateAll, is part of every
 * mask, so it forces every value to be reread and every view to be written.
 */
package com.solmeno.id3.ui.databinding;

import android.content.res.Resources;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.solmeno.id3.sdk.data.Room;
import com.solmeno.id3.ui.app.ViewBindingAdapterKt;
import com.solmeno.id3.ui.module.device.xmlmodel.DeviceSettingXmlModel;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;


/**
 * Holds the views that mapBindings found in the inflated layout. The superclass receives the
 * RecyclerView and the NestedScrollView. Callers use the click listeners from the model to react
 * to taps; every other write goes through executeBindings.
 */
public class ActivityDeviceSettingBindingImpl extends ActivityDeviceSettingBinding {

    /**
     * Maps two view ids to fixed slots in the bindings array, 54 for the scroll view and 55 for
     * the recycler view. This lets mapBindings place those views by id, and the constructor then
     * hands both slots to the superclass.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(qiu.niorgai.R.id.scrollView, 54);
        sViewsWithIds.put(com.acomaxhome.app.acomax.R.id.recyclerView, 55);
    }
    // views
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    /**
     * Null when slot 53 of the bindings array holds no view; otherwise it wraps the included title
     * bar through LayoutTitlebarBinding.bind. executeBindings never touches it, so any code that
     * uses it has to allow for null.
     */
    public final LayoutTitlebarBinding titleBarBinding;
    public final android.widget.LinearLayout linearLayoutSection1;
    public final com.solmeno.id3.ui.view.UITextView textViewSection1;
    /**
     * Hidden and shown together with linearLayoutSection2, using the visibility derived from
     * getShowSection2.
     */
    public final android.view.View viewDivider1;
    public final android.widget.LinearLayout linearLayoutSection2;
    public final android.widget.LinearLayout linearLayoutSection3;
    public final com.solmeno.id3.ui.view.UITextView textViewSection2;
    public final com.solmeno.id3.ui.view.UITextView textViewSection3;
    /**
     * Shares its visibility with textViewSection3, and both follow getShowTextSection3.
     */
    public final com.solmeno.id3.ui.view.UIShadowLayout shadowLayoutSection3;
    public final android.widget.LinearLayout linearLayoutSection4;
    public final com.solmeno.id3.ui.view.UITextView textViewSection4;
    public final com.solmeno.id3.ui.view.UITextView textViewSection5;
    /**
     * Receives the text of the model's title field, registered in slot 17.
     */
    public final com.solmeno.id3.ui.view.UITextView textViewTitle;
    public final com.solmeno.id3.ui.view.UIShadowLayout shadowLayoutSection5;
    /**
     * Gets its click listener from getButton6Click. No observable changes its visibility.
     */
    public final android.widget.Button buttonSection6;
    public final com.solmeno.id3.ui.view.UITextView textViewSection6;
    /**
     * Its visibility follows getShowTextSection6 together with textViewSection6, not a flag named
     * after section 7.
     */
    public final com.solmeno.id3.ui.view.UIShadowLayout shadowLayoutSection7;
    public final android.widget.LinearLayout linearLayoutSection8;
    public final com.solmeno.id3.ui.view.UITextView textViewSection8;
    /**
     * viewDivider2, viewDivider3 and the section 8 and 9 rows all receive one shared value,
     * sections8To9Visibility.
     */
    public final android.view.View viewDivider2;
    public final android.widget.LinearLayout linearLayoutSection9;
    public final com.solmeno.id3.ui.view.UITextView textViewSection9;
    public final android.view.View viewDivider3;
    public final android.widget.LinearLayout linearLayoutSection10;
    /**
     * Visible while showSection12 is false, the reverse of linearLayoutSection12.
     */
    public final android.widget.LinearLayout linearLayoutSection11;
    public final com.solmeno.id3.ui.view.UITextView textViewSection11;
    public final android.widget.LinearLayout linearLayoutSection12;
    public final com.solmeno.id3.ui.view.UITextView textViewSection12;
    public final android.view.View viewDivider4;
    public final android.widget.LinearLayout linearLayoutSection13;
    public final com.solmeno.id3.ui.view.UITextView textViewSection13;
    public final com.solmeno.id3.ui.view.UIShadowLayout shadowLayoutSection13;
    public final android.widget.LinearLayout linearLayoutSection14;
    public final com.solmeno.id3.ui.view.UITextView textViewSection14;
    /**
     * Loaded through ViewBindingAdapterKt.imageUri from the model's picture field, which is typed
     * as Object.
     */
    public final android.widget.ImageView imageViewPicture;
    public final com.solmeno.id3.ui.view.UITextView textViewSection15;
    public final com.solmeno.id3.ui.view.UIShadowLayout shadowLayoutSection15;
    public final android.widget.LinearLayout linearLayoutSection16;
    public final com.solmeno.id3.ui.view.UITextView textViewSection16;
    /**
     * Visible only when showSection16 and showSection17 are both true; the value is worked out
     * after the main block of executeBindings.
     */
    public final android.view.View viewDivider5;
    public final android.widget.LinearLayout linearLayoutSection17;
    /**
     * Toggled with linearLayoutSection18 from getShowSection18.
     */
    public final android.view.View viewDivider6;
    public final android.widget.LinearLayout linearLayoutSection18;
    public final com.solmeno.id3.ui.view.UITextView textViewSection18;
    public final com.solmeno.id3.ui.view.UIShadowLayout shadowLayoutSection18;
    /**
     * Toggled with linearLayoutSection20 from getShowSection20.
     */
    public final android.view.View viewDivider7;
    public final android.widget.LinearLayout linearLayoutSection19;
    /**
     * Its visibility comes from getShowShadowSection19, separately from linearLayoutSection19,
     * which is never hidden here.
     */
    public final com.solmeno.id3.ui.view.UIShadowLayout shadowLayoutSection19;
    /**
     * Receives only a click listener, from getButton19Click.
     */
    public final android.widget.Button buttonSection19;
    public final android.widget.LinearLayout linearLayoutSection20;
    public final com.solmeno.id3.ui.view.UITextView textViewSection20;
    /**
     * Toggled with linearLayoutSection21 from getShowSection21.
     */
    public final android.view.View viewDivider8;
    public final android.widget.LinearLayout linearLayoutSection21;

    // bits 0-28 follow the registered observables, bit 29 requests a full rebind;
    // higher bits record which branch each value took
    public long dirtyFlags = -1L;
    /**
     * A second word of flags. hasPendingBindings checks it alongside dirtyFlags, and invalidateAll
     * and executeBindings reset it to zero.
     */
    public long dirtyFlags2 = -1L;
    /**
     * Locates the 56 views of the layout under root with mapBindings, using sViewsWithIds for the
     * two views that are found by id, and passes the filled array to the main constructor.
     */
    public ActivityDeviceSettingBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 56, null, ActivityDeviceSettingBindingImpl.sViewsWithIds));
    }
    /**
     * Takes every view out of the bindings array by fixed slot. Slot 0 is the root layout, slots 1
     * to 52 are the rows, dividers, shadows and buttons, slot 53 is the included title bar, and
     * slots 54 and 55 go to the superclass. The 29 passed to super is the number of observable
     * slots, which covers the registrations 0 to 28 made in executeBindings.
     */
    public ActivityDeviceSettingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 29
            , (androidx.recyclerview.widget.RecyclerView) bindings[55]
            , (androidx.core.widget.NestedScrollView) bindings[54]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag that mapBindings matched on. Every bound view below gets the same
        // treatment right after it is assigned.
        this.rootLayout.setTag(null);
        // Slot 53 may be empty, so the title bar binding is created only when a view was found
        // there.
        this.titleBarBinding = (bindings[53] != null) ? LayoutTitlebarBinding.bind((android.view.View) bindings[53]) : null;
        this.linearLayoutSection1 = (android.widget.LinearLayout) bindings[1];
        this.linearLayoutSection1.setTag(null);
        this.textViewSection1 = (com.solmeno.id3.ui.view.UITextView) bindings[10];
        this.textViewSection1.setTag(null);
        this.viewDivider1 = (android.view.View) bindings[11];
        this.viewDivider1.setTag(null);
        this.linearLayoutSection2 = (android.widget.LinearLayout) bindings[12];
        this.linearLayoutSection2.setTag(null);
        this.linearLayoutSection3 = (android.widget.LinearLayout) bindings[13];
        this.linearLayoutSection3.setTag(null);
        this.textViewSection2 = (com.solmeno.id3.ui.view.UITextView) bindings[14];
        this.textViewSection2.setTag(null);
        this.textViewSection3 = (com.solmeno.id3.ui.view.UITextView) bindings[15];
        this.textViewSection3.setTag(null);
        this.shadowLayoutSection3 = (com.solmeno.id3.ui.view.UIShadowLayout) bindings[16];
        this.shadowLayoutSection3.setTag(null);
        this.linearLayoutSection4 = (android.widget.LinearLayout) bindings[17];
        this.linearLayoutSection4.setTag(null);
        this.textViewSection4 = (com.solmeno.id3.ui.view.UITextView) bindings[18];
        this.textViewSection4.setTag(null);
        this.textViewSection5 = (com.solmeno.id3.ui.view.UITextView) bindings[19];
        this.textViewSection5.setTag(null);
        this.textViewTitle = (com.solmeno.id3.ui.view.UITextView) bindings[2];
        this.textViewTitle.setTag(null);
        this.shadowLayoutSection5 = (com.solmeno.id3.ui.view.UIShadowLayout) bindings[20];
        this.shadowLayoutSection5.setTag(null);
        this.buttonSection6 = (android.widget.Button) bindings[21];
        this.buttonSection6.setTag(null);
        this.textViewSection6 = (com.solmeno.id3.ui.view.UITextView) bindings[22];
        this.textViewSection6.setTag(null);
        this.shadowLayoutSection7 = (com.solmeno.id3.ui.view.UIShadowLayout) bindings[23];
        this.shadowLayoutSection7.setTag(null);
        this.linearLayoutSection8 = (android.widget.LinearLayout) bindings[24];
        this.linearLayoutSection8.setTag(null);
        this.textViewSection8 = (com.solmeno.id3.ui.view.UITextView) bindings[25];
        this.textViewSection8.setTag(null);
        this.viewDivider2 = (android.view.View) bindings[26];
        this.viewDivider2.setTag(null);
        this.linearLayoutSection9 = (android.widget.LinearLayout) bindings[27];
        this.linearLayoutSection9.setTag(null);
        this.textViewSection9 = (com.solmeno.id3.ui.view.UITextView) bindings[28];
        this.textViewSection9.setTag(null);
        this.viewDivider3 = (android.view.View) bindings[29];
        this.viewDivider3.setTag(null);
        this.linearLayoutSection10 = (android.widget.LinearLayout) bindings[3];
        this.linearLayoutSection10.setTag(null);
        this.linearLayoutSection11 = (android.widget.LinearLayout) bindings[30];
        this.linearLayoutSection11.setTag(null);
        this.textViewSection11 = (com.solmeno.id3.ui.view.UITextView) bindings[31];
        this.textViewSection11.setTag(null);
        this.linearLayoutSection12 = (android.widget.LinearLayout) bindings[32];
        this.linearLayoutSection12.setTag(null);
        this.textViewSection12 = (com.solmeno.id3.ui.view.UITextView) bindings[33];
        this.textViewSection12.setTag(null);
        this.viewDivider4 = (android.view.View) bindings[34];
        this.viewDivider4.setTag(null);
        this.linearLayoutSection13 = (android.widget.LinearLayout) bindings[35];
        this.linearLayoutSection13.setTag(null);
        this.textViewSection13 = (com.solmeno.id3.ui.view.UITextView) bindings[36];
        this.textViewSection13.setTag(null);
        this.shadowLayoutSection13 = (com.solmeno.id3.ui.view.UIShadowLayout) bindings[37];
        this.shadowLayoutSection13.setTag(null);
        this.linearLayoutSection14 = (android.widget.LinearLayout) bindings[38];
        this.linearLayoutSection14.setTag(null);
        this.textViewSection14 = (com.solmeno.id3.ui.view.UITextView) bindings[39];
        this.textViewSection14.setTag(null);
        this.imageViewPicture = (android.widget.ImageView) bindings[4];
        this.imageViewPicture.setTag(null);
        this.textViewSection15 = (com.solmeno.id3.ui.view.UITextView) bindings[40];
        this.textViewSection15.setTag(null);
        this.shadowLayoutSection15 = (com.solmeno.id3.ui.view.UIShadowLayout) bindings[41];
        this.shadowLayoutSection15.setTag(null);
        this.linearLayoutSection16 = (android.widget.LinearLayout) bindings[42];
        this.linearLayoutSection16.setTag(null);
        this.textViewSection16 = (com.solmeno.id3.ui.view.UITextView) bindings[43];
        this.textViewSection16.setTag(null);
        this.viewDivider5 = (android.view.View) bindings[44];
        this.viewDivider5.setTag(null);
        this.linearLayoutSection17 = (android.widget.LinearLayout) bindings[45];
        this.linearLayoutSection17.setTag(null);
        this.viewDivider6 = (android.view.View) bindings[46];
        this.viewDivider6.setTag(null);
        this.linearLayoutSection18 = (android.widget.LinearLayout) bindings[47];
        this.linearLayoutSection18.setTag(null);
        this.textViewSection18 = (com.solmeno.id3.ui.view.UITextView) bindings[48];
        this.textViewSection18.setTag(null);
        this.shadowLayoutSection18 = (com.solmeno.id3.ui.view.UIShadowLayout) bindings[49];
        this.shadowLayoutSection18.setTag(null);
        this.viewDivider7 = (android.view.View) bindings[5];
        this.viewDivider7.setTag(null);
        this.linearLayoutSection19 = (android.widget.LinearLayout) bindings[50];
        this.linearLayoutSection19.setTag(null);
        this.shadowLayoutSection19 = (com.solmeno.id3.ui.view.UIShadowLayout) bindings[51];
        this.shadowLayoutSection19.setTag(null);
        this.buttonSection19 = (android.widget.Button) bindings[52];
        this.buttonSection19.setTag(null);
        this.linearLayoutSection20 = (android.widget.LinearLayout) bindings[6];
        this.linearLayoutSection20.setTag(null);
        this.textViewSection20 = (com.solmeno.id3.ui.view.UITextView) bindings[7];
        this.textViewSection20.setTag(null);
        this.viewDivider8 = (android.view.View) bindings[8];
        this.viewDivider8.setTag(null);
        this.linearLayoutSection21 = (android.widget.LinearLayout) bindings[9];
        this.linearLayoutSection21.setTag(null);
        // Stores this binding on the root view, so it can be looked up again from that view.
        setRootTag(root);
        // Marks everything dirty, so that the first executeBindings writes every view. Without it,
        // the views would keep their layout values until some observable changed.
        invalidateAll();
    }

    /**
     * Overwrites the flags with bit 29 alone instead of adding to them. Since bit 29 is in every
     * mask executeBindings checks, no other bit is needed. The lock keeps this write from
     * interleaving with a handler's update, and the rebind is requested after the lock is
     * released.
     */
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x20000000L;
                dirtyFlags2 = 0x0L;
        }
        requestRebind();
    }

    /**
     * Reports pending work while either flag word is non-zero. The words are read under the same
     * lock that the handlers and executeBindings use.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
            if (dirtyFlags2 != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts only variable id 1, the same id that setModel announces through
     * notifyPropertyChanged. Any other id returns false and leaves the binding unchanged, and a
     * value of the wrong type for id 1 fails the cast with a ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            setModel((com.solmeno.id3.ui.module.device.xmlmodel.DeviceSettingXmlModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(DeviceSettingXmlModel Model) {
        updateRegistration(2, Model);
        this.settingModel = Model;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        // Notifies anyone observing this binding that variable 1 changed, before the rebind is
        // scheduled.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    /**
     * Receives the slot that was given to updateRegistration and casts the object to the type
     * registered there. For example, slot 9 is the room field and slot 13 is the picture field.
     * The switch must therefore agree with the slot numbers in executeBindings. An unknown slot
     * returns false, meaning no rebind is needed.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeProperty0((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeProperty1((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeModel((com.solmeno.id3.ui.module.device.xmlmodel.DeviceSettingXmlModel) object, fieldId);
            case 3 :
                return onChangeProperty3((androidx.databinding.ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeProperty4((androidx.databinding.ObservableField<String>) object, fieldId);
            case 5 :
                return onChangeProperty5((androidx.databinding.ObservableBoolean) object, fieldId);
            case 6 :
                return onChangeProperty6((androidx.databinding.ObservableField<String>) object, fieldId);
            case 7 :
                return onChangeProperty7((androidx.databinding.ObservableBoolean) object, fieldId);
            case 8 :
                return onChangeProperty8((androidx.databinding.ObservableField<String>) object, fieldId);
            case 9 :
                return onChangeProperty9((androidx.databinding.ObservableField<com.solmeno.id3.sdk.data.Room>) object, fieldId);
            case 10 :
                return onChangeProperty10((androidx.databinding.ObservableBoolean) object, fieldId);
            case 11 :
                return onChangeProperty11((androidx.databinding.ObservableBoolean) object, fieldId);
            case 12 :
                return onChangeProperty12((androidx.databinding.ObservableBoolean) object, fieldId);
            case 13 :
                return onChangeProperty13((androidx.databinding.ObservableField<Object>) object, fieldId);
            case 14 :
                return onChangeProperty14((androidx.databinding.ObservableBoolean) object, fieldId);
            case 15 :
                return onChangeProperty15((androidx.databinding.ObservableBoolean) object, fieldId);
            case 16 :
                return onChangeProperty16((androidx.databinding.ObservableField<String>) object, fieldId);
            case 17 :
                return onChangeProperty17((androidx.databinding.ObservableField<String>) object, fieldId);
            case 18 :
                return onChangeProperty18((androidx.databinding.ObservableBoolean) object, fieldId);
            case 19 :
                return onChangeProperty19((androidx.databinding.ObservableBoolean) object, fieldId);
            case 20 :
                return onChangeProperty20((androidx.databinding.ObservableBoolean) object, fieldId);
            case 21 :
                return onChangeProperty21((androidx.databinding.ObservableBoolean) object, fieldId);
            case 22 :
                return onChangeProperty22((androidx.databinding.ObservableBoolean) object, fieldId);
            case 23 :
                return onChangeProperty23((androidx.databinding.ObservableBoolean) object, fieldId);
            case 24 :
                return onChangeProperty24((androidx.databinding.ObservableBoolean) object, fieldId);
            case 25 :
                return onChangeProperty25((androidx.databinding.ObservableBoolean) object, fieldId);
            case 26 :
                return onChangeProperty26((androidx.databinding.ObservableField<String>) object, fieldId);
            case 27 :
                return onChangeProperty27((androidx.databinding.ObservableBoolean) object, fieldId);
            case 28 :
                return onChangeProperty28((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * Slot 0 tracks getShowTextSection18. Only fieldId 0, which ObservableBoolean and
     * ObservableField report when set, marks bit 0x1 and returns true so that a rebind follows;
     * any other id returns false. Every handler below follows this pattern, with bit 1L shifted
     * left by its slot.
     */
    public final boolean onChangeProperty0(androidx.databinding.ObservableBoolean Property0, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 1 tracks getShowTextSection13; bit 0x2 drives textViewSection13 and
     * shadowLayoutSection13.
     */
    public final boolean onChangeProperty1(androidx.databinding.ObservableBoolean Property1, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Only a whole-object notification from the model (fieldId 0) sets bit 2, which rereads
     * everything. A notification naming a single property id is ignored, because each model value
     * that is shown is read through its own observable slot.
     */
    public final boolean onChangeModel(com.solmeno.id3.ui.module.device.xmlmodel.DeviceSettingXmlModel Model, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 3 tracks getSection11Saved; bit 0x8 picks the saved or unSaved string for
     * textViewSection11.
     */
    public final boolean onChangeProperty3(androidx.databinding.ObservableBoolean Property3, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 4 tracks getSection20Text; bit 0x10 rewrites textViewSection20.
     */
    public final boolean onChangeProperty4(androidx.databinding.ObservableField<String> Property4, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 5 tracks getShowSection20; bit 0x20 toggles viewDivider7 and linearLayoutSection20.
     */
    public final boolean onChangeProperty5(androidx.databinding.ObservableBoolean Property5, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 6 tracks getSection4Text; bit 0x40 rewrites textViewSection4.
     */
    public final boolean onChangeProperty6(androidx.databinding.ObservableField<String> Property6, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 7 tracks getShowSection18; bit 0x80 toggles viewDivider6 and linearLayoutSection18.
     */
    public final boolean onChangeProperty7(androidx.databinding.ObservableBoolean Property7, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 8 tracks getSection14Text; bit 0x100 rewrites textViewSection14.
     */
    public final boolean onChangeProperty8(androidx.databinding.ObservableField<String> Property8, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 9 tracks the room field. Bit 0x200 fires only when a different Room is set into the
     * field; the Room object itself is not registered, so a change inside the same Room object
     * does not update the text.
     */
    public final boolean onChangeProperty9(androidx.databinding.ObservableField<com.solmeno.id3.sdk.data.Room> Property9, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 10 tracks getShowTextSection6; bit 0x400 toggles textViewSection6 and
     * shadowLayoutSection7.
     */
    public final boolean onChangeProperty10(androidx.databinding.ObservableBoolean Property10, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 11 tracks getSection8Saved; bit 0x800 picks the text of textViewSection8.
     */
    public final boolean onChangeProperty11(androidx.databinding.ObservableBoolean Property11, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 12 tracks getShowSection12. Bit 0x1000 switches the section 11 and 12 rows and also
     * feeds the visibility of the section 8 and 9 block.
     */
    public final boolean onChangeProperty12(androidx.databinding.ObservableBoolean Property12, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 13 tracks the picture field; bit 0x2000 reloads imageViewPicture.
     */
    public final boolean onChangeProperty13(androidx.databinding.ObservableField<Object> Property13, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 14 tracks getShowTextSection5; bit 0x4000 toggles textViewSection5 and
     * shadowLayoutSection5.
     */
    public final boolean onChangeProperty14(androidx.databinding.ObservableBoolean Property14, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 15 tracks getSection9Saved; bit 0x8000 picks the text of textViewSection9.
     */
    public final boolean onChangeProperty15(androidx.databinding.ObservableBoolean Property15, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 16 tracks getSection1Text; bit 0x10000 rewrites textViewSection1.
     */
    public final boolean onChangeProperty16(androidx.databinding.ObservableField<String> Property16, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 17 tracks the title field; bit 0x20000 rewrites textViewTitle.
     */
    public final boolean onChangeProperty17(androidx.databinding.ObservableField<String> Property17, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 18 tracks getShowSection21; bit 0x40000 toggles viewDivider8 and linearLayoutSection21.
     */
    public final boolean onChangeProperty18(androidx.databinding.ObservableBoolean Property18, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x40000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 19 tracks getShowSection17. Bit 0x80000 toggles linearLayoutSection17 and also feeds
     * viewDivider5.
     */
    public final boolean onChangeProperty19(androidx.databinding.ObservableBoolean Property19, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x80000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 20 tracks getShowSection2; bit 0x100000 toggles viewDivider1 and linearLayoutSection2.
     */
    public final boolean onChangeProperty20(androidx.databinding.ObservableBoolean Property20, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x100000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 21 tracks getHideSections8To9. Bit 0x200000 can force the section 8 and 9 block to be
     * hidden.
     */
    public final boolean onChangeProperty21(androidx.databinding.ObservableBoolean Property21, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x200000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 22 tracks getShowSection16. Bit 0x400000 toggles linearLayoutSection16 and feeds
     * viewDivider5.
     */
    public final boolean onChangeProperty22(androidx.databinding.ObservableBoolean Property22, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x400000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 23 tracks getShowSection13; bit 0x800000 toggles viewDivider4 and
     * linearLayoutSection13.
     */
    public final boolean onChangeProperty23(androidx.databinding.ObservableBoolean Property23, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x800000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 24 tracks getShowTextSection15; bit 0x1000000 toggles textViewSection15 and
     * shadowLayoutSection15.
     */
    public final boolean onChangeProperty24(androidx.databinding.ObservableBoolean Property24, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 25 tracks getShowTextSection3; bit 0x2000000 toggles textViewSection3 and
     * shadowLayoutSection3.
     */
    public final boolean onChangeProperty25(androidx.databinding.ObservableBoolean Property25, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 26 tracks getSection16Text; bit 0x4000000 rewrites textViewSection16.
     */
    public final boolean onChangeProperty26(androidx.databinding.ObservableField<String> Property26, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x4000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 27 tracks getShowShadowSection19; bit 0x8000000 toggles shadowLayoutSection19.
     */
    public final boolean onChangeProperty27(androidx.databinding.ObservableBoolean Property27, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x8000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 28 tracks getSection12Saved, the highest slot and so the last one covered by the 29
     * passed to super; bit 0x10000000 picks the text of textViewSection12.
     */
    public final boolean onChangeProperty28(androidx.databinding.ObservableBoolean Property28, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x10000000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Runs in three phases. First it computes each value whose mask meets the snapshot. Next it
     * settles the values that depend on another value's branch: showSection12, showSection17,
     * viewDivider5 and the section 8 and 9 block. Last it writes only the views whose masks are
     * set. Every mask contains bit 2 (new model) and bit 29 (full rebind), so either of them
     * reloads the whole screen.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Copies the flags and clears them under the lock. A change that arrives during the pass
        // then sets a fresh bit and causes another pass, rather than being wiped out by this one.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
            this.dirtyFlags2 = 0L;
        }
        // Read once, so that every value in this pass comes from the same model even if
        // settingModel is reassigned meanwhile.
        DeviceSettingXmlModel model = settingModel;
        // These locals start unassigned. Each branch below, including the catch-all else at the
        // end of the block, gives every one of them a value, so they are definitely assigned
        // before the view writes read them.
        ObservableBoolean showSection17;
        boolean showSection17Value;
        boolean hideSections8To9Value;
        boolean showSection16Value;
        String section12SavedText;
        String section20Text;
        String section14Text;
        String section11SavedText;
        String section4Text;
        ObservableBoolean showSection12;
        View.OnClickListener button6Click;
        View.OnClickListener section10Click;
        View.OnClickListener section3Click;
        View.OnClickListener section11Click;
        View.OnClickListener section2Click;
        View.OnClickListener section17Click;
        View.OnClickListener section8Click;
        View.OnClickListener section1Click;
        View.OnClickListener section12Click;
        View.OnClickListener section9Click;
        View.OnClickListener section4Click;
        String roomName;
        String section8SavedText;
        int section12Visibility;
        int section11Visibility;
        Object picture;
        View.OnClickListener section16Click;
        String section9SavedText;
        String titleText;
        String section1Text;
        int section16Visibility;
        String section16Text;
        int shadowSection19Visibility;
        View.OnClickListener section18Click;
        View.OnClickListener section19Click;
        View.OnClickListener button19Click;
        View.OnClickListener section14Click;
        View.OnClickListener section13Click;
        boolean showSection12Value;
        int section17Visibility;
        int section2Visibility;
        int textSection3Visibility;
        int textSection5Visibility;
        int textSection6Visibility;
        int section13Visibility;
        int textSection13Visibility;
        int textSection15Visibility;
        int section18Visibility;
        int textSection18Visibility;
        int section20Visibility;
        int section21Visibility;

        // 0x3fffffff covers bits 0 to 29, meaning the 29 observable slots plus the full-rebind
        // bit. If none of them is set, the else branch gives the locals defaults and no view is
        // written.
        if ((0x3fffffffL & dirtyFlags) != 0L) {
            // The listeners come from plain getters with no observable of their own, so they are
            // fetched again only when bit 2 or bit 29 is set. A null model leaves all of them
            // null.
            if ((dirtyFlags & 0x20000004L) != 0L && model != null) {
                section16Click = model.getSection16Click();
                section18Click = model.getSection18Click();
                button6Click = model.getButton6Click();
                section10Click = model.getSection10Click();
                section3Click = model.getSection3Click();
                section11Click = model.getSection11Click();
                section14Click = model.getSection14Click();
                section2Click = model.getSection2Click();
                section17Click = model.getSection17Click();
                section8Click = model.getSection8Click();
                button19Click = model.getButton19Click();
                section1Click = model.getSection1Click();
                section12Click = model.getSection12Click();
                section19Click = model.getSection19Click();
                section13Click = model.getSection13Click();
                section9Click = model.getSection9Click();
                section4Click = model.getSection4Click();
            } else {
                section16Click = null;
                section18Click = null;
                button6Click = null;
                section10Click = null;
                section3Click = null;
                section11Click = null;
                section14Click = null;
                section2Click = null;
                section17Click = null;
                section8Click = null;
                button19Click = null;
                section1Click = null;
                section12Click = null;
                section19Click = null;
                section13Click = null;
                section9Click = null;
                section4Click = null;
            }
            // Mask 0x20000005 is bits 29, 2 and 0, so a full rebind, a new model, or a change in
            // the showTextSection18 observable each lead here.
            long textSection18Dirty = dirtyFlags & 0x20000005L;
            if (textSection18Dirty != 0L) {
                ObservableBoolean observable;
                if (model != null) {
                    observable = model.getShowTextSection18();
                } else {
                    observable = null;
                }
                // The registration is renewed on each pass through this branch, even with null.
                // The listener therefore follows whatever observable the current model returns,
                // and the one on an observable from an older model is dropped. Every block below
                // does the same for its own slot.
                updateRegistration(0, observable);
                boolean value;
                if (observable != null) {
                    value = observable.get();
                } else {
                    value = false;
                }
                // Records the branch in the local copy: bit 33 for true, bit 32 for false. Such
                // branch bits exist only within this pass, since the stored flags were cleared
                // above and nothing that sets them writes above bit 29.
                if (textSection18Dirty != 0L) {
                    dirtyFlags |= value ? 8589934592L : 4294967296L;
                }
                // 8 is View.GONE and 0 is View.VISIBLE. A false or missing flag therefore removes
                // the row from the layout rather than leaving a blank gap.
                if (!value) {
                    textSection18Visibility = 8;
                } else {
                    textSection18Visibility = 0;
                }
            } else {
                textSection18Visibility = 0;
            }
            if ((dirtyFlags & 0x20000006L) != 0L) {
                ObservableBoolean observable;
                if (model != null) {
                    observable = model.getShowTextSection13();
                } else {
                    observable = null;
                }
                updateRegistration(1, observable);
                // A missing observable counts as false, so a model without this field hides
                // textViewSection13 and its shadow layout.
                if (observable != null ? !observable.get() : true) {
                    textSection13Visibility = 8;
                } else {
                    textSection13Visibility = 0;
                }
            } else {
                textSection13Visibility = 0;
            }
            // Mask 0x2000000c is bits 29, 3 and 2. The branch is recorded in bit 51 for true and
            // bit 50 for false.
            long section11SavedDirty = dirtyFlags & 0x2000000cL;
            if (section11SavedDirty != 0L) {
                ObservableBoolean observable;
                if (model != null) {
                    observable = model.getSection11Saved();
                } else {
                    observable = null;
                }
                updateRegistration(3, observable);
                boolean value;
                if (observable != null) {
                    value = observable.get();
                } else {
                    value = false;
                }
                if (section11SavedDirty != 0L) {
                    dirtyFlags |= value ? 2251799813685248L : 1125899906842624L;
                }
                // For example, with section11Saved set to true the text becomes R.string.saved;
                // false or a missing observable gives R.string.unSaved. Both strings are looked up
                // through the text view's own Resources.
                if (value) {
                    section11SavedText = textViewSection11.getResources().getString(com.acomaxhome.app.acomax.R.string.saved);
                } else {
                    section11SavedText = textViewSection11.getResources().getString(com.acomaxhome.app.acomax.R.string.unSaved);
                }
            } else {
                section11SavedText = null;
            }
            // Mask 0x20000014 is bits 29, 4 and 2. A missing field, or a field holding null,
            // passes null on to textViewSection20.
            if ((dirtyFlags & 0x20000014L) != 0L) {
                ObservableField<String> field;
                if (model != null) {
                    field = model.getSection20Text();
                } else {
                    field = null;
                }
                updateRegistration(4, field);
                if (field != null) {
                    section20Text = field.get();
                } else {
                    section20Text = null;
                }
            } else {
                section20Text = null;
            }
            // Mask 0x20000024 is bits 29, 5 and 2. Bit 31 records true and bit 30 records false.
            long section20Dirty = dirtyFlags & 0x20000024L;
            if (section20Dirty != 0L) {
                ObservableBoolean observable;
                if (model != null) {
                    observable = model.getShowSection20();
                } else {
                    observable = null;
                }
                updateRegistration(5, observable);
                boolean value;
                if (observable != null) {
                    value = observable.get();
                } else {
                    value = false;
                }
                if (section20Dirty != 0L) {
                    dirtyFlags |= value ? 2147483648L : 1073741824L;
                }
                if (!value) {
                    section20Visibility = 8;
                } else {
                    section20Visibility = 0;
                }
            } else {
                section20Visibility = 0;
            }
            // Mask 0x20000044 is bits 29, 6 and 2, and the value read here is written to
            // textViewSection4.
            if ((0x20000044L & dirtyFlags) != 0L) {
                ObservableField<String> field;
                if (model != null) {
                    field = model.getSection4Text();
                } else {
                    field = null;
                }
                updateRegistration(6, field);
                if (field != null) {
                    section4Text = field.get();
                } else {
                    section4Text = null;
                }
            } else {
                section4Text = null;
            }
            // Mask 0x20000084 is bits 29, 7 and 2. A missing observable hides both viewDivider6
            // and linearLayoutSection18.
            if ((dirtyFlags & 0x20000084L) != 0L) {
                ObservableBoolean observable;
                if (model != null) {
                    observable = model.getShowSection18();
                } else {
                    observable = null;
                }
                updateRegistration(7, observable);
                if (observable != null ? !observable.get() : true) {
                    section18Visibility = 8;
                } else {
                    section18Visibility = 0;
                }
            } else {
                section18Visibility = 0;
            }
            // Mask 0x20000104 is bits 29, 8 and 2, and the value read here is written to
            // textViewSection14.
            if ((dirtyFlags & 0x20000104L) != 0L) {
                ObservableField<String> field;
                if (model != null) {
                    field = model.getSection14Text();
                } else {
                    field = null;
                }
                updateRegistration(8, field);
                if (field != null) {
                    section14Text = field.get();
                } else {
                    section14Text = null;
                }
            } else {
                section14Text = null;
            }
            // Mask 0x20000204 is bits 29, 9 and 2. The room name is guarded twice: a missing field
            // and a field holding no Room both leave roomName null, and that null reaches
            // textViewSection2.
            if ((dirtyFlags & 0x20000204L) != 0L) {
                ObservableField<Room> field;
                if (model != null) {
                    field = model.getRoom();
                } else {
                    field = null;
                }
                updateRegistration(9, field);
                Room room;
                if (field != null) {
                    room = field.get();
                } else {
                    room = null;
                }
                if (room != null) {
                    roomName = room.getName();
                } else {
                    roomName = null;
                }
            } else {
                roomName = null;
            }
            // Mask 0x20000404 is bits 29, 10 and 2. Bit 61 records true and bit 60 records false;
            // the result is shared by textViewSection6 and shadowLayoutSection7.
            long textSection6Dirty = dirtyFlags & 0x20000404L;
            if (textSection6Dirty != 0L) {
                ObservableBoolean observable;
                if (model != null) {
                    observable = model.getShowTextSection6();
                } else {
                    observable = null;
                }
                updateRegistration(10, observable);
                boolean value;
                if (observable != null) {
                    value = observable.get();
                } else {
                    value = false;
                }
                if (textSection6Dirty != 0L) {
                    dirtyFlags |= value ? 2305843009213693952L : 1152921504606846976L;
                }
                if (!value) {
                    textSection6Visibility = 8;
                } else {
                    textSection6Visibility = 0;
                }
            } else {
                textSection6Visibility = 0;
            }
            // Mask 0x20000804 is bits 29, 11 and 2. A missing observable falls to unSaved, the
            // same as a false value.
            if ((dirtyFlags & 0x20000804L) != 0L) {
                ObservableBoolean observable;
                if (model != null) {
                    observable = model.getSection8Saved();
                } else {
                    observable = null;
                }
                updateRegistration(11, observable);
                Resources resources;
                int stringId;
                if (observable != null ? observable.get() : false) {
                    resources = textViewSection8.getResources();
                    stringId = com.acomaxhome.app.acomax.R.string.saved;
                } else {
                    resources = textViewSection8.getResources();
                    stringId = com.acomaxhome.app.acomax.R.string.unSaved;
                }
                section8SavedText = resources.getString(stringId);
            } else {
                section8SavedText = null;
            }
            // Mask 0x20001004 is bits 29, 12 and 2. The observable and its value are kept in outer
            // locals because the section 8 and 9 logic after the main block reuses them.
            long showSection12Dirty = dirtyFlags & 0x20001004L;
            if (showSection12Dirty != 0L) {
                if (model != null) {
                    showSection12 = model.getShowSection12();
                } else {
                    showSection12 = null;
                }
                updateRegistration(12, showSection12);
                if (showSection12 != null) {
                    showSection12Value = showSection12.get();
                } else {
                    showSection12Value = false;
                }
                if (showSection12Dirty != 0L) {
                    // Bit 55 records true and bit 54 records false.
                    dirtyFlags |= showSection12Value ? 36028797018963968L : 18014398509481984L;
                }
                // One flag drives two rows in opposite directions. True hides
                // linearLayoutSection11 and shows linearLayoutSection12; false does the reverse.
                if (showSection12Value) {
                    section11Visibility = 8;
                } else {
                    section11Visibility = 0;
                }
                if (!showSection12Value) {
                    section12Visibility = 8;
                } else {
                    section12Visibility = 0;
                }
            } else {
                // Left false when slot 12 is clean. The follow-up under bit 62, after the main
                // block, reads the observable again if the section 8 and 9 result depends on it.
                showSection12Value = false;
                section11Visibility = 0;
                showSection12 = null;
                section12Visibility = 0;
            }
            // Mask 0x20002004 is bits 29, 13 and 2. The picture is passed on without any check of
            // its type.
            if ((dirtyFlags & 0x20002004L) != 0L) {
                ObservableField<Object> field;
                if (model != null) {
                    field = model.getPicture();
                } else {
                    field = null;
                }
                updateRegistration(13, field);
                if (field != null) {
                    picture = field.get();
                } else {
                    picture = null;
                }
            } else {
                picture = null;
            }
            // Mask 0x20004004 is bits 29, 14 and 2. Bit 47 records true and bit 46 records false.
            long textSection5Dirty = dirtyFlags & 0x20004004L;
            if (textSection5Dirty != 0L) {
                ObservableBoolean observable;
                if (model != null) {
                    observable = model.getShowTextSection5();
                } else {
                    observable = null;
                }
                updateRegistration(14, observable);
                boolean value;
                if (observable != null) {
                    value = observable.get();
                } else {
                    value = false;
                }
                if (textSection5Dirty != 0L) {
                    dirtyFlags |= value ? 140737488355328L : 70368744177664L;
                }
                if (!value) {
                    textSection5Visibility = 8;
                } else {
                    textSection5Visibility = 0;
                }
            } else {
                textSection5Visibility = 0;
            }
            // Mask 0x20008004 is bits 29, 15 and 2. Bit 41 records true and bit 40 records false.
            long section9SavedDirty = 0x20008004L & dirtyFlags;
            if (section9SavedDirty != 0L) {
                ObservableBoolean observable;
                if (model != null) {
                    observable = model.getSection9Saved();
                } else {
                    observable = null;
                }
                updateRegistration(15, observable);
                boolean value;
                if (observable != null) {
                    value = observable.get();
                } else {
                    value = false;
                }
                if (section9SavedDirty != 0L) {
                    dirtyFlags |= value ? 2199023255552L : 1099511627776L;
                }
                Resources resources;
                int stringId;
                if (value) {
                    resources = textViewSection9.getResources();
                    stringId = com.acomaxhome.app.acomax.R.string.saved;
                } else {
                    resources = textViewSection9.getResources();
                    stringId = com.acomaxhome.app.acomax.R.string.unSaved;
                }
                section9SavedText = resources.getString(stringId);
            } else {
                section9SavedText = null;
            }
            // Mask 0x20010004 is bits 29, 16 and 2, and the value read here is written to
            // textViewSection1.
            if ((dirtyFlags & 0x20010004L) != 0L) {
                ObservableField<String> field;
                if (model != null) {
                    field = model.getSection1Text();
                } else {
                    field = null;
                }
                updateRegistration(16, field);
                if (field != null) {
                    section1Text = field.get();
                } else {
                    section1Text = null;
                }
            } else {
                section1Text = null;
            }
            // Mask 0x20020004 is bits 29, 17 and 2, and the value read here is written to
            // textViewTitle.
            if ((dirtyFlags & 0x20020004L) != 0L) {
                ObservableField<String> field;
                if (model != null) {
                    field = model.getTitle();
                } else {
                    field = null;
                }
                updateRegistration(17, field);
                if (field != null) {
                    titleText = field.get();
                } else {
                    titleText = null;
                }
            } else {
                titleText = null;
            }
            // Mask 0x20040004 is bits 29, 18 and 2. Bit 45 records true and bit 44 records false.
            long section21Dirty = dirtyFlags & 0x20040004L;
            if (section21Dirty != 0L) {
                ObservableBoolean observable;
                if (model != null) {
                    observable = model.getShowSection21();
                } else {
                    observable = null;
                }
                updateRegistration(18, observable);
                boolean value;
                if (observable != null) {
                    value = observable.get();
                } else {
                    value = false;
                }
                if (section21Dirty != 0L) {
                    dirtyFlags |= value ? 35184372088832L : 17592186044416L;
                }
                if (!value) {
                    section21Visibility = 8;
                } else {
                    section21Visibility = 0;
                }
            } else {
                section21Visibility = 0;
            }
            // Mask 0x20080004 is bits 29, 19 and 2. The observable and its value stay in outer
            // locals because viewDivider5 and the bit 53 follow-up use them later.
            if ((0x20080004L & dirtyFlags) != 0L) {
                if (model != null) {
                    showSection17 = model.getShowSection17();
                } else {
                    showSection17 = null;
                }
                updateRegistration(19, showSection17);
                if (showSection17 != null) {
                    showSection17Value = showSection17.get();
                } else {
                    showSection17Value = false;
                }
                // This wider mask adds bit 53 to bits 29, 19 and 2. Bit 43 records true and bit 42
                // records false.
                if ((dirtyFlags & 0x20000020080004L) != 0L) {
                    dirtyFlags |= showSection17Value ? 8796093022208L : 4398046511104L;
                }
                if (!showSection17Value) {
                    section17Visibility = 8;
                } else {
                    section17Visibility = 0;
                }
            } else {
                showSection17 = null;
                showSection17Value = false;
                section17Visibility = 0;
            }
            // Mask 0x20100004 is bits 29, 20 and 2. A missing observable hides both viewDivider1
            // and linearLayoutSection2.
            if ((dirtyFlags & 0x20100004L) != 0L) {
                ObservableBoolean observable;
                if (model != null) {
                    observable = model.getShowSection2();
                } else {
                    observable = null;
                }
                updateRegistration(20, observable);
                if (observable != null ? !observable.get() : true) {
                    section2Visibility = 8;
                } else {
                    section2Visibility = 0;
                }
            } else {
                section2Visibility = 0;
            }
            // Mask 0x20201004 is bits 29, 21, 12 and 2, so this flag is read whenever it or
            // showSection12 changes. Here its value only chooses a branch bit; the visibility
            // itself is worked out after the main block.
            long hideSections8To9Dirty = dirtyFlags & 0x20201004L;
            if (hideSections8To9Dirty != 0L) {
                ObservableBoolean observable;
                if (model != null) {
                    observable = model.getHideSections8To9();
                } else {
                    observable = null;
                }
                updateRegistration(21, observable);
                if (observable != null) {
                    hideSections8To9Value = observable.get();
                } else {
                    hideSections8To9Value = false;
                }
                // Bit 63 means the section 8 and 9 block is forced hidden. Bit 62 means the result
                // depends on showSection12.
                if (hideSections8To9Dirty != 0L) {
                    if (hideSections8To9Value) {
                        dirtyFlags |= 0x8000000000000000L;
                    } else {
                        dirtyFlags |= 0x4000000000000000L;
                    }
                }
            } else {
                hideSections8To9Value = false;
            }
            // Mask 0x20480004 is bits 29, 22, 19 and 2. The flag is also read when only
            // showSection17 changes, because viewDivider5 needs both values.
            long showSection16Dirty = dirtyFlags & 0x20480004L;
            if (showSection16Dirty != 0L) {
                ObservableBoolean observable;
                if (model != null) {
                    observable = model.getShowSection16();
                } else {
                    observable = null;
                }
                updateRegistration(22, observable);
                if (observable != null) {
                    showSection16Value = observable.get();
                } else {
                    showSection16Value = false;
                }
                // Bit 53, set on true, tells the later follow-up to make sure showSection17 has
                // been read. Bit 52, set on false, needs no follow-up because the divider is
                // hidden anyway.
                if (showSection16Dirty != 0L) {
                    if (showSection16Value) {
                        dirtyFlags |= 0x20000000000000L;
                    } else {
                        dirtyFlags |= 0x10000000000000L;
                    }
                }
                // The narrower mask 0x20400004 leaves out bit 19. Bit 59 records true and bit 58
                // records false.
                if ((dirtyFlags & 0x20400004L) != 0L) {
                    dirtyFlags |= showSection16Value ? 576460752303423488L : 288230376151711744L;
                }
                // When only showSection17 changed, section16Visibility stays 0 but is not written,
                // because linearLayoutSection16 is also set under the narrower mask.
                if ((dirtyFlags & 0x20400004L) != 0L && !showSection16Value) {
                    section16Visibility = 8;
                } else {
                    section16Visibility = 0;
                }
            } else {
                showSection16Value = false;
                section16Visibility = 0;
            }
            // Mask 0x20800004 is bits 29, 23 and 2. Bit 49 records true and bit 48 records false.
            long section13Dirty = dirtyFlags & 0x20800004L;
            if (section13Dirty != 0L) {
                ObservableBoolean observable;
                if (model != null) {
                    observable = model.getShowSection13();
                } else {
                    observable = null;
                }
                updateRegistration(23, observable);
                boolean value;
                if (observable != null) {
                    value = observable.get();
                } else {
                    value = false;
                }
                if (section13Dirty != 0L) {
                    dirtyFlags |= value ? 562949953421312L : 281474976710656L;
                }
                if (!value) {
                    section13Visibility = 8;
                } else {
                    section13Visibility = 0;
                }
            } else {
                section13Visibility = 0;
            }
            // Mask 0x21000004 is bits 29, 24 and 2. A missing observable hides textViewSection15
            // and its shadow layout.
            if ((0x21000004L & dirtyFlags) != 0L) {
                ObservableBoolean observable;
                if (model != null) {
                    observable = model.getShowTextSection15();
                } else {
                    observable = null;
                }
                updateRegistration(24, observable);
                if (observable != null ? !observable.get() : true) {
                    textSection15Visibility = 8;
                } else {
                    textSection15Visibility = 0;
                }
            } else {
                textSection15Visibility = 0;
            }
            // Mask 0x22000004 is bits 29, 25 and 2. Bit 39 records true and bit 38 records false.
            long textSection3Dirty = 0x22000004L & dirtyFlags;
            if (textSection3Dirty != 0L) {
                ObservableBoolean observable;
                if (model != null) {
                    observable = model.getShowTextSection3();
                } else {
                    observable = null;
                }
                updateRegistration(25, observable);
                boolean value;
                if (observable != null) {
                    value = observable.get();
                } else {
                    value = false;
                }
                if (textSection3Dirty != 0L) {
                    dirtyFlags |= value ? 549755813888L : 274877906944L;
                }
                if (!value) {
                    textSection3Visibility = 8;
                } else {
                    textSection3Visibility = 0;
                }
            } else {
                textSection3Visibility = 0;
            }
            // Mask 0x24000004 is bits 29, 26 and 2, and the value read here is written to
            // textViewSection16.
            if ((0x24000004L & dirtyFlags) != 0L) {
                ObservableField<String> field;
                if (model != null) {
                    field = model.getSection16Text();
                } else {
                    field = null;
                }
                updateRegistration(26, field);
                if (field != null) {
                    section16Text = field.get();
                } else {
                    section16Text = null;
                }
            } else {
                section16Text = null;
            }
            // Mask 0x28000004 is bits 29, 27 and 2. Bit 37 records true and bit 36 records false.
            long shadowSection19Dirty = dirtyFlags & 0x28000004L;
            if (shadowSection19Dirty != 0L) {
                ObservableBoolean observable;
                if (model != null) {
                    observable = model.getShowShadowSection19();
                } else {
                    observable = null;
                }
                updateRegistration(27, observable);
                boolean value;
                if (observable != null) {
                    value = observable.get();
                } else {
                    value = false;
                }
                if (shadowSection19Dirty != 0L) {
                    dirtyFlags |= value ? 137438953472L : 68719476736L;
                }
                if (!value) {
                    shadowSection19Visibility = 8;
                } else {
                    shadowSection19Visibility = 0;
                }
            } else {
                shadowSection19Visibility = 0;
            }
            // Mask 0x30000004 is bits 29, 28 and 2. Bit 35 records true and bit 34 records false.
            long section12SavedDirty = 0x30000004L & dirtyFlags;
            if (section12SavedDirty != 0L) {
                ObservableBoolean observable;
                if (model != null) {
                    observable = model.getSection12Saved();
                } else {
                    observable = null;
                }
                updateRegistration(28, observable);
                boolean value;
                if (observable != null) {
                    value = observable.get();
                } else {
                    value = false;
                }
                if (section12SavedDirty != 0L) {
                    dirtyFlags |= value ? 34359738368L : 17179869184L;
                }
                Resources resources;
                int stringId;
                if (value) {
                    resources = textViewSection12.getResources();
                    stringId = com.acomaxhome.app.acomax.R.string.saved;
                } else {
                    resources = textViewSection12.getResources();
                    stringId = com.acomaxhome.app.acomax.R.string.unSaved;
                }
                section12SavedText = resources.getString(stringId);
            } else {
                section12SavedText = null;
            }
        } else {
            // Nothing in bits 0 to 29 is dirty here. These defaults only satisfy definite
            // assignment, and every view write below is guarded by a mask within those bits, so
            // all of the writes are skipped.
            section2Click = null;
            section9Click = null;
            section14Click = null;
            section13Click = null;
            section11Click = null;
            section3Click = null;
            section12Click = null;
            section8Click = null;
            section1Click = null;
            button6Click = null;
            section4Click = null;
            section10Click = null;
            showSection12Value = false;
            section21Visibility = 0;
            shadowSection19Visibility = 0;
            section16Visibility = 0;
            textSection15Visibility = 0;
            textSection13Visibility = 0;
            section13Visibility = 0;
            section11Visibility = 0;
            textSection6Visibility = 0;
            textSection5Visibility = 0;
            textSection3Visibility = 0;
            section2Visibility = 0;
            button19Click = null;
            section19Click = null;
            section18Click = null;
            section16Click = null;
            showSection12 = null;
            picture = null;
            section17Visibility = 0;
            showSection17 = null;
            showSection17Value = false;
            hideSections8To9Value = false;
            showSection16Value = false;
            section1Text = null;
            roomName = null;
            section17Click = null;
            section4Text = null;
            titleText = null;
            section8SavedText = null;
            section9SavedText = null;
            section11SavedText = null;
            section12SavedText = null;
            section14Text = null;
            section16Text = null;
            textSection18Visibility = 0;
            section20Text = null;
            section18Visibility = 0;
            section20Visibility = 0;
            section12Visibility = 0;
        }
        // Bit 62 means the section 8 and 9 block is not forced hidden, so its visibility depends
        // on showSection12, which may not have been read if slot 12 was clean. For example, if
        // only hideSections8To9 changes to false, showSection12Value still holds its default of
        // false. The observable is therefore fetched here, and if it is true, sections 8 and 9
        // stay hidden.
        if ((dirtyFlags & 0x4000000000000000L) != 0L) {
            // With a null model, the local from the main block is used instead, and that local is
            // null in every such case. The value then stays false.
            ObservableBoolean observable = model != null ? model.getShowSection12() : showSection12;
            updateRegistration(12, observable);
            if (observable != null) {
                showSection12Value = observable.get();
            }
            // Records the showSection12 branch again (bits 55 and 54) now that the value is known.
            if ((dirtyFlags & 0x20001004L) != 0L) {
                dirtyFlags |= showSection12Value ? 36028797018963968L : 18014398509481984L;
            }
        }
        // Bit 53 means showSection16 is true, so viewDivider5 follows section17Visibility. If slot
        // 19 was clean, that value still holds its default of 0, so showSection17 is read and the
        // visibility is recomputed here.
        if ((dirtyFlags & 0x20000000000000L) != 0L) {
            ObservableBoolean observable = model != null ? model.getShowSection17() : showSection17;
            updateRegistration(19, observable);
            if (observable != null) {
                showSection17Value = observable.get();
            }
            if ((dirtyFlags & 0x20000020080004L) != 0L) {
                dirtyFlags |= showSection17Value ? 8796093022208L : 4398046511104L;
            }
            // This recomputed value feeds only viewDivider5 when slot 19 is clean, because
            // linearLayoutSection17 is written under mask 0x20080004, which does not contain bit
            // 22.
            section17Visibility = showSection17Value ? 0 : 8;
        }
        // Example: showSection16 true with showSection17 false gives GONE; showSection16 false
        // gives GONE whatever section 17 is; both true gives VISIBLE. Outside mask 0x20480004 the
        // value is 0 but goes unused, since viewDivider5 is written under the same mask.
        int divider5Visibility = (dirtyFlags & 0x20480004L) != 0L ? showSection16Value ? section17Visibility : 8 : 0;
        long sections8To9Dirty = dirtyFlags & 0x20201004L;
        int sections8To9Visibility;
        if (sections8To9Dirty != 0L) {
            // hideSections8To9 overrides showSection12 by forcing showSection12Value to true.
            // After this point that local no longer means the section 12 flag alone, so nothing
            // further down may read it as such; the section 11 and 12 visibilities were already
            // fixed above.
            if (hideSections8To9Value) {
                showSection12Value = true;
            }
            if (sections8To9Dirty != 0L) {
                // Bit 57 records the hidden result and bit 56 the shown one.
                dirtyFlags |= showSection12Value ? 144115188075855872L : 72057594037927936L;
            }
            // Example: hideSections8To9 false with showSection12 false gives VISIBLE; if either of
            // them is true, the four views become GONE.
            sections8To9Visibility = showSection12Value ? 8 : 0;
        } else {
            sections8To9Visibility = 0;
        }
        // All seventeen listeners are written together under bits 2 and 29. A listener swapped
        // inside the same model is not picked up until setModel or invalidateAll runs.
        if ((dirtyFlags & 0x20000004L) != 0L) {
            this.linearLayoutSection1.setOnClickListener(section1Click);
            this.linearLayoutSection2.setOnClickListener(section2Click);
            this.linearLayoutSection3.setOnClickListener(section3Click);
            this.linearLayoutSection4.setOnClickListener(section4Click);
            this.buttonSection6.setOnClickListener(button6Click);
            this.linearLayoutSection8.setOnClickListener(section8Click);
            this.linearLayoutSection9.setOnClickListener(section9Click);
            this.linearLayoutSection10.setOnClickListener(section10Click);
            this.linearLayoutSection11.setOnClickListener(section11Click);
            this.linearLayoutSection12.setOnClickListener(section12Click);
            this.linearLayoutSection13.setOnClickListener(section13Click);
            this.linearLayoutSection14.setOnClickListener(section14Click);
            this.linearLayoutSection16.setOnClickListener(section16Click);
            this.linearLayoutSection17.setOnClickListener(section17Click);
            this.linearLayoutSection18.setOnClickListener(section18Click);
            this.linearLayoutSection19.setOnClickListener(section19Click);
            this.buttonSection19.setOnClickListener(button19Click);
        }
        // Each text write is guarded by the same mask that read its value, so a text is never
        // written from a default null that was left there only because its slot was clean.
        if ((0x20010004L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.textViewSection1, section1Text);
        }
        // viewDivider1 and linearLayoutSection2 get the same value, so the divider disappears
        // together with the row.
        if ((0x20100004L & dirtyFlags) != 0L) {
            this.viewDivider1.setVisibility(section2Visibility);
            this.linearLayoutSection2.setVisibility(section2Visibility);
        }
        // Writes the room name. It is null when the model, the field or the Room is missing.
        if ((0x20000204L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.textViewSection2, roomName);
        }
        // The text and its shadow layout share one visibility from getShowTextSection3.
        if ((0x22000004L & dirtyFlags) != 0L) {
            this.textViewSection3.setVisibility(textSection3Visibility);
            this.shadowLayoutSection3.setVisibility(textSection3Visibility);
        }
        // Written only when slot 6, the model or a full rebind is dirty.
        if ((0x20000044L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.textViewSection4, section4Text);
        }
        // The text and its shadow layout share one visibility from getShowTextSection5.
        if ((0x20004004L & dirtyFlags) != 0L) {
            this.textViewSection5.setVisibility(textSection5Visibility);
            this.shadowLayoutSection5.setVisibility(textSection5Visibility);
        }
        // Written only when slot 17, the model or a full rebind is dirty.
        if ((0x20020004L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.textViewTitle, titleText);
        }
        // shadowLayoutSection7 takes the visibility computed for text section 6.
        if ((0x20000404L & dirtyFlags) != 0L) {
            this.textViewSection6.setVisibility(textSection6Visibility);
            this.shadowLayoutSection7.setVisibility(textSection6Visibility);
        }
        // Mask 0x20201004 matches the one used to compute sections8To9Visibility, so these four
        // views always receive a value that was computed in this pass.
        if ((dirtyFlags & 0x20201004L) != 0L) {
            this.linearLayoutSection8.setVisibility(sections8To9Visibility);
            this.viewDivider2.setVisibility(sections8To9Visibility);
            this.linearLayoutSection9.setVisibility(sections8To9Visibility);
            this.viewDivider3.setVisibility(sections8To9Visibility);
        }
        // Shows the saved or unSaved string from slot 11.
        if ((0x20000804L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.textViewSection8, section8SavedText);
        }
        if ((0x20008004L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.textViewSection9, section9SavedText);
        }
        // The two rows receive opposite values computed from the same showSection12 flag, so
        // exactly one of them is visible after this write.
        if ((dirtyFlags & 0x20001004L) != 0L) {
            this.linearLayoutSection11.setVisibility(section11Visibility);
            this.linearLayoutSection12.setVisibility(section12Visibility);
        }
        // Shows the saved or unSaved string from slot 3.
        if ((0x2000000cL & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.textViewSection11, section11SavedText);
        }
        // Shows the saved or unSaved string from slot 28.
        if ((0x30000004L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.textViewSection12, section12SavedText);
        }
        // viewDivider4 is hidden together with linearLayoutSection13.
        if ((0x20800004L & dirtyFlags) != 0L) {
            this.viewDivider4.setVisibility(section13Visibility);
            this.linearLayoutSection13.setVisibility(section13Visibility);
        }
        // Mask 0x20000006 is bits 29, 2 and 1, matching the block that read showTextSection13.
        if ((dirtyFlags & 0x20000006L) != 0L) {
            this.textViewSection13.setVisibility(textSection13Visibility);
            this.shadowLayoutSection13.setVisibility(textSection13Visibility);
        }
        // Written only when slot 8, the model or a full rebind is dirty.
        if ((0x20000104L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.textViewSection14, section14Text);
        }
        // The picture is passed as read, possibly null, together with two null arguments, two TRUE
        // flags, and the corner radius from R.dimen.corner_radius_pic_small as a float pixel
        // value.
        if ((0x20002004L & dirtyFlags) != 0L) {
            ImageView imageView = this.imageViewPicture;
            // The same Boolean.TRUE instance is passed for both flags.
            Boolean enabled = Boolean.TRUE;
            ViewBindingAdapterKt.imageUri(imageView, picture, null, null, enabled, enabled,
                    imageView.getResources().getDimension(com.acomaxhome.app.acomax.R.dimen.corner_radius_pic_small));
        }
        // The text and its shadow layout share one visibility from getShowTextSection15.
        if ((0x21000004L & dirtyFlags) != 0L) {
            this.textViewSection15.setVisibility(textSection15Visibility);
            this.shadowLayoutSection15.setVisibility(textSection15Visibility);
        }
        // Uses the narrower mask, so a change that touches only showSection17 leaves this row
        // alone.
        if ((dirtyFlags & 0x20400004L) != 0L) {
            this.linearLayoutSection16.setVisibility(section16Visibility);
        }
        // Written only when slot 26, the model or a full rebind is dirty.
        if ((0x24000004L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.textViewSection16, section16Text);
        }
        // Uses the wider mask, so a change to either showSection16 or showSection17 refreshes the
        // divider.
        if ((dirtyFlags & 0x20480004L) != 0L) {
            this.viewDivider5.setVisibility(divider5Visibility);
        }
        // Written only when slot 19, the model or a full rebind is dirty; a change to
        // showSection16 alone does not touch this row.
        if ((0x20080004L & dirtyFlags) != 0L) {
            this.linearLayoutSection17.setVisibility(section17Visibility);
        }
        // viewDivider6 is hidden together with linearLayoutSection18.
        if ((0x20000084L & dirtyFlags) != 0L) {
            this.viewDivider6.setVisibility(section18Visibility);
            this.linearLayoutSection18.setVisibility(section18Visibility);
        }
        // Mask 0x20000005 is bits 29, 2 and 0, matching the block that read showTextSection18.
        if ((dirtyFlags & 0x20000005L) != 0L) {
            this.textViewSection18.setVisibility(textSection18Visibility);
            this.shadowLayoutSection18.setVisibility(textSection18Visibility);
        }
        // viewDivider7 is hidden together with linearLayoutSection20.
        if ((0x20000024L & dirtyFlags) != 0L) {
            this.viewDivider7.setVisibility(section20Visibility);
            this.linearLayoutSection20.setVisibility(section20Visibility);
        }
        // Only the shadow layout is toggled here; linearLayoutSection19 and buttonSection19 keep
        // their layout visibility.
        if ((0x28000004L & dirtyFlags) != 0L) {
            this.shadowLayoutSection19.setVisibility(shadowSection19Visibility);
        }
        // Written only when slot 4, the model or a full rebind is dirty.
        if ((0x20000014L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.textViewSection20, section20Text);
        }
        // viewDivider8 is hidden together with linearLayoutSection21. This is the last view write
        // of the pass.
        if ((dirtyFlags & 0x20040004L) != 0L) {
            this.viewDivider8.setVisibility(section21Visibility);
            this.linearLayoutSection21.setVisibility(section21Visibility);
        }
    }
}
