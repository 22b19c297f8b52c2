/*
 * Base activity for data-bound screens that also serves as the SDK listener. onCreate sets the
 * content view through data binding, then calls the subclass hooks in a fixed order, and
 * initToolbar wires the custom title bar whose title view and logo later carry the offline
 * indicator. On every resume the activity registers itself with the SDK and refreshes that
 * indicator, and MQTT connection changes refresh it again. Requests passed to trackRequest or its
 * aliases are subscribed at once and disposed in onDestroy. Device data callbacks can start a
 * firmware version request whose result may open an upgrade prompt.
 */
package com.solmeno.id3.ui.base

import android.bluetooth.le.ScanResult
import android.content.DialogInterface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.databinding.ViewDataBinding
import com.acomaxhome.app.acomax.R
import com.solmeno.id3.sdk.ID3Sdk
import com.solmeno.id3.sdk.SDKListener
import com.solmeno.id3.sdk.data.AppVersion
import com.solmeno.id3.sdk.data.Cmd
import com.solmeno.id3.sdk.data.Device
import com.solmeno.id3.sdk.data.mqttmsg.MqMsgMessage
import com.solmeno.id3.sdk.service.ApiException
import com.solmeno.id3.sdk.service.ApiObservable
import com.solmeno.id3.ui.module.home.MainActivity
import com.solmeno.id3.ui.module.hub.HubUpdateActivity
import com.solmeno.id3.ui.module.login.WelcomeActivity
import com.solmeno.id3.ui.view.BadgeView
import com.solmeno.id3.ui.view.CustomDialog
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.CurrentDeviceStore
import unnamed.DeviceHelper
import unnamed.ImmersiveUtils
import unnamed.KeyboardUtils
import unnamed.LoadingDialog
import unnamed.PushMessage
import unnamed.ViewUtils
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil

abstract class BaseBindingActivity<B : ViewDataBinding> : AppCompatActivity(), SDKListener {

    /**
     * Built on the first showLoadingDialog call and reused by every later call; onDestroy
     * dismisses it.
     */
    var loadingDialog: LoadingDialog? = null
        private set
    var binding: B? = null
        private set
    var toolbar: Toolbar? = null
        private set
    var titleView: TextView? = null
    var backView: TextView? = null
    var logoView: ImageView? = null
        private set

    private val tag = "ID3_UI"
    val settingsKey = "com.connector.device.limitSetting"
    /**
     * Holds every request passed through trackRequest or its aliases; entries are never removed,
     * and onDestroy disposes all of them.
     */
    val observables = ArrayList<ApiObservable<*>>()

    val id3Sdk: ID3Sdk by lazy { ID3Sdk.getInstance() }
    val sdk: ID3Sdk get() = id3Sdk

    /**
     * Created on first use and given the logoView of that moment, so the first badge call must
     * come after initToolbar, or the badge is built with a null logo.
     */
    val badgeView: BadgeView by lazy { BadgeView(this, logoView) }

    /**
     * Get the layout resource ID
     */
    abstract fun getLayoutId(): Int

    /**
     * Initialize views
     */
    abstract fun initViews()

    /**
     * Initialize event listeners
     */
    abstract fun initListeners()

    /**
     * Initialize toolbar
     */
    open fun initToolbar() {
        // If the layout has no R.id.titlebar, all toolbar setup is skipped and titleView stays
        // null, so title updates and title icons do nothing on that screen.
        val toolbar = findViewById<Toolbar>(R.id.titlebar)
        this.toolbar = toolbar
        if (toolbar != null) {
            setSupportActionBar(toolbar)
            toolbar.setNavigationOnClickListener { view ->
                onBackPressed()
            }

            titleView = toolbar.findViewById(R.id.titleName)
            logoView = toolbar.findViewById(R.id.titleLogo)
            titleView?.text = title
            backView = toolbar.findViewById(R.id.titleBack)
            // The bar's own title is hidden when a custom title or logo exists, so the text does
            // not show twice.
            if (titleView != null || logoView != null) {
                supportActionBar?.setDisplayShowTitleEnabled(false)
            }
            backView?.setOnClickListener { view ->
                onBackPressed()
            }

            if (shouldApplyTitlebarInset()) {
                findViewById<View>(R.id.titlebarLayout)?.let {
                    ViewUtils.applyStatusBarInset(it)
                }
            }

            setBackVisible(true)
            // The default up arrow stays hidden, so back navigation comes from backView and the
            // navigation click listener, both of which call onBackPressed.
            supportActionBar?.setDisplayHomeAsUpEnabled(false)
        }
    }

    /**
     * Set back button visibility
     */
    fun setBackVisible(visible: Boolean) {
        backView?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    open fun isBackEnabled(): Boolean = true

    /**
     * Whether to use immersive mode
     */
    open fun shouldUseImmersive(): Boolean = true

    /**
     * Whether to apply the title bar inset for immersive mode
     */
    open fun shouldApplyTitlebarInset(): Boolean = true

    /**
     * Initialize data
     */
    open fun initData() {}

    open fun setupData() {}

    // ==================== Loading Dialog ====================

    open fun onDialogCancel() {}

    /**
     * Example: showLoadingWithTimeout(10) arrives here as message "", cancelable true and timeout
     * 10, so the cancel callback is set and showWithTimeout(10) runs. With a null timeout, plain
     * show() runs and no cancel callback is set by this call.
     */
    fun showLoadingDialog(message: String, cancelable: Boolean, timeout: Int? = null) {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog(this)
                .setLoadingDrawable(ContextCompat.getDrawable(this, R.drawable.loading))
            loadingDialog?.setCanceledOnTouchOutside(false)
            // Cancelability is set only when the dialog is first built; later calls reuse it and
            // their cancelable argument has no effect.
            loadingDialog?.setCancelable(cancelable)
        }

        // The dialog may already exist at this point, but nothing is shown on a finishing
        // activity.
        if (isFinishing) {
            return
        }

        // A dialog that is already showing is dismissed first, so each call shows it again with
        // the new message.
        if (loadingDialog?.isShowing == true) {
            loadingDialog?.dismiss()
        }

        loadingDialog?.setLoadingMessage(message)
        if (timeout == null) {
            loadingDialog?.show()
        } else {
            loadingDialog?.setOnCancelCallback { onDialogCancel() }
            loadingDialog?.showWithTimeout(timeout)
        }
    }

    fun showLoadingWithTimeout(timeout: Int) {
        showLoadingDialog("", true, timeout)
    }

    fun dismissLoading() {
        // A finishing activity skips the dismiss here; onDestroy dismisses the dialog without that
        // check.
        if (isFinishing) {
            return
        }

        if (loadingDialog?.isShowing == true) {
            loadingDialog?.dismiss()
        }
    }

    fun showLoading() = showDefaultLoading()

    fun hideLoading() = dismissLoading()

    fun showDefaultLoading() {
        showLoadingMessage("")
    }

    fun showLoadingMessage(message: String) {
        showLoadingDialog(message, true)
    }

    // ==================== Network Status ====================

    fun setOfflineTitleIcon(drawable: Drawable?) {
        titleView?.setCompoundDrawables(null, null, drawable, null)
        showOfflineBadge()
        if (this !is MainActivity) {
            // Outside MainActivity the title gets 33dp of left padding while the offline icon
            // shows; clearTitleIcon sets the padding back to zero.
            titleView?.setPadding(KeyboardUtils.dpToPx(this, 33f), 0, 0, 0)
        }
    }

    fun showOfflineBadge() {
        badgeView.setBadgeBg(ContextCompat.getDrawable(this, R.drawable.ic_offline_gray))
        badgeView.setBadgePosition(BadgeView.POSITION_TOP_RIGHT)
        badgeView.setBadgeMargins(0, KeyboardUtils.dpToPx(this, 20f))
        badgeView.show()
    }

    fun clearTitleIcon() {
        titleView?.setCompoundDrawables(null, null, null, null)
        badgeView.hide()
        if (this !is MainActivity) {
            titleView?.setPadding(0, 0, 0, 0)
        }
    }

    fun refreshConnectionStatus() {
        // Nothing changes while logged out. Logged in, a connected MQTT session clears the title
        // icon and a disconnected one shows the offline icon. View changes go through
        // runOnUiThread, so this can be called from any thread.
        if (id3Sdk.isLoginedIn()) {
            if (id3Sdk.isMqttConnected()) {
                runOnUiThread { clearTitleIcon() }
            } else {
                val offlineIcon = ContextCompat.getDrawable(this, R.drawable.ic_offline_gray)!!
                // setCompoundDrawables draws with the drawable's current bounds, so they are set
                // to its intrinsic size first.
                offlineIcon.setBounds(0, 0, offlineIcon.intrinsicWidth, offlineIcon.intrinsicHeight)
                runOnUiThread { setOfflineTitleIcon(offlineIcon) }
            }
        }
    }

    // ==================== Request Tracking ====================

    fun <T> trackRequest(observable: ApiObservable<T>): ApiObservable<T> {
        // The observable is stored before subscribing, so onDestroy disposes it even if it is
        // still running.
        observables.add(observable)
        observable.subscribe()
        return observable
    }

    /**
     * Each alias returns the same observable after adding and subscribing it, exactly like
     * trackRequest.
     */
    fun <T> addObservable(observable: ApiObservable<T>) = trackRequest(observable)

    fun <T> track(observable: ApiObservable<T>) = trackRequest(observable)

    fun <T> doAction(observable: ApiObservable<T>) = trackRequest(observable)

    fun <T> runAfterDestroy(observable: ApiObservable<T>) = trackRequest(observable)

    /**
     * The extension form compiles to the same JVM signature as the member
     * trackRequest(observable), so it needs a distinct JVM name.
     */
    @JvmName("trackRequestOf")
    fun <T> ApiObservable<T>.trackRequest() = trackRequest(this)

    @JvmName("trackOf")
    fun <T> ApiObservable<T>.track() = trackRequest(this)

    // ==================== Device Handling ====================

    /**
     * Handle device data changes for firmware version check
     */
    fun handleDeviceData(deviceId: String?) {
        // Only a device listed in CurrentDeviceStore and now active is handled: its id is removed
        // from the store, and only for deviceType "22000005" with its mac still listed is the mac
        // removed and a version request sent. Each step removes the entry it matched before the
        // request goes out.
        val device = id3Sdk.getDevice(deviceId)
        if (CurrentDeviceStore.getInstance().contains(deviceId)) {
            if (DeviceHelper.isStateActive(device)) {
                CurrentDeviceStore.getInstance().remove(deviceId)
                if ("22000005" == device.deviceType &&
                    CurrentDeviceStore.getInstance().containsMac(device.mac)) {
                    CurrentDeviceStore.getInstance().removeMac(device.mac)
                    // A success passes the version to checkFirmwareUpdate, and errors are
                    // discarded. The request is tracked, so it is disposed if the activity is
                    // destroyed first.
                    val disposable = id3Sdk.doRequestDeviceVersion(device.mac, device.deviceType, "")
                        .success { version ->
                            checkFirmwareUpdate(device, this@BaseBindingActivity, version)
                        }
                        .error { e ->
                            ignoreError(e)
                        }
                    trackRequest(disposable)
                }
            }
        }
    }

    // ==================== Lifecycle ====================

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (shouldUseImmersive()) {
            ImmersiveUtils.applyImmersive(this)
        }

        // The binding is set before initViews, so subclasses can use it there. The toolbar is
        // initialized after initViews and before initListeners, and setupData runs last.
        binding = DataBindingUtil.setContentView(this, getLayoutId())
        initViews()
        initToolbar()
        initListeners()
        initData()
        setupData()
    }

    override fun onDestroy() {
        // Disposes every tracked request, including those that have already completed, before the
        // activity is torn down.
        observables.forEach { it.dispose() }
        loadingDialog?.dismiss()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Registers this activity as the SDK listener on each resume, so SDK callbacks are
        // delivered to this activity's methods.
        id3Sdk.setSDKListener(this)
        refreshConnectionStatus()
    }

    override fun onTitleChanged(title: CharSequence?, color: Int) {
        super.onTitleChanged(title, color)
        // Keeps the custom title view in step with setTitle and with the title applied at
        // creation.
        titleView?.setText(title)
    }

    // ==================== SDK Callbacks with Default Implementations ====================

    override fun didNeedReLogin() {
        // MainActivity and WelcomeActivity ignore this callback; every other screen starts
        // MainActivity.
        if (this !is MainActivity && this !is WelcomeActivity) {
            MainActivity.startWithTagFlag(this)
        }
    }

    override fun didDeviceDataReceive(
        deviceId: String?,
        rid: String?,
        dataCmdList: ArrayList<Cmd.DataCmd<Any>>?
    ) {
        // Every data callback feeds the firmware check in handleDeviceData, so a subclass that
        // overrides this without calling super skips that check.
        handleDeviceData(deviceId)
    }

    /**
     * The remaining callbacks are empty, so a subclass overrides only the ones it needs.
     */
    override fun didDeviceStatusReceive(
        deviceId: String?,
        rid: String?,
        dataCmdList: ArrayList<Cmd.DataCmd<Any>>?
    ) {}

    override fun didDeviceBind(
        deviceId: String?,
        rid: String?,
        deviceList: ArrayList<Device>?
    ) {}

    override fun didDeviceUpdate(deviceId: String?, rid: String?) {}

    override fun didDeviceUpdateMsgReceive(
        deviceId: String?,
        rid: String?,
        extra1: String?,
        extra2: String?
    ) {}

    override fun didDevicePair(
        isSuccess: Boolean,
        exception: ApiException?,
        deviceId: String?,
        rid: String?,
        device: Device?
    ) {}

    override fun didDeviceWifiSetResult(
        isSuccess: Boolean,
        exception: ApiException?,
        deviceId: String?,
        rid: String?
    ) {}

    override fun didDeviceOnline(deviceId: String?, rid: String?) {}

    override fun didDeviceOffline(deviceId: String?, rid: String?) {}

    override fun didBluetoothDeviceDataReceive(scanResult: ScanResult?) {}

    override fun didChildDeviceDelete(
        isSuccess: Boolean,
        exception: ApiException?,
        deviceId: String?,
        rid: String?
    ) {}

    override fun didDeviceVersionUpdate(
        isSuccess: Boolean,
        exception: ApiException?,
        deviceId: String?,
        rid: String?
    ) {}

    override fun didDeviceVersionUpdateProgress(
        exception: ApiException?,
        deviceId: String?,
        rid: String?,
        progress: Int
    ) {}

    override fun didDeviceApConfigResult(
        isSuccess: Boolean,
        exception: ApiException?,
        deviceId: String?,
        rid: String?
    ) {}

    override fun didBleConnectionStateChanged(isConnected: Boolean) {}

    override fun msgReceive(mqMsgMessage: MqMsgMessage?) {}

    override fun didMqConnectionStateChanged(isConnected: Boolean) {
        refreshConnectionStatus()
    }

    /**
     * Receives PushMessage events on a background thread; the base version does nothing.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun pushEvent(pushMessage: PushMessage) {
    }

    companion object {
        /**
         * Check and prompt for firmware update
         */
        private fun checkFirmwareUpdate(
            device: Device?,
            activity: BaseBindingActivity<*>,
            appVersion: AppVersion
        ) {
            val serverVersion = appVersion.lastVersion
            val currentVersion = device?.fwVersion
            // Prompts only when lastVersion is newer than fwVersion, comparing dot-separated numeric
            // parts as numbers. A null device compares as the text "null".
            if (KeyboardUtils.compareVersions(serverVersion, currentVersion.toString()) > 0) {
                // A null description is shown as an empty string in the prompt text.
                val title = activity.getString(R.string.dialog_title_tips)
                val message = activity.getString(
                    R.string.dialog_message_version_device,
                    appVersion.description ?: ""
                )
                CustomDialog.showOkCancelDialog(
                    activity,
                    title,
                    message
                ) { dialog, which ->
                    onUpgradeConfirmed(activity, device, appVersion, dialog, which)
                }
            }
        }

        private fun onUpgradeConfirmed(
            activity: BaseBindingActivity<*>,
            device: Device?,
            appVersion: AppVersion,
            dialog: DialogInterface,
            which: Int
        ) {
            // Opens the hub update screen with the device and the version data returned by the
            // server.
            HubUpdateActivity.start(activity, device, appVersion)
        }

        /**
         * Errors from the version request are dropped, so a failed check shows nothing to the
         * user.
         */
        private fun ignoreError(e: ApiException?) {}
    }
}
