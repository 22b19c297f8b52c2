/*
 * Static setter that puts the given drawable on a compound button as its button drawable.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.CompoundButton;

public class ButtonBindingAdapter {
    public static void setButtonDrawable(CompoundButton view, Drawable drawable) {
        view.setButtonDrawable(drawable);
    }
}
