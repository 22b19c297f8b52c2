package unnamed;

import androidx.databinding.adapters.ImageViewBindingAdapter;

public class DrawableBindingAdapter extends ImageViewBindingAdapter {
}
