package com.solmeno.id3.ui.module.room

import com.solmeno.id3.ui.module.room.xmlmodel.RoomIndicatorXmlModel
import com.solmeno.id3.ui.view.indicator.title.CommonPagerTitleView

/**
 * Keeps the tab marker's visible flag in step with the title callbacks. a clears it, c sets it,
 * and the progress callbacks do nothing.
 */
class TitleChangeListener(private val model: RoomIndicatorXmlModel) :
    CommonPagerTitleView.b {
    override fun a(index: Int, totalCount: Int) {
        model.visible.set(false)
    }

    override fun c(index: Int, totalCount: Int) {
        model.visible.set(true)
    }

    override fun d(index_prev: Int, index_curr: Int, leave_percent: Float, leftToRight: Boolean) {
    }

    override fun b(index_prev: Int, index_curr: Int, enter_percent: Float, leftToRight: Boolean) {
    }
}
