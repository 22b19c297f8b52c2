package unnamed;

import androidx.databinding.adapters.ViewBindingAdapter;

public class ViewClickAdapter extends ViewBindingAdapter {
}
