package unnamed

import android.view.View
import com.solmeno.id3.ui.view.indicator.Indicator

object ViewUtils {
    /** Moves a view's content below the status bar it is drawn under. */
    fun applyStatusBarInset(view: View) {
        val id = view.resources.getIdentifier("status_bar_height", "dimen", "android")
        val top = if (id > 0) view.resources.getDimensionPixelSize(id) else 0
        view.setPadding(view.paddingLeft, top, view.paddingRight, view.paddingBottom)
    }

    fun hide(view: View?) {
        view?.visibility = View.GONE
    }

    /** Starts the indicator on the first page, before the pager reports any change. */
    fun setupView(indicator: Indicator?) {
        indicator?.onPageSelected(0)
    }
}
