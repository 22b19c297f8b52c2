/*
 * Builds a data-bound list screen on a SuperRecyclerView once super.onCreate has returned. A
 * subclass supplies the recycler view, layout manager, item layout and per-position model. The
 * adapter from createAdapter inflates every row from layoutId2 and asks createXmlModel for each
 * position's model. The RecyclerView gets a WrapperAdapter around that adapter, which is what lets
 * headers and footers be added. Pull-to-refresh and load-more reach onRefresh and onLoadMore
 * through the companion helpers, but only when hasRefresh or hasLoadMore is true at init time.
 */
package com.solmeno.id3.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.libra.superrecyclerview.SuperRecyclerView
import com.libra.superrecyclerview.WrapperAdapter
import java.util.Objects
import androidx.databinding.DataBindingUtil

/**
 * RecyclerActivity 基类
 */
abstract class BaseRecyclerViewActivity<B : ViewDataBinding> : BaseBindingActivity<B>() {

    /**
     * Null until initRecyclerView assigns it. Row data goes to this inner adapter, while the
     * RecyclerView itself holds the WrapperAdapter built around it.
     */
    @JvmField
	var adapter: BaseAdapter? = null

    /**
     * Every onCreateViewHolder call overwrites this field, so it holds only the most recently
     * created holder, not the holder for any particular position.
     */
    @JvmField
	var bindingViewHolder: BaseBindingViewHolder? = null

    abstract fun getRecyclerView(): SuperRecyclerView

    /**
     * Item layout inflated for every row; it must be a data-binding layout whose generated binding
     * class is B, because the inflate result is cast to B.
     */
    abstract val layoutId2: Int

    fun getBindingViewHolder(): BaseBindingViewHolder? {
        return bindingViewHolder
    }

    abstract fun getLayoutManager(): RecyclerView.LayoutManager

    open fun getItemDecoration(): RecyclerView.ItemDecoration? {
        return null
    }

    /**
     * ViewHolder 实例化后，由此为每个位置创建 XMLModel
     */
    abstract fun createXmlModel(position: Int, data: Any?, binding: ViewDataBinding): BaseXmlModel

    open fun onViewHolderCreated(binding: ViewDataBinding) {}

    /**
     * Rows are inflated with attachToRoot false, so the RecyclerView attaches them itself.
     * onViewHolderCreated runs once per holder from its init block, and model creation per
     * position is handed to createXmlModel together with that holder's own binding.
     */
    open fun createAdapter(): BaseAdapter {
        return object : BaseAdapter() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseBindingViewHolder {
                @Suppress("UNCHECKED_CAST") val binding = DataBindingUtil.inflate(
                        LayoutInflater.from(this@BaseRecyclerViewActivity),
                        layoutId2,
                        parent,
                        false) as B
                val holder = object : BaseBindingViewHolder(binding) {
                    init {
                        this@BaseRecyclerViewActivity.onViewHolderCreated(binding)
                    }

                    override fun createModel(position: Int, data: Any?): BaseXmlModel {
                        return this@BaseRecyclerViewActivity.createXmlModel(position, data, binding)
                    }
                }
                this@BaseRecyclerViewActivity.setBindingViewHolder(holder)
                return getBindingViewHolder()!!
            }
        }
    }

    fun setBindingViewHolder(holder: BaseBindingViewHolder?) {
        bindingViewHolder = holder
    }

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
     * Listeners are set only when hasRefresh or hasLoadMore return true here, so overriding
     * onRefresh or onLoadMore alone has no effect. Change animations are then turned off, which
     * needs the item animator to be a SimpleItemAnimator, as RecyclerView's default
     * DefaultItemAnimator is.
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
            getRecyclerView().setRefreshListener { dispatchRefresh(this@BaseRecyclerViewActivity) }
        }
        if (hasLoadMore()) {
            getRecyclerView().setOnMoreListener { itemsBeforeMore, maxLastVisiblePosition, diff -> dispatchLoadMore(this@BaseRecyclerViewActivity, itemsBeforeMore, maxLastVisiblePosition, diff) }
        }
        // disable change animations for item updates
        val itemAnimator = getRecyclerView().getRecyclerView().itemAnimator
        (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
    }

    /**
     * initRecyclerView runs right after super.onCreate, so getRecyclerView and layoutId2 must
     * already work by the time super returns.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initRecyclerView()
    }

    fun addHeaderView(headerView: View) {
        // Throws NullPointerException with this message before initRecyclerView has installed an
        // adapter. The cast that follows relies on the adapter still being the WrapperAdapter set
        // there.
        Objects.requireNonNull(getRecyclerView().adapter, "setAdapter must be called first!")
        (getRecyclerView().adapter as WrapperAdapter).addHeaderView(headerView)
    }

    fun addFooterView(footerView: View) {
        Objects.requireNonNull(getRecyclerView().adapter, "setAdapter must be called first!")
        (getRecyclerView().adapter as WrapperAdapter).addFooterView(footerView)
    }

    companion object {
        /**
         * The listener lambdas only forward through these helpers to the activity's open
         * callbacks.
         */
        internal fun dispatchRefresh(activity: BaseRecyclerViewActivity<*>) {
            activity.onRefresh()
        }

        internal fun dispatchLoadMore(
                activity: BaseRecyclerViewActivity<*>,
                itemsBeforeMore: Int,
                maxLastVisiblePosition: Int,
                diff: Int) {
            activity.onLoadMore(itemsBeforeMore, maxLastVisiblePosition, diff)
        }
    }
}
