package unnamed;

import androidx.core.content.ContextCompat;

public class ContextDrawables extends ContextCompat {
}
