/*
 * Builds a swipe-enabled list on a SuperRecyclerView in onCreate. Each row is a SwipeViewHolder
 * whose SwipeLayout is handed to onViewHolderCreated when the holder is built. The layout manager,
 * optional decoration and WrapperAdapter are set up the same way as in the plain recycler
 * activity, and so are the hasRefresh and hasLoadMore flags that route events to onRefresh and
 * onLoadMore. Unlike the other bases, it keeps no last-created-holder field and leaves change
 * animations as they are.
 */
package com.solmeno.id3.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.libra.superrecyclerview.SuperRecyclerView
import com.libra.superrecyclerview.WrapperAdapter
import com.libra.superrecyclerview.swipe.SwipeLayout
import java.util.Objects
import androidx.databinding.DataBindingUtil

/**
 * RecyclerActivity 基类
 */
abstract class BaseSwipeRecyclerViewActivity<B : ViewDataBinding> : BaseBindingActivity<B>() {

    /**
     * Null until initRecyclerView, and wrapped by the WrapperAdapter that the RecyclerView
     * actually holds.
     */
    @JvmField
	var adapter: SwipeAdapter? = null

    abstract fun getRecyclerView(): SuperRecyclerView

	/**
	 * Row layout for every holder; its binding must be of type B because of the cast in
	 * createAdapter.
	 */
	abstract fun getItemLayoutId(): Int

    abstract fun getLayoutManager(): RecyclerView.LayoutManager

    open fun getItemDecoration(): RecyclerView.ItemDecoration? {
        return null
    }

    /**
     * ViewHolder 实例化后，由此为每个位置创建 XMLModel
     */
    abstract fun createXmlModel(position: Int, data: Any?, binding: ViewDataBinding): BaseXmlModel

    /**
     * The anonymous holder's init block runs after the SwipeViewHolder constructor has finished.
     * The !! therefore needs swipeLayout to be non-null by then, or building the row throws
     * NullPointerException.
     */
    open fun createAdapter(): SwipeAdapter {
        return object : SwipeAdapter() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SwipeViewHolder {
                @Suppress("UNCHECKED_CAST") val binding = DataBindingUtil.inflate(LayoutInflater.from(this@BaseSwipeRecyclerViewActivity),
                        getItemLayoutId(),
                        parent,
                        false) as B
                return object : SwipeViewHolder(binding) {
                    init {
                        this@BaseSwipeRecyclerViewActivity.onViewHolderCreated(binding, swipeLayout!!)
                    }

                    override fun createModel(position: Int, data: Any?): BaseXmlModel {
                        return this@BaseSwipeRecyclerViewActivity.createXmlModel(position, data, binding)
                    }
                }
            }
        }
    }

    /**
     * Called once per created row, with that row's binding and its SwipeLayout, so per-row swipe
     * setup can go here.
     */
    open fun onViewHolderCreated(binding: ViewDataBinding, swipeLayout: SwipeLayout) {}

    open fun onRefresh() {

    }

    open fun onLoadMore(
            itemsBeforeMore: Int,
            maxLastVisiblePosition: Int,
            diff: Int) {

    }

    open fun hasRefresh(): Boolean {
        return false
    }

    open fun hasLoadMore(): Boolean {
        return false
    }

    /**
     * Called from onCreate after super.onCreate. Listeners are set only when the matching has flag
     * is true at this point.
     */
    open fun initRecyclerView() {
        getRecyclerView().setLayoutManager(getLayoutManager())
        val itemDecoration = getItemDecoration()
        if (itemDecoration != null) {
            getRecyclerView().addItemDecoration(itemDecoration)
        }
        this.adapter = createAdapter()
        getRecyclerView().setAdapter(WrapperAdapter(this, this.adapter))
        if (hasRefresh()) {
            getRecyclerView().setRefreshListener { dispatchRefresh(this@BaseSwipeRecyclerViewActivity) }
        }
        if (hasLoadMore()) {
            getRecyclerView().setOnMoreListener { itemsBeforeMore, maxLastVisiblePosition, diff -> dispatchLoadMore(this@BaseSwipeRecyclerViewActivity, itemsBeforeMore, maxLastVisiblePosition, diff) }
        }
    }

    /**
     * Throws NullPointerException with this message if called before onCreate has set the adapter.
     * It also expects the adapter to still be the WrapperAdapter.
     */
    fun addHeaderView(headerView: View) {
        Objects.requireNonNull(getRecyclerView().adapter, "setAdapter must be called first!")
        (getRecyclerView().adapter as WrapperAdapter).addHeaderView(headerView)
    }

    fun addFooterView(footerView: View) {
        Objects.requireNonNull(getRecyclerView().adapter, "setAdapter must be called first!")
        (getRecyclerView().adapter as WrapperAdapter).addFooterView(footerView)
    }

    /**
     * getRecyclerView and getItemLayoutId must already work once super.onCreate returns.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initRecyclerView()
    }

    companion object {
        /**
         * Forward listener events to the activity's open callbacks.
         */
        internal fun dispatchRefresh(activity: BaseSwipeRecyclerViewActivity<*>) {
            activity.onRefresh()
        }

        internal fun dispatchLoadMore(
                activity: BaseSwipeRecyclerViewActivity<*>,
                itemsBeforeMore: Int,
                maxLastVisiblePosition: Int,
                diff: Int) {
            activity.onLoadMore(itemsBeforeMore, maxLastVisiblePosition, diff)
        }
    }
}
