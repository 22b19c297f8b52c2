/*
 * Base binding for the scene settings layout. It keeps the scroll container and the two lists,
 * devices and timers, as fields, and holds the SceneSettingXmlModel that the subclass sets through
 * setXmlModel and getXmlModel reads back.
 */
package com.solmeno.id3.ui.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Scene settings screen: name, icon, the devices with their targets, the timers, shortcut and delete.
 */
public abstract class ActivitySceneSettingBinding extends ViewDataBinding {
    public final androidx.core.widget.NestedScrollView scrollView;
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    public final androidx.recyclerview.widget.RecyclerView timerRecyclerView;

    /**
     * Stays null until setXmlModel runs; getXmlModel returns whatever was last stored, including
     * null.
     */
    protected com.solmeno.id3.ui.module.scene.xmlmodel.SceneSettingXmlModel mXmlModel;

    public ActivitySceneSettingBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.core.widget.NestedScrollView scrollView, androidx.recyclerview.widget.RecyclerView recyclerView, androidx.recyclerview.widget.RecyclerView timerRecyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.scrollView = scrollView;
        this.recyclerView = recyclerView;
        this.timerRecyclerView = timerRecyclerView;
    }

    public com.solmeno.id3.ui.module.scene.xmlmodel.SceneSettingXmlModel getXmlModel() {
        return mXmlModel;
    }

    /**
     * ActivitySceneSettingBindingImpl implements this by registering the model in slot 0 and
     * scheduling a rebind.
     */
    public abstract void setXmlModel(com.solmeno.id3.ui.module.scene.xmlmodel.SceneSettingXmlModel xmlModel);
}
