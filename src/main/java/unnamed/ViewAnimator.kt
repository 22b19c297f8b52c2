package unnamed

import android.view.View

/** Sets one animation property of a view that may be absent. */
object ViewAnimator {
    fun setScaleX(view: View?, value: Float) { view?.scaleX = value }

    fun setScaleY(view: View?, value: Float) { view?.scaleY = value }

    fun setAlpha(view: View?, value: Float) { view?.alpha = value }

    fun setTranslationX(view: View?, value: Float) { view?.translationX = value }

    fun setTranslationY(view: View?, value: Float) { view?.translationY = value }

    fun setPivotY(view: View?, value: Float) { view?.pivotY = value }
}
