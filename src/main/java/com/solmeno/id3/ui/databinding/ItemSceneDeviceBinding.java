/*
 * Abstract base for the scene device row binding. It keeps a container, two DeviceSeekBar views, a
 * value text and the SceneSettingItemXmlModel item, and its constructor only stores the views it
 * receives.
 */
package com.solmeno.id3.ui.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.solmeno.id3.ui.module.scene.xmlmodel.SceneSettingItemXmlModel;
import com.solmeno.id3.ui.view.DeviceSeekBar;
import com.solmeno.id3.ui.view.UITextView;

public abstract class ItemSceneDeviceBinding extends ViewDataBinding {

    public final LinearLayout container;

    public final DeviceSeekBar leftSeekBar;

    public final DeviceSeekBar rightSeekBar;

    public final UITextView valueText;

    /**
     * Views are stored as passed, with no lookup or null check. The item field stays null until
     * something assigns it.
     */
    public ItemSceneDeviceBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout container, DeviceSeekBar leftSeekBar, DeviceSeekBar rightSeekBar, UITextView valueText) {
        super(_bindingComponent, _root, _localFieldCount);

        this.container = container;
        this.leftSeekBar = leftSeekBar;
        this.rightSeekBar = rightSeekBar;
        this.valueText = valueText;
    }

    public SceneSettingItemXmlModel item;

}
