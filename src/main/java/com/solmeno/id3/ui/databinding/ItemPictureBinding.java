/*
 * Base of the icon picker cell binding: it holds the PictureXmlModel that the subclass's setModel
 * stores and its executeBindings reads, and returns it through getModel.
 */
package com.solmeno.id3.ui.databinding;

import android.view.View;
import androidx.databinding.ViewDataBinding;
import com.solmeno.id3.ui.module.home.xmlmodel.PictureXmlModel;

/**
 * One cell of the icon picker's grid.
 */
public abstract class ItemPictureBinding extends ViewDataBinding {

    protected PictureXmlModel mModel;

    public ItemPictureBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public PictureXmlModel getModel() {
        return mModel;
    }

    public abstract void setModel(PictureXmlModel model);
}
