/*
 * Base fragment for data-bound screens. It inflates its layout through data binding, runs the
 * subclass hooks, and disposes tracked requests when the view is destroyed. Loading calls are
 * forwarded to the host activity and do nothing unless the fragment is attached to a
 * BaseBindingActivity.
 */
package com.solmeno.id3.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import com.solmeno.id3.sdk.ID3Sdk
import com.solmeno.id3.sdk.service.ApiObservable
import androidx.databinding.DataBindingUtil

abstract class BaseBindingFragment<B : ViewDataBinding> : Fragment() {

    var binding: B? = null

    val observables = ArrayList<ApiObservable<*>>()

    val id3Sdk: ID3Sdk by lazy { ID3Sdk.getInstance() }
    val sdk: ID3Sdk get() = id3Sdk

    /**
     * Get the layout resource ID
     */
    abstract fun getLayoutId(): Int

    /**
     * Initialize views
     */
    open fun initViews() {}

    /**
     * Initialize event listeners
     */
    abstract fun initListeners()

    /**
     * Initialize data
     */
    open fun initData() {}

    open fun setupData() {}

    // ==================== Request Tracking ====================

    fun <T> trackRequest(observable: ApiObservable<T>): ApiObservable<T> {
        // The request is stored before subscribing, so onDestroyView disposes it even if it is
        // still running.
        observables.add(observable)
        observable.subscribe()
        return observable
    }

    // ==================== Loading Dialog ====================

    fun showLoadingWithTimeout(timeout: Int) {
        val activity = activity
        // The loading calls below use the same guard: when detached or hosted elsewhere, they
        // return silently.
        if (isAdded && activity is BaseBindingActivity<*>) {
            activity.showLoadingWithTimeout(timeout)
        }
    }

    fun showLoadingDialog(timeout: Int) = showLoadingWithTimeout(timeout)

    fun hideLoading() = dismissLoading()

    fun dismissLoading() {
        val activity = activity
        if (isAdded && activity is BaseBindingActivity<*>) {
            activity.dismissLoading()
        }
    }

    fun showDefaultLoading() {
        showLoadingMessage("")
    }

    fun showLoadingMessage(message: String) {
        val activity = activity
        if (isAdded && activity is BaseBindingActivity<*>) {
            // Shown through the activity as cancelable and without a timeout.
            activity.showLoadingMessage(message)
        }
    }

    // ==================== Lifecycle ====================

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs in onCreate, before onCreateView, so setupData cannot use binding yet.
        setupData()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The layout is inflated without attaching to the container, because the fragment manager
        // adds the returned root itself. initListeners then runs before initViews, which is the
        // reverse of the activity's order.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), getLayoutId(), container, false)
        initListeners()
        initViews()
        return binding?.root
    }

    override fun onDestroyView() {
        // Requests are tied to the view's lifetime, so they are disposed when the view goes away
        // even though the fragment may remain.
        observables.forEach { it.dispose() }
        super.onDestroyView()
    }
}
