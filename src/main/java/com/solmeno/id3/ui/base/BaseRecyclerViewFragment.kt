/*
 * Does for a fragment what the activity base does for an activity: it sets up a SuperRecyclerView
 * with a data-bound adapter, but it runs in onViewCreated. The recycler view, item layout id and
 * layout manager are each reached through a chain of open getters that call each other in a loop,
 * so a subclass must override one member of each chain. Refresh and load-more events reach
 * onRefresh and onLoadMore only if enabled at init. The swipe-refresh colour is always set, and
 * stopRefreshing clears the indicator.
 */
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
import androidx.databinding.DataBindingUtil

/**
 * RecyclerFragment 基类
 */
abstract class BaseRecyclerViewFragment<B : ViewDataBinding> : BaseBindingFragment<B>() {

    /**
     * The JVM getter is renamed to adapterValue so it does not clash with the explicit
     * getAdapter() below. The property stays uninitialised until initRecyclerView runs.
     */
    @get:JvmName("adapterValue")
    lateinit var adapter: BaseAdapter

    @JvmField
    var bindingViewHolder: BaseBindingViewHolder? = null

    /**
     * getRecyclerView, getSuperRecyclerView and getRecyclerView3 call each other in a loop. A
     * subclass overrides one of them to end the loop; if none is overridden, the calls recurse
     * until the stack overflows.
     */
    open fun getRecyclerView(): SuperRecyclerView = getSuperRecyclerView()

    open fun getSuperRecyclerView(): SuperRecyclerView = getRecyclerView3()

    open fun getRecyclerView3(): SuperRecyclerView = getRecyclerView()

    /**
     * getItemLayoutId and getLayoutId4 call each other in the same way, so one of them must return
     * a real layout id.
     */
    open fun getItemLayoutId(): Int = getLayoutId3()

    open fun getLayoutId3(): Int = getItemLayoutId()

    fun getBindingViewHolder(): BaseBindingViewHolder? {
        return bindingViewHolder
    }

    /**
     * getLayoutManager, getLayoutManager2 and createLayoutManager form a three-way loop, and a
     * subclass overrides one of them to supply the manager.
     */
    open fun getLayoutManager(): RecyclerView.LayoutManager = getLayoutManager2()

    open fun getLayoutManager2(): RecyclerView.LayoutManager = createLayoutManager()

    open fun createLayoutManager(): RecyclerView.LayoutManager = getLayoutManager()

    open val itemDecoration: RecyclerView.ItemDecoration?
        get() = null

    /**
     * ViewHolder 实例化后，由此为每个位置创建 XMLModel
     */
    abstract fun createXmlModel(position: Int, data: Any?, binding: ViewDataBinding): BaseXmlModel

    open fun createAdapter(): BaseAdapter {
        return object : BaseAdapter() {
            public override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseBindingViewHolder {
                // Inflates from the fragment's context. The layout's binding must be of type B for
                // this cast to succeed.
                val binding = DataBindingUtil.inflate(LayoutInflater.from(context),
                        getItemLayoutId(),
                        parent,
                        false) as B
                val holder = object : BaseBindingViewHolder(binding) {
                    init {
                        this@BaseRecyclerViewFragment.onViewHolderCreated(binding)
                    }

                    override fun createModel(position: Int, data: Any?): BaseXmlModel {
                        return this@BaseRecyclerViewFragment.createXmlModel(position, data, binding)
                    }
                }
                setBindingViewHolder(holder)
                return getBindingViewHolder()!!
            }
        }
    }

    /**
     * Refresh is on if a subclass overrides either hasRefresh or isRefreshEnabled to return true.
     */
    open fun hasRefresh(): Boolean = isRefreshEnabled()

    open fun isRefreshEnabled(): Boolean {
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

    /**
     * Clears the refresh indicator that a pull starts. Nothing in this class calls it, so this
     * call belongs in onRefresh implementations.
     */
    fun stopRefreshing() {
        getRecyclerView().setRefreshing(false)
    }

    fun setBindingViewHolder(holder: BaseBindingViewHolder?) {
        bindingViewHolder = holder
    }

    // 返回非空的 adapter
    fun getAdapter(): BaseAdapter {
        // Throws UninitializedPropertyAccessException if called before onViewCreated has run initRecyclerView.
        return this.adapter
    }

    open fun initRecyclerView() {
        getRecyclerView().setLayoutManager(getLayoutManager())
        val itemDecoration = itemDecoration
        if (itemDecoration != null) {
            getRecyclerView().addItemDecoration(itemDecoration)
        }
        this.adapter = createAdapter()
        getRecyclerView().setAdapter(WrapperAdapter(context, this.adapter))
        if (hasRefresh()) {
            getRecyclerView().setRefreshListener { dispatchRefresh(this@BaseRecyclerViewFragment) }
        }
        if (hasLoadMore()) {
            getRecyclerView().setOnMoreListener { itemsBeforeMore, maxLastVisiblePosition, diff -> dispatchLoadMore(this@BaseRecyclerViewFragment, itemsBeforeMore, maxLastVisiblePosition, diff) }
        }
        // Applied whether or not refresh is enabled.
        getRecyclerView().swipeToRefresh.setColorSchemeResources(R.color.colorAccent)
        // disable change animations for item updates
        val itemAnimator = getRecyclerView().recyclerView.itemAnimator
        (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
    }

    /**
     * onViewCreated runs again each time the fragment's view is recreated, so every new view gets
     * a newly created adapter, and the lateinit field is reassigned.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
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
