package unnamed;

import androidx.databinding.adapters.TextViewBindingAdapter;

public class TextBindingAdapter extends TextViewBindingAdapter {
}
