/*
 * Base binding for one timer row: it hands the container, title and subtitle views to subclasses
 * as public fields and holds the SceneSettingItemXmlModel those subclasses bind.
 */
package com.solmeno.id3.ui.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.solmeno.id3.ui.module.scene.xmlmodel.SceneSettingItemXmlModel;
import com.solmeno.id3.ui.view.UITextView;

/**
 * Base for one timer row (timer list and a scene's timers): container, title and subtitle.
 */
public abstract class ItemTimeManageBinding extends ViewDataBinding {
    public final LinearLayout container;

    public final UITextView titleText;

    public final UITextView subtitleText;

    /**
     * Null until a value is stored; getItem returns it as is, and setItem is left to subclasses to
     * implement.
     */
    protected SceneSettingItemXmlModel item;

    public ItemTimeManageBinding(Object _bindingComponent, View _root, int _localFieldCount,
            LinearLayout container, UITextView titleText, UITextView subtitleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    public SceneSettingItemXmlModel getItem() {
        return item;
    }

    public abstract void setItem(SceneSettingItemXmlModel item);
}
