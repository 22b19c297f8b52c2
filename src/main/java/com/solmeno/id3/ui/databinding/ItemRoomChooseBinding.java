/*
 * Base of the room chooser row binding: it holds a RoomChooseItemXmlModel that getModel returns.
 * Storing the model and binding the row are left to a subclass through the abstract setModel.
 */
package com.solmeno.id3.ui.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * One room of the room chooser.
 */
public abstract class ItemRoomChooseBinding extends ViewDataBinding {

    protected com.solmeno.id3.ui.module.room.xmlmodel.RoomChooseItemXmlModel mModel;

    public ItemRoomChooseBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public com.solmeno.id3.ui.module.room.xmlmodel.RoomChooseItemXmlModel getModel() {
        return mModel;
    }

    public abstract void setModel(com.solmeno.id3.ui.module.room.xmlmodel.RoomChooseItemXmlModel model);
}
