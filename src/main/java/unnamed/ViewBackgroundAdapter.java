package unnamed;

import androidx.databinding.adapters.ViewBindingAdapter;

public class ViewBackgroundAdapter extends ViewBindingAdapter {
}
