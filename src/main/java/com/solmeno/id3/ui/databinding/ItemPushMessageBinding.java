/*
 * Base of the push message row binding: it holds the PushMsgItemXmlModel that the subclass's
 * setModel stores and its executeBindings reads back for the row's texts, divider and click
 * handler.
 */
package com.solmeno.id3.ui.databinding;

import android.view.View;
import androidx.databinding.ViewDataBinding;
import com.solmeno.id3.ui.module.getui.xmlmodel.PushMsgItemXmlModel;

/**
 * One row of the push message list.
 */
public abstract class ItemPushMessageBinding extends ViewDataBinding {

    protected PushMsgItemXmlModel mModel;

    public ItemPushMessageBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public PushMsgItemXmlModel getModel() {
        return mModel;
    }

    public abstract void setModel(PushMsgItemXmlModel model);
}
