/*
 * Binds a FeedbackXmlModel two ways to an edit box and one way to a send button. Model to view:
 * executeBindings puts the model's text into the box and the model's send listener onto the
 * button. View to model: textWatcher copies each edit into the same observable field. The model is
 * registered under local id 1 and its text field under id 0, so a change to either sets a dirty
 * bit and requests a rebind.
 */
package com.solmeno.id3.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.solmeno.id3.ui.module.feedback.xmlmodel.FeedbackXmlModel;

import qiu.niorgai.R;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.TextViewBindingAdapter;


public class ActivityFeedbackBindingImpl extends ActivityFeedbackBinding {
    public static final SparseIntArray sViewsWithIds;
    static {
        // The scroll view and the list have no binding expressions and are reached by id, in slots
        // 4 and 5.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scrollView, 4);
        sViewsWithIds.put(com.acomaxhome.app.acomax.R.id.recyclerView, 5);
    }
    /**
     * Attached to the edit box on each full refresh. The set it performs comes back through slot 0
     * as bit 0x1.
     */
    public InverseBindingListener textWatcher;
    /**
     * Bits: 0x1 text, 0x2 model, 0x4 full refresh. The -1 start holds until invalidateAll sets
     * 0x4.
     */
    public long mDirtyFlags = -1L;
    public final LayoutTitlebarBinding mboundView0;
    public final FrameLayout mbindingModelFeedback;
    public final Button mboundView2;

    public ActivityFeedbackBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }
    public ActivityFeedbackBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
            , (EditText) bindings[1]
            , (RecyclerView) bindings[5]
            , (NestedScrollView) bindings[4]);
        // Writes edits in the text box back into the model's text field
        this.textWatcher = new InverseBindingListener() {
            @Override
            public void onChange() {
                String textName = TextViewBindingAdapter.getTextString(editText);
                FeedbackXmlModel model = mModel;
                // With no model, or a model whose text field is null, the edit stays only in the
                // view.
                if (model != null) {
                    ObservableField<String> modelText = model.getText();
                    if (modelText != null) {
                        modelText.set(textName);
                    }
                }
            }
        };
        this.editText.setTag(null);
        // Title bar include in slot 3, bound only when present.
        this.mboundView0 = bindings[3] != null ? LayoutTitlebarBinding.bind((View) bindings[3]) : null;
        this.mbindingModelFeedback = (FrameLayout) bindings[0];
        this.mbindingModelFeedback.setTag(null);
        this.mboundView2 = (Button) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setModel(FeedbackXmlModel model) {
        // Listening under id 1 routes the model's own change notifications to onChangeModel and
        // bit 0x2.
        updateRegistration(1, model);
        this.mModel = model;
        synchronized(this) {
                mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTextField((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeModel((FeedbackXmlModel) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeTextField(ObservableField<String> modelTextField, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    public final boolean onChangeModel(FeedbackXmlModel model, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        FeedbackXmlModel model = mModel;
        String modelTextFieldE = null;
        View.OnClickListener modelSendClick = null;
        ObservableField<String> modelTextField = null;

        // Any bit re-reads the text field. The send listener depends only on the model, so it is
        // read only when 0x2 or 0x4 is set.
        if ((dirtyFlags & 0x7L) != 0) {

                if (model != null) {
                    modelTextField = model.getText();
                }
                updateRegistration(0, modelTextField);


                if (modelTextField != null) {
                    modelTextFieldE = modelTextField.get();
                }
                if ((dirtyFlags & 0x6L) != 0 && model != null) {
                    modelSendClick = model.getSendClick();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // A typed edit returns here as bit 0x1 and writes the same string back into the box.
            TextViewBindingAdapter.setText(this.editText, modelTextFieldE);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // Only a full refresh attaches the watcher, so ordinary text or model changes do not
            // re-add it; the three nulls leave the before, on and after text-change hooks unset.
            TextViewBindingAdapter.setTextWatcher(this.editText, null, null, null, textWatcher);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            this.mboundView2.setOnClickListener(modelSendClick);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 1 is handled; other ids return false.
        if (1 == variableId) {
            setModel((FeedbackXmlModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
