/*
 * Base binding for the crop screen layout. It keeps the crop view, which the subclass constructor
 * hands in, as a public final field that the screen's code drives directly.
 */
package com.solmeno.id3.ui.databinding;

import android.view.View;
import androidx.databinding.ViewDataBinding;
import com.steelkiwi.cropiwa.CropIwaView;

/**
 * The square crop screen.
 */
public abstract class ActivityPictureCropBinding extends ViewDataBinding {
    public final CropIwaView cropView;

    public ActivityPictureCropBinding(Object bindingComponent, View root, int localFieldCount, CropIwaView cropView) {
        super(bindingComponent, root, localFieldCount);
        this.cropView = cropView;
    }
}
