/*
 * Base RecyclerView adapter that holds its rows as a list of Any. Each mutator edits the list and
 * then notifies the adapter. Binding hands the position and item to
 * BaseBindingViewHolder.bindItem.
 */
package com.solmeno.id3.ui.base

import androidx.recyclerview.widget.RecyclerView

abstract class BaseAdapter : RecyclerView.Adapter<BaseBindingViewHolder>() {
    /**
     * Mutators assume a non-null list and throw if it is set to null. getItemCount and getItem
     * tolerate null.
     */
    var items: ArrayList<Any>? = java.util.ArrayList()

    open fun add(any: Any) {
        items!!.add(any)
        notifyDataSetChanged()
    }

    open fun addAll(objects: ArrayList<out Any>) {
        val itemsSize = items!!.size
        val dataSize = objects.size
        items!!.addAll(objects)
        // Appending 2 items to 3 notifies a range insert at 3 with count 2. An empty list or empty
        // input triggers a full refresh.
        if (itemsSize > 0 && dataSize > 0) {
            notifyItemRangeInserted(itemsSize, dataSize)
        } else {
            notifyDataSetChanged()
        }
    }

    open fun clear() {
        items!!.clear()
        notifyDataSetChanged()
    }

    open fun removeAt(index: Int) {
        items!!.removeAt(index)
        notifyDataSetChanged()
    }

    open fun remove(any: Any) {
        items!!.remove(any)
        notifyDataSetChanged()
    }

    open operator fun set(index: Int, any: Any) {
        // -1 is ignored, which matches indexOf's result for a missing item.
        if (index != -1) {
            items!!.set(index, any)
            notifyItemChanged(index)
        }
    }

    open fun setAll(objects: ArrayList<out Any>) {
        items!!.clear()
        // The list is empty after clear, so addAll always takes the full-refresh path here.
        addAll(objects)
    }

    fun setData(objects: ArrayList<out Any>) = setAll(objects)

    fun setItems(objects: List<Any>) = setAll(ArrayList(objects))

    override fun getItemCount() = items?.size ?: 0

    /**
     * Item ids equal positions, so they change when rows move.
     */
    override fun getItemId(position: Int) = position.toLong()

    open fun getItem(position: Int) = items?.get(position)

    open fun indexOf(o: Any) = items!!.indexOf(o)

    override fun onBindViewHolder(viewHolder: BaseBindingViewHolder, position: Int) {
        viewHolder.bindItem(position, getItem(position))
    }
}
