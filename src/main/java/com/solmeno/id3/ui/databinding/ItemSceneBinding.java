/*
 * Abstract base for the scene list item binding. It holds five view references and the item model,
 * and its constructor only stores the views it is given. Finding the views and binding values is
 * left to ItemSceneBindingImpl.
 */
package com.solmeno.id3.ui.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.solmeno.id3.ui.module.home.xmlmodel.SceneItemXmlModel;
import com.solmeno.id3.ui.view.UIShadowLayout;

public abstract class ItemSceneBinding extends ViewDataBinding {

    public final ImageView selectedMark;

    public final UIShadowLayout leftShadow;

    public final UIShadowLayout rightShadow;

    public final ImageView sceneImage;

    public final Button actionButton;

    /**
     * Each view is stored exactly as passed, with no lookup or null check. ItemSceneBindingImpl
     * supplies slots 6, 1, 7, 9 and 5 of its mapped view array, in that order.
     */
    public ItemSceneBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView selectedMark, UIShadowLayout leftShadow, UIShadowLayout rightShadow, ImageView sceneImage, Button actionButton) {
        super(_bindingComponent, _root, _localFieldCount);

        this.selectedMark = selectedMark;
        this.leftShadow = leftShadow;
        this.rightShadow = rightShadow;
        this.sceneImage = sceneImage;
        this.actionButton = actionButton;
    }

    /**
     * setItem in the subclass writes this field and also moves the change listener to the new
     * model. Assigning the field directly does neither and schedules no rebind.
     */
    public SceneItemXmlModel item;

}
