package unnamed;

import androidx.databinding.adapters.ViewBindingAdapter;

public class BackgroundBindingAdapter extends ViewBindingAdapter {
}
