package unnamed;

import androidx.databinding.adapters.Converters;

public class ColorBindingAdapter extends Converters {
}
