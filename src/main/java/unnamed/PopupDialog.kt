/*
 * A bottom sheet whose content is one vertical column: first a title that stays hidden until
 * setTitle gives it text, then each view passed to setContentView, in call order. Setters return
 * the same object for chaining. Cancel and swipe settings go straight to the dialog, while width,
 * dim and overlay settings are only stored and reach the window in show().
 */
package unnamed

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.acomaxhome.app.acomax.R
import com.google.android.material.bottomsheet.BottomSheetDialog

/** A sheet that rises from the bottom of the screen with a title over a content view. */
class PopupDialog private constructor(private val activity: Activity) {
    private val dialog = BottomSheetDialog(activity)
    private val layout = LinearLayout(activity)
    private val title = TextView(activity)
    private var overlayColor = Color.TRANSPARENT
    private var overlayColorSet = false
    private var dimmed = true
    private var fullWidth = false

    init {
        layout.orientation = LinearLayout.VERTICAL
        layout.setBackgroundResource(R.color.white)
        val pad = KeyboardUtils.dpToPx(activity, 16f)
        title.setPadding(pad, pad, pad, pad)
        title.setTextColor(activity.getColor(R.color.textColor))
        // GONE rather than INVISIBLE, so an untitled sheet keeps no empty space above its content.
        title.visibility = View.GONE
        layout.addView(title)
        dialog.setContentView(layout)
    }

    fun setOverlayColor(color: Int) = apply {
        overlayColor = color
        overlayColorSet = true
    }

    fun setCancelable(cancelable: Boolean) = apply { dialog.setCancelable(cancelable) }

    fun setDimmed(dimmed: Boolean) = apply { this.dimmed = dimmed }

    fun setSwipeable(swipeable: Boolean) = apply { dialog.behavior.isDraggable = swipeable }

    fun setFullWidth(fullWidth: Boolean) = apply { this.fullWidth = fullWidth }

    fun setTitle(text: String) = apply {
        title.text = text
        title.visibility = View.VISIBLE
    }

    /**
     * Each call appends below the views added before it, so several content views stack.
     */
    fun setContentView(view: View) = apply { layout.addView(view) }

    fun show() {
        dialog.show()
        dialog.window?.let { window ->
            if (fullWidth) {
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            }
            // Turning dimming off overrides any overlay color; with neither setting made, the
            // window keeps the sheet's default dim.
            if (!dimmed) {
                window.setDimAmount(0f)
            } else if (overlayColorSet) {
                // Only the alpha channel is read: an overlay of 0x80000000 gives 128 / 255, about
                // 0.50.
                window.setDimAmount(Color.alpha(overlayColor) / 255f)
            }
        }
    }

    fun dismiss() = dialog.dismiss()

    companion object {
        fun create(activity: Activity) = PopupDialog(activity)
    }
}
