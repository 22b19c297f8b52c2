package unnamed;

import androidx.databinding.adapters.ViewBindingAdapter;

public class ClickBindingAdapter extends ViewBindingAdapter {
}
