package com.solmeno.id3.ui.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * One device of a room on the room settings screen, with its remove button.
 */
public abstract class ItemRoomSettingBinding extends ViewDataBinding {

    protected com.solmeno.id3.ui.module.room.xmlmodel.RoomSettingItemXmlModel mModel;

    public ItemRoomSettingBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public com.solmeno.id3.ui.module.room.xmlmodel.RoomSettingItemXmlModel getModel() {
        return mModel;
    }

    public abstract void setModel(com.solmeno.id3.ui.module.room.xmlmodel.RoomSettingItemXmlModel model);
}
