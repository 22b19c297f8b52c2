package com.solmeno.id3.ui.base

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

abstract class BaseBindingViewHolder(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Bind item data to the view holder
     */
    open fun bindItem(position: Int, item: Any?) {
        // A new model is built on every bind. It goes into binding variable id 1, which item
        // layouts must declare.
        binding.setVariable(1, createModel(position, item))
        binding.executePendingBindings()
    }

    /**
     * Create the base model for this view holder. A holder whose rows are bound elsewhere binds a
     * null model.
     */
    open fun createModel(position: Int, item: Any?): BaseXmlModel? = null
}
