/*
 * Sets up a fragment whose layout is inflated through data binding. Once the view exists, it
 * configures a SuperRecyclerView with a layout manager, an optional decoration and a SwipeAdapter
 * wrapped in WrapperAdapter. Refresh and load-more listeners are added only when the matching
 * flags are overridden to true. Each row's binding is inflated from itemLayoutId, and the
 * subclass's createModel supplies the model for it.
 */
package com.solmeno.id3.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.libra.superrecyclerview.SuperRecyclerView
import com.libra.superrecyclerview.WrapperAdapter
import androidx.databinding.DataBindingUtil

abstract class BaseSwipeRecyclerViewFragment<B : ViewDataBinding> : BaseBindingFragment<B>() {
    /**
     * Must be ready by the time onViewCreated runs, because setupRecyclerView reads it there.
     */
    abstract val recyclerView: SuperRecyclerView

    /**
     * Read only once, in setupRecyclerView, so changing it after the view is created has no
     * effect.
     */
    open val hasRefresh: Boolean
        get() = false

    open val hasLoadMore: Boolean
        get() = false


    open val itemDecoration: RecyclerView.ItemDecoration?
        get() = null

    abstract val layoutManager: RecyclerView.LayoutManager

    // Layout inflated for each list item
    @get:LayoutRes
    abstract val itemLayoutId: Int

    /**
     * Stays null until setupRecyclerView assigns it; this same instance is the one wrapped and
     * handed to recyclerView.
     */
    var adapter: SwipeAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
    }

    /**
     * Each view holder inflates its own binding from itemLayoutId. It forwards createModel, with
     * that binding, to the fragment's abstract createModel, so SwipeViewHolder.bind can set the
     * result on it.
     */
    open fun createSwipeAdapter() = object : SwipeAdapter() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SwipeViewHolder {
            return object : SwipeViewHolder(DataBindingUtil.inflate(LayoutInflater.from(context), itemLayoutId, parent, false)) {
                override fun createModel(position: Int, item: Any?): BaseXmlModel {
                    return this@BaseSwipeRecyclerViewFragment.createModel(position, item, binding)
                }
            }
        }
    }

    abstract fun createModel(position: Int, item: Any?, viewBinding: ViewDataBinding): BaseXmlModel

    /**
     * Called from onViewCreated after super, so binding has already been assigned in onCreateView.
     */
    open fun setupRecyclerView() {
        recyclerView.setLayoutManager(layoutManager)
        itemDecoration?.let { recyclerView.addItemDecoration(it) }
        adapter = createSwipeAdapter()
        recyclerView.adapter = WrapperAdapter(context, adapter)

        if (hasRefresh) {
            recyclerView.setRefreshListener { onRefresh() }
        }
        if (hasLoadMore) {
            recyclerView.setOnMoreListener { overallItemsCount, itemsBeforeMore, maxLastVisiblePosition ->  onLoadMore(overallItemsCount, itemsBeforeMore, maxLastVisiblePosition) }
        }
    }

    open fun onLoadMore(overallItemsCount: Int, itemsBeforeMore: Int, maxLastVisiblePosition: Int) {}
    open fun onRefresh() {}
}
