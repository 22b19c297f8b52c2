package unnamed;

import androidx.databinding.adapters.ImageViewBindingAdapter;

public class ImageDrawableAdapter extends ImageViewBindingAdapter {
}
