/*
 * Gives a SwitchButton its checked state, then its click listener, in one static call.
 */
package unnamed;

import android.view.View;

import com.solmeno.id3.ui.view.SwitchButton;

public class SwitchBindingAdapter {
    public static void setSwitchState(SwitchButton view, View.OnClickListener listener, boolean checked) {
        view.setChecked(checked);
        view.setOnClickListener(listener);
    }
}
