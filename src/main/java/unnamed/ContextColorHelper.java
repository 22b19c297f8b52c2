package unnamed;

import androidx.core.content.ContextCompat;

public class ContextColorHelper extends ContextCompat {
}
