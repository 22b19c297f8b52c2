/*
 * Keeps the forgot-password views in step with a ForgotPasswordXmlModel. setXmlModel registers the
 * model, marks it dirty and requests a rebind. executeBindings then reads the model's done-click
 * listener, email field and step counter into the views. It re-registers the email ObservableField
 * and step ObservableInt, so their later changes come back through onFieldChange, set a dirty bit
 * and schedule another pass. Edits typed into the input box flow back into the email field through
 * textWatcher, and every dirty-bit update is made under the object's lock.
 */
package com.solmeno.id3.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import com.solmeno.id3.ui.module.login.xmlmodel.ForgotPasswordXmlModel;
import com.solmeno.id3.ui.view.UIEditText;
import com.solmeno.id3.ui.view.UIShadowLayout;
import com.solmeno.id3.ui.view.UITextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.TextViewBindingAdapter;


public class ActivityForgotPasswordBindingImpl extends ActivityForgotPasswordBinding {
    /**
     * Null means mapBindings looks up no views by id alone; the slots are filled only from the
     * layout's binding tags.
     */
    public static final SparseIntArray sViewsWithIds = null;

    public final LayoutTitlebarBinding rootTitlebar;
    public final LinearLayout mboundView0;
    public final UITextView mboundView1;
    public final UIShadowLayout mboundView2;
    public final Button mboundView4;
    public final UITextView mboundView5;
    public final UIShadowLayout mboundView6;
    public final Button mboundView7;
    public final UIEditText inputEditText;
    // Writes the edited text back into the model's input field
    public InverseBindingListener textWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            String s = TextViewBindingAdapter.getTextString(ActivityForgotPasswordBindingImpl.getInputEditText(ActivityForgotPasswordBindingImpl.this));
            ForgotPasswordXmlModel xmlModel1 = xmlModel;
            // With no model or no email field the edit is dropped. Otherwise set() fires the
            // field's callback, which sets dirty bit 2 through onChangeInputText and schedules a
            // pass that writes the text back to the box.
            if ((xmlModel1 != null) ? true : false) {
                ObservableField<String> XmlModelInputTextNull = xmlModel1.getEmail();
                boolean XmlModelInputTextNullTag = (XmlModelInputTextNull != null);
                if (XmlModelInputTextNullTag) {
                    XmlModelInputTextNull.set(s);
                }

            }
        }
    };
    /**
     * Bit 1 means the model was set or notified, 2 the email field changed, 4 the step changed and
     * 8 a full invalidation. The -1 start value is overwritten with 8 by the constructor's
     * invalidateAll call.
     */
    public long dirtyFlags = -1L;

    public ActivityForgotPasswordBindingImpl(final DataBindingComponent bindingComponent, final View root) {
        // 9 is the size of the bindings array, slots 0 to 8 as read by the next constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }

    public ActivityForgotPasswordBindingImpl(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // 3 is the number of observed slots: 0 for the model, 1 for the email field and 2 for the
        // step, matching the ids used with updateRegistration and onFieldChange.
        super(bindingComponent, root, 3);
        // Slot 8 holds the included title bar; it is bound only when present, otherwise
        // rootTitlebar stays null.
        this.rootTitlebar = (((bindings[8]) != null) ? LayoutTitlebarBinding.bind((View) bindings[8]) : null);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clearing the tag removes the marker mapBindings used to find the view.
        this.mboundView0.setTag(null);
        this.mboundView1 = (UITextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (UIShadowLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.inputEditText = (UIEditText) bindings[3];
        this.inputEditText.setTag(null);
        this.mboundView4 = (Button) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (UITextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (UIShadowLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (Button) bindings[7];
        this.mboundView7.setTag(null);
        this.setRootTag(root);
        // Sets bit 8 and requests a rebind, so the first pass reads every model value and attaches
        // the text watcher.
        this.invalidateAll();
    }

    public static UIEditText getInputEditText(ActivityForgotPasswordBindingImpl activityForgotPasswordBindingObject) {
        return activityForgotPasswordBindingObject.inputEditText;
    }

    /**
     * Only property id 0 counts as a change; other ids return false and schedule nothing.
     * Returning true lets the base class request a pass that refreshes everything keyed on bit 1.
     */
    public final boolean onChangeXmlModel(ForgotPasswordXmlModel forgotPasswordXmlModel, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        return true;
    }

    /**
     * Same rule for the email field in slot 1. Bit 2 lies only inside the 11 mask, so it updates
     * the text but not visibility or click listeners.
     */
    public final boolean onChangeInputText(ObservableField<String> itemObservableField, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 2L;
        }
        return true;
    }

    /**
     * Same rule for the step counter in slot 2. Bit 4 lies only inside the 13 mask, so a step
     * change refreshes visibility alone.
     */
    public final boolean onChangeState(ObservableInt currentIndex, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 4L;
        }
        return true;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        ForgotPasswordXmlModel forgotPasswordXmlModel;
        View.OnClickListener setOnClickListener;
        String inputText;

        int secondButtonVisibility;
        int secondTextViewVisibility;
        int firstTextViewVisibility;

        synchronized (this) {
            // Snapshotting and resetting under the lock means changes arriving during this pass
            // set fresh bits for the next one.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        forgotPasswordXmlModel = this.xmlModel;
        // 15 covers all four bits; with none set, the locals get defaults and no view is touched
        // below.
        if ((dirtyFlags & 15L) != 0) {
            // Mask 9 means model or full invalidation. With flags 2 (email only) this is skipped,
            // and the null listener is not applied because the click step below also needs mask 9.
            if (((dirtyFlags & 9L) != 0) && forgotPasswordXmlModel != null) {
                // read xmlModel.getDoneClick()
                setOnClickListener = forgotPasswordXmlModel.getDoneClick();
            } else {
                setOnClickListener = null;
            }
            if (((dirtyFlags & 11L) != 0)) {
                // read xmlModel.getEmail()
                ObservableField<String> inputTextObservableField;
                if ((forgotPasswordXmlModel) != null) {
                    inputTextObservableField = forgotPasswordXmlModel.getEmail();
                } else {
                    inputTextObservableField = null;
                }
                // Re-registering slot 1 moves the listener to whatever email field the current
                // model holds, or drops it when there is none.
                this.updateRegistration(1, inputTextObservableField);
                if ((inputTextObservableField) != null) {
                    inputText = inputTextObservableField.get();
                } else {
                    inputText = null;
                }
            } else {
                inputText = null;
            }
            if (((dirtyFlags & 13L) != 0)) {
                // read xmlModel.getStep()
                ObservableInt currentIndex;
                if ((forgotPasswordXmlModel) != null) {
                    currentIndex = forgotPasswordXmlModel.getStep();
                } else {
                    currentIndex = null;
                }
                // Same for slot 2 and the step counter; a missing model or counter is treated as
                // step 0.
                this.updateRegistration(2, currentIndex);
                int currentIndexValue;
                if (currentIndex != null) {
                    currentIndexValue = currentIndex.get();
                } else {
                    currentIndexValue = 0;
                }
                // index 1 shows mboundView6 and hides mboundView1/2; index 0 shows the input and mboundView5
                boolean currentIndexValueTag = (currentIndexValue == 1);
                // Example: step 2 makes both flags false, so only mboundView1 and mboundView2 stay
                // visible, while the input, mboundView5 and mboundView6 are gone.
                boolean cannotCurrentIndexValueTag = (currentIndexValue == 0);
                if (((dirtyFlags & 13L) != 0)) {
                    if (currentIndexValueTag) {
                        dirtyFlags |= 32L | 512L;
                    } else {
                        dirtyFlags |= 16L | 256L;
                    }
                }
                if (((dirtyFlags & 13L) != 0)) {
                    if (cannotCurrentIndexValueTag) {
                        dirtyFlags |= 128L;
                    } else {
                        dirtyFlags |= 64L;
                    }
                }
                if (currentIndexValueTag) {
                    secondButtonVisibility = View.VISIBLE;
                } else {
                    secondButtonVisibility = View.GONE;
                }
                if (cannotCurrentIndexValueTag) {
                    secondTextViewVisibility = View.VISIBLE;
                } else {
                    secondTextViewVisibility = View.GONE;
                }
                if (currentIndexValueTag) {
                    firstTextViewVisibility = View.GONE;
                } else {
                    firstTextViewVisibility = View.VISIBLE;
                }
            } else {
                // These zeros equal View.VISIBLE but never reach a view, since visibility is
                // applied only under the same 13 mask.
                secondButtonVisibility = 0;
                secondTextViewVisibility = 0;
                firstTextViewVisibility = 0;
            }
        } else {
            setOnClickListener = null;
            inputText = null;
            secondButtonVisibility = 0;
            secondTextViewVisibility = 0;
            firstTextViewVisibility = 0;
        }

        // Mask 13 means model, step or full invalidation. mboundView1 and mboundView2 share one
        // value, and the input box and mboundView5 share another.
        if ((dirtyFlags & 13L) != 0) {
            this.mboundView1.setVisibility(firstTextViewVisibility);
            this.mboundView2.setVisibility(firstTextViewVisibility);
            this.inputEditText.setVisibility(secondTextViewVisibility);
            this.mboundView5.setVisibility(secondTextViewVisibility);
            this.mboundView6.setVisibility(secondButtonVisibility);
        }

        if (((dirtyFlags & 11L) != 0)) {
            TextViewBindingAdapter.setText(this.inputEditText, inputText);
        }
        if (((dirtyFlags & 8L) != 0)) {
            // Attached only when bit 8 is set, that is after invalidateAll; model or email changes
            // leave the existing watcher in place.
            TextViewBindingAdapter.setTextWatcher(this.inputEditText, null, null, null, textWatcher);
        }
        if (((dirtyFlags & 9L) != 0)) {
            // Both buttons get the same done-click listener, and a null model clears it on both.
            this.mboundView4.setOnClickListener(setOnClickListener);
            this.mboundView7.setOnClickListener(setOnClickListener);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean onFieldChange(int fieldId, Object object, int fieldID) {
        // Slot ids match updateRegistration: 0 model, 1 email field, 2 step. The last argument is
        // the property id each handler checks.
        switch (fieldId) {
            case 0:
                return onChangeXmlModel(((ForgotPasswordXmlModel) object), fieldID);
            case 1:
                return onChangeInputText(((ObservableField<String>) object), fieldID);
            case 2:
                return onChangeState(((ObservableInt) object), fieldID);
        }
        return false;
    }

    @Override
    public void setXmlModel(final ForgotPasswordXmlModel xmlModel) {
        // Registering before the assignment moves the change listener from the old model to the
        // new one, so a replaced model no longer marks this binding dirty.
        this.updateRegistration(0, xmlModel);
        this.xmlModel = xmlModel;
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        // 1 is the same variable id that setVariable accepts.
        this.notifyPropertyChanged(1);
        super.requestRebind();
    }

    public void invalidateAll() {
        synchronized (this) {
            // This is an assignment, not an OR: pending bits are replaced by 8, which every read
            // mask (9, 11, 13, 15) includes, so the next pass refreshes everything.
            dirtyFlags = 8L;
        }
        this.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 1 is accepted; any other id returns false and leaves the binding unchanged, and
        // a non-model value under id 1 fails the cast.
        if (1 == variableId) {
            setXmlModel(((ForgotPasswordXmlModel) variable));
        } else {
            variableSet = false;
        }
        return variableSet;
    }

}
