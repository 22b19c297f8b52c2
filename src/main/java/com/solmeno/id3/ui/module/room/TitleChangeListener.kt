package com.solmeno.id3.ui.module.room

import com.solmeno.id3.ui.module.room.xmlmodel.RoomIndicatorXmlModel
import com.solmeno.id3.ui.view.indicator.title.CommonPagerTitleView

/**
 * Keeps the tab marker's visible flag in step with the title callbacks. onDeselected clears it,
 * onSelected sets it,
 * and the progress callbacks do nothing.
 */
class TitleChangeListener(private val model: RoomIndicatorXmlModel) :
    CommonPagerTitleView.OnPagerTitleChangeListener {
    override fun onDeselected(index: Int, totalCount: Int) {
        model.visible.set(false)
    }

    override fun onSelected(index: Int, totalCount: Int) {
        model.visible.set(true)
    }

    override fun onLeave(index_prev: Int, index_curr: Int, leave_percent: Float, leftToRight: Boolean) {
    }

    override fun onEnter(index_prev: Int, index_curr: Int, enter_percent: Float, leftToRight: Boolean) {
    }
}
