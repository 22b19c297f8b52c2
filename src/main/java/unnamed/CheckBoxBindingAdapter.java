package unnamed;

import androidx.databinding.adapters.CompoundButtonBindingAdapter;

public class CheckBoxBindingAdapter extends CompoundButtonBindingAdapter {
}
