/*
 * Adapts a nullable item list to swipeable rows, with a null list counting as zero items. Each row
 * binds its item through SwipeViewHolder.bind.
 */
package com.solmeno.id3.ui.base

import com.libra.superrecyclerview.swipe.BaseSwipeAdapter

abstract class SwipeAdapter : BaseSwipeAdapter<SwipeViewHolder>() {

    var items: ArrayList<Any>? = arrayListOf()

    fun getItem(position: Int): Any?  = items?.get(position)


    override fun getItemCount() = items?.size ?: 0

    override fun onBindViewHolder(viewHolder: SwipeViewHolder, position: Int) {
        viewHolder.bind(position, getItem(position))
    }


    override fun getItemId(position: Int) = position.toLong()
}
