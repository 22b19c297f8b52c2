package com.solmeno.id3.ui.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * One tab of the room pager: room icon, name and the marker of the selected tab.
 */
public abstract class ItemRoomIndicatorBinding extends ViewDataBinding {

    protected com.solmeno.id3.ui.module.room.xmlmodel.RoomIndicatorXmlModel mModel;

    public ItemRoomIndicatorBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public com.solmeno.id3.ui.module.room.xmlmodel.RoomIndicatorXmlModel getModel() {
        return mModel;
    }

    public abstract void setModel(com.solmeno.id3.ui.module.room.xmlmodel.RoomIndicatorXmlModel model);
}
