/*
 * View holder that hands model creation to SceneSettingActivity.getTimerModel, passing it the
 * activity, view type, item and binding.
 */
package com.solmeno.id3.ui.module.scene

import androidx.databinding.ViewDataBinding
import com.solmeno.id3.ui.base.BaseBindingViewHolder
import com.solmeno.id3.ui.base.BaseXmlModel

class TimerBindingViewHolder(private val activity: SceneSettingActivity, binding: ViewDataBinding): BaseBindingViewHolder(binding) {
    override fun createModel(viewType: Int, t: Any?): BaseXmlModel {
        return SceneSettingActivity.getTimerModel(activity, viewType, t, binding)
    }
}
