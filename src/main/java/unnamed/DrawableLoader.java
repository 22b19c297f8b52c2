package unnamed;

import androidx.core.content.ContextCompat;

public class DrawableLoader extends ContextCompat {
}
