/*
 * Sets up a plain RecyclerView with a data-bound adapter in onCreate, for a list with no refresh
 * or load-more. Nested scrolling is turned off, and if the layout has a NestedScrollView with id
 * scrollView, that view is scrolled to the top after onCreate. Setup runs through the chain init,
 * then initRecycleView, then initRecyclerView, and the adapter comes from initBaseAdapter, so a
 * subclass can replace any single step. The item layout id is reached through two getters that
 * call each other.
 */
package com.solmeno.id3.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.NestedScrollView
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.libra.superrecyclerview.WrapperAdapter
import com.acomaxhome.app.acomax.R
import androidx.databinding.DataBindingUtil

/**
 * RecyclerActivity 基类
 */
abstract class BaseSingleRecyclerViewActivity<B : ViewDataBinding> : BaseBindingActivity<B>() {

    /**
     * getAdapterValue on the JVM, which avoids a clash with getAdapter(). adapter3 reads the same
     * uninitialised-until-onCreate field.
     */
    @get:JvmName("adapterValue")
    lateinit var adapter: BaseAdapter

    val adapter3: BaseAdapter get() = adapter

    @JvmField
	var bindingViewHolder: BaseBindingViewHolder? = null

    abstract fun getRecyclerView(): RecyclerView

    /**
     * Renamed so the property getter does not clash with the abstract getRecyclerView() on the
     * JVM.
     */
    val recyclerView: RecyclerView @JvmName("recyclerViewValue") get() = getRecyclerView()

    /**
     * getItemLayoutId and getLayoutId4 call each other in a loop, so a subclass overrides one of
     * them to return the row layout.
     */
    open fun getItemLayoutId(): Int = getLayoutId4()

    open fun getLayoutId4(): Int = getItemLayoutId()

    fun getBindingViewHolder(): BaseBindingViewHolder? {
        return bindingViewHolder
    }

    fun getAdapter(): BaseAdapter {
        // Throws UninitializedPropertyAccessException if called before onCreate has run initRecyclerView.
        return this.adapter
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

    open fun createAdapter(): BaseAdapter {
        return object : BaseAdapter() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseBindingViewHolder {
                @Suppress("UNCHECKED_CAST") val binding = DataBindingUtil.inflate(
                        LayoutInflater.from(this@BaseSingleRecyclerViewActivity),
                        getItemLayoutId(),
                        parent,
                        false) as B
                val holder = object : BaseBindingViewHolder(binding) {
                    init {
                        this@BaseSingleRecyclerViewActivity.onViewHolderCreated(binding)
                    }

                    override fun createModel(position: Int, data: Any?): BaseXmlModel {
                        return this@BaseSingleRecyclerViewActivity.createXmlModel(position, data, binding)
                    }
                }
                this@BaseSingleRecyclerViewActivity.setBindingViewHolder(holder)
                return getBindingViewHolder()!!
            }
        }
    }

    /**
     * Hook between initRecyclerView and createAdapter. Overriding it supplies a different adapter
     * without changing the rest of the setup.
     */
    open fun initBaseAdapter(): BaseAdapter = createAdapter()

    fun setBindingViewHolder(holder: BaseBindingViewHolder?) {
        bindingViewHolder = holder
    }

    /**
     * Each link in this chain calls the next, so overriding any link decides whether the later
     * ones still run.
     */
    open fun init() = initRecycleView()

    open fun initRecycleView() = initRecyclerView()

    open fun initRecyclerView() {
        getRecyclerView().layoutManager = getLayoutManager()
        val itemDecoration = getItemDecoration()
        if (itemDecoration != null) {
            getRecyclerView().addItemDecoration(itemDecoration)
        }
        this.adapter = initBaseAdapter()
        // Stops the list from scrolling on its own, so an enclosing scroll container handles the
        // scrolling.
        getRecyclerView().isNestedScrollingEnabled = false
        getRecyclerView().adapter = WrapperAdapter(this, this.adapter)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        init()
        // Returns null when the layout has no view with this id. post queues the scroll to run
        // after onCreate returns, not before the views are first laid out.
        val scrollView = findViewById<View?>(R.id.scrollView)
        if (scrollView != null && scrollView is NestedScrollView) {
            scrollView.post(Runnable { scrollToTop(scrollView) })
        }
    }

    companion object {
        /**
         * Moves the view to its top-left scroll position.
         */
        internal fun scrollToTop(scrollView: View) {
            scrollView.scrollTo(0, 0)
        }
    }
}
