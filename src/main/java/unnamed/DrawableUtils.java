package unnamed;

import androidx.core.content.ContextCompat;

public class DrawableUtils extends ContextCompat {
}
