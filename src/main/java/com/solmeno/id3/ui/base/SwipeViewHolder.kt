package com.solmeno.id3.ui.base

import androidx.databinding.ViewDataBinding
import com.libra.superrecyclerview.swipe.BaseSwipeAdapter

abstract class SwipeViewHolder(val binding: ViewDataBinding) : BaseSwipeAdapter.BaseSwipeableViewHolder(binding.root) {
    fun bind(position: Int, item: Any?) {
        // 1 is the data binding variable id the item layouts bind their model to
        binding.setVariable(1, createModel(position, item))
        // Bindings are applied at once, so a recycled row shows the new item on this bind and not
        // on a later frame.
        binding.executePendingBindings()
    }

    /**
     * A null model is bound unless a subclass overrides this, as the fragment's holder does.
     */
    open fun createModel(position: Int, item: Any?) : BaseXmlModel? = null


}
