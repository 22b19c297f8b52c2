package unnamed;

import androidx.databinding.adapters.ImageViewBindingAdapter;

public class ImageBindingAdapter extends ImageViewBindingAdapter {
}
