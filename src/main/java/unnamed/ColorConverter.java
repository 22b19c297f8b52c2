package unnamed;

import androidx.databinding.adapters.Converters;

public class ColorConverter extends Converters {
}
