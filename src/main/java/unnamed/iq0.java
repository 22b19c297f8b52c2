package unnamed;

import androidx.databinding.adapters.TextViewBindingAdapter;

public class iq0 extends TextViewBindingAdapter {
}
