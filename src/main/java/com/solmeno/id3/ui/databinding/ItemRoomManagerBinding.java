package com.solmeno.id3.ui.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * One row of the room (and scene) order list: icon, name, settings gear and drag handle.
 */
public abstract class ItemRoomManagerBinding extends ViewDataBinding {

    protected com.solmeno.id3.ui.module.room.xmlmodel.RoomManageItemXmlModel mModel;

    public ItemRoomManagerBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public com.solmeno.id3.ui.module.room.xmlmodel.RoomManageItemXmlModel getModel() {
        return mModel;
    }

    public abstract void setModel(com.solmeno.id3.ui.module.room.xmlmodel.RoomManageItemXmlModel model);
}
