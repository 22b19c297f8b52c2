package com.solmeno.id3.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.acomaxhome.app.acomax.R
import com.libra.superrecyclerview.SuperRecyclerView
import com.libra.superrecyclerview.WrapperAdapter
import unnamed.BindingInflater

/**
 * RecyclerFragment 基类
 */
abstract class BaseRecyclerViewFragment<B : ViewDataBinding> : BaseBindingFragment<B>() {

    @JvmField
    var adapter: BaseAdapter? = null

    @JvmField
    var bindingViewHolder: BaseBindingViewHolder? = null

    abstract val recyclerView: SuperRecyclerView

    abstract val layoutId: Int

    fun getBindingViewHolder(): BaseBindingViewHolder? {
        return bindingViewHolder
    }

    abstract val layoutManager: RecyclerView.LayoutManager

    open val itemDecoration: RecyclerView.ItemDecoration?
        get() = null

    /**
     * ViewHolder 实例化后，由此为每个位置创建 XMLModel
     */
    abstract fun createXmlModel(position: Int, data: Any?, binding: ViewDataBinding): BaseXmlModel

    open fun createAdapter(): BaseAdapter {
        return object : BaseAdapter() {
            public override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseBindingViewHolder {
                // Needs the fragment to be attached, because context is null otherwise.
                val binding = BindingInflater.inflate(LayoutInflater.from(context),
                        layoutId,
                        parent,
                        false) as B
                val holder = object : BaseBindingViewHolder(binding) {
                    init {
                        this@BaseRecyclerViewFragment.onViewHolderCreated(getBinding())
                    }

                    override fun createModel(position: Int, data: Any?): BaseXmlModel {
                        return this@BaseRecyclerViewFragment.createXmlModel(position, data, getBinding())
                    }
                }
                // Each new holder replaces the previous one, so bindingViewHolder is always the
                // most recently inflated row.
                setBindingViewHolder(holder)
                return getBindingViewHolder()!!
            }
        }
    }

    open fun hasRefresh(): Boolean {
        return false
    }

    open fun hasLoadMore(): Boolean {
        return false
    }

    open fun onViewHolderCreated(binding: ViewDataBinding) {

    }

    open fun onRefresh() {

    }

    open fun onLoadMore(
            itemsBeforeMore: Int,
            maxLastVisiblePosition: Int,
            diff: Int) {

    }

    fun stopRefreshing() {
        // Nothing in this class ends the refresh indicator, so subclasses call this when the work
        // started in onRefresh is done.
        this.recyclerView.setRefreshing(false)
    }

    fun setBindingViewHolder(holder: BaseBindingViewHolder?) {
        bindingViewHolder = holder
    }

    // 返回非空的 adapter
    fun getAdapter(): BaseAdapter {
        // Throws NullPointerException if called before onViewCreated has run initRecyclerView.
        return this.adapter!!
    }

    open fun initRecyclerView() {
        this.recyclerView.setLayoutManager(layoutManager)
        val itemDecoration = itemDecoration
        if (itemDecoration != null) {
            this.recyclerView.addItemDecoration(itemDecoration)
        }
        this.adapter = createAdapter()
        this.recyclerView.setAdapter(WrapperAdapter(context, this.adapter))
        if (hasRefresh()) {
            this.recyclerView.setRefreshListener { dispatchRefresh(this@BaseRecyclerViewFragment) }
        }
        if (hasLoadMore()) {
            this.recyclerView.setOnMoreListener { itemsBeforeMore, maxLastVisiblePosition, diff -> dispatchLoadMore(this@BaseRecyclerViewFragment, itemsBeforeMore, maxLastVisiblePosition, diff) }
        }
        // The colour is applied even when hasRefresh() is false.
        this.recyclerView.swipeToRefresh.setColorSchemeResources(R.color.colorAccent)
        // disable change animations for item updates
        val itemAnimator = this.recyclerView.recyclerView.itemAnimator
        (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Setup runs again every time the fragment's view is recreated. Each run creates a new
        // adapter and replaces this.adapter.
        initRecyclerView()
    }

    companion object {
        internal fun dispatchRefresh(activity: BaseRecyclerViewFragment<*>) {
            activity.onRefresh()
        }

        internal fun dispatchLoadMore(
                activity: BaseRecyclerViewFragment<*>,
                itemsBeforeMore: Int,
                maxLastVisiblePosition: Int,
                diff: Int) {
            activity.onLoadMore(itemsBeforeMore, maxLastVisiblePosition, diff)
        }
    }
}
