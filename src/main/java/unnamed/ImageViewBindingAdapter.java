package unnamed;

public class ImageViewBindingAdapter extends androidx.databinding.adapters.ImageViewBindingAdapter {
}
