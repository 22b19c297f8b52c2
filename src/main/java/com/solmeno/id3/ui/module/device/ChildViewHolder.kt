/*
 * View holder that binds nothing and answers every model request with a new, empty BaseXmlModel.
 */
package com.solmeno.id3.ui.module.device

import androidx.databinding.ViewDataBinding
import com.solmeno.id3.ui.base.BaseBindingViewHolder
import com.solmeno.id3.ui.base.BaseXmlModel

class ChildViewHolder(binding: ViewDataBinding) : BaseBindingViewHolder(binding) {
    override fun bindItem(position: Int, item: Any?) {
    }

    override fun createModel(position: Int, item: Any?): BaseXmlModel {
        return BaseXmlModel()
    }
}
