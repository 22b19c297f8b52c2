package unnamed;

import androidx.core.content.ContextCompat;

public class DrawableResources extends ContextCompat {
}
