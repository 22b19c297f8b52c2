package com.solmeno.id3.ui.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;
import androidx.databinding.ViewDataBinding;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

/**
 * The attachment preview: A shows a photo, B the placeholder for other or missing files, C a
 * video. Only one of them is made visible.
 */
public abstract class ActivityFeedbackMediaBinding extends ViewDataBinding {
    public final SubsamplingScaleImageView A;
    public final ImageView B;
    public final VideoView C;

    public ActivityFeedbackMediaBinding(Object bindingComponent, View root, int localFieldCount, SubsamplingScaleImageView A, ImageView B, VideoView C) {
        super(bindingComponent, root, localFieldCount);
        this.A = A;
        this.B = B;
        this.C = C;
    }
}
