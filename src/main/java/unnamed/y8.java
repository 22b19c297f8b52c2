package unnamed;

import androidx.databinding.adapters.CompoundButtonBindingAdapter;

public class y8 extends CompoundButtonBindingAdapter {
}
