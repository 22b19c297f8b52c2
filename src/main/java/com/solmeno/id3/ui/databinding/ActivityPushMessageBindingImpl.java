/*
 * Binds a push-message screen's title and content text views to a PushMsgItemXmlModel and keeps
 * them in step with the model's two observable string fields. setModel and the field-change
 * callbacks set bits in mDirtyFlags under the object's lock and then request a rebind.
 * executeBindings later takes those bits, re-reads only the fields they cover and writes them into
 * the text views. Local slots 0, 1 and 2 hold the model, its title field and its content field, so
 * onFieldChange can send each change to its own bit. The constructor clears view tags and calls
 * invalidateAll, so the first pass writes both texts.
 */
package com.solmeno.id3.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import qiu.niorgai.R;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;


public class ActivityPushMessageBindingImpl extends ActivityPushMessageBinding  {

    /**
     * Maps ids of views that have no binding expression to their slot in the bindings array; here
     * the scroll view goes to slot 4.
     */
    public static final SparseIntArray sViewIds;
    static {
        sViewIds = new SparseIntArray();
        sViewIds.put(R.id.scrollView, 4);
    }
    // views
    public final android.widget.FrameLayout frameLayout;
    public final com.solmeno.id3.ui.view.UITextView contentText;
    public final com.solmeno.id3.ui.view.UITextView titleText;
    public final com.solmeno.id3.ui.databinding.LayoutTitlebarBinding layoutTitlebar;

    public ActivityPushMessageBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the inflated tree into 5 slots: root frame 0, content text 1, title
        // text 2, included title bar 3, scroll view 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewIds));
    }
    public ActivityPushMessageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of local observable slots that updateRegistration may use: model, title
        // field and content field.
        super(bindingComponent, root, 3
            , (androidx.core.widget.NestedScrollView) bindings[4]
            );
        // The include may be absent; a null slot leaves layoutTitlebar null instead of binding a
        // missing view.
        this.layoutTitlebar = (bindings [3] != null) ? com.solmeno.id3.ui.databinding.LayoutTitlebarBinding.bind((View) bindings[3]) : null;
        this.frameLayout = (android.widget.FrameLayout) bindings[0];
        // Clearing the tag drops the marker mapBindings matched on; after this the view is reached
        // through the field.
        this.frameLayout.setTag(null);
        this.contentText = (com.solmeno.id3.ui.view.UITextView) bindings[1];
        this.contentText.setTag(null);
        this.titleText = (com.solmeno.id3.ui.view.UITextView) bindings[2];
        this.titleText.setTag(null);
        // Links the root view to this binding so the binding can later be looked up from the view.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Assigns only bit 3 (0x8), replacing any pending bits; both read masks (0xb for title, 0xd
     * for content) contain 0x8, so the next pass rewrites both texts.
     */
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Uses the same lock as the writers of mDirtyFlags; any set bit means executeBindings
        // still has work.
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
        // Only variable id 1 is accepted, and its value must be a PushMsgItemXmlModel or null or
        // the cast throws; other ids return false.
        if (1 == variableId) {
            setModel((com.solmeno.id3.ui.module.getui.xmlmodel.PushMsgItemXmlModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(com.solmeno.id3.ui.module.getui.xmlmodel.PushMsgItemXmlModel Model) {
        // Registering slot 0 before storing the model routes the model's property changes into
        // onFieldChange; a null model drops the earlier listener.
        updateRegistration(0, Model);
        this.model = Model;
        synchronized(this) {
            // Bit 0 lies in both 0xb and 0xd, so a new model makes both texts be re-read.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 model, 1 title field, 2 content
        // field; any other slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeModel((com.solmeno.id3.ui.module.getui.xmlmodel.PushMsgItemXmlModel) object, fieldId);
            case 1 :
                return onChangeTitleField((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeContentField((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeModel(com.solmeno.id3.ui.module.getui.xmlmodel.PushMsgItemXmlModel Model, int fieldId) {
        // Only fieldId 0, a whole-object notification, marks the model dirty; other property ids
        // return false and schedule no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeTitleField(androidx.databinding.ObservableField<java.lang.String> ModelTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 1 (0x2) is in 0xb but not 0xd, so a title change refreshes only the
                    // title text.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeContentField(androidx.databinding.ObservableField<java.lang.String> ModelContent, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 2 (0x4) is in 0xd but not 0xb, so a content change refreshes only the
                    // content text.
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing under the lock means changes that arrive during this pass set fresh
        // bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String titleFieldContent = null;
        java.lang.String contentFieldContent = null;
        androidx.databinding.ObservableField<java.lang.String> titleField = null;
        androidx.databinding.ObservableField<java.lang.String> contentField = null;
        com.solmeno.id3.ui.module.getui.xmlmodel.PushMsgItemXmlModel Model = this.model;

        // 0xf covers all four bits.
        if ((dirtyFlags & 0xfL) != 0) {
            // 0xb = model, title and invalidate-all bits. Example: a title change sets 0x2; 0x2 &
            // 0xb is 0x2 but 0x2 & 0xd is 0, so only this branch runs.
            if ((dirtyFlags & 0xbL) != 0) {
                if (Model != null) {
                    // read Model.title
                    titleField = Model.getTitle();
                }
                // Re-registering slot 1 each pass moves the listener to whatever title field the
                // model now returns; null unregisters it.
                updateRegistration(1, titleField);

                // With a null model or null field the text stays null and is written as null
                // below.
                if (titleField != null) {
                    // read Model.title.get()
                    titleFieldContent = titleField.get();
                }
            }
            // 0xd = model, content and invalidate-all bits.
            if ((dirtyFlags & 0xdL) != 0) {
                if (Model != null) {
                    // read Model.content
                    contentField = Model.getContent();
                }
                // Slot 2 follows the current content field the same way slot 1 follows the title.
                updateRegistration(2, contentField);

                if (contentField != null) {
                    // read Model.content.get()
                    contentFieldContent = contentField.get();
                }
            }
        }
        // Write masks match the read masks, so a view is written only when its value was
        // recomputed above.
        if ((dirtyFlags & 0xdL) != 0) {
            TextViewBindingAdapter.setText(this.contentText, contentFieldContent);
        }
        if ((dirtyFlags & 0xbL) != 0) {
            TextViewBindingAdapter.setText(this.titleText, titleFieldContent);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): Model
        flag 1 (0x2L): Model.title
        flag 2 (0x4L): Model.content
        flag 3 (0x8L): null
    flag mapping end*/
}
