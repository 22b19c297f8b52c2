/*
 * Walks the user through adding a Wi-Fi curtain as a five-step wizard: choose a scanned network,
 * enter its password, follow the device instructions, join the device hotspot in system settings,
 * then wait for the result. setStep is the single place that turns the step number kept in
 * viewModel into titles, images, animations and the two-minute timer, and the click handlers, back
 * handling and lifecycle callbacks all move between steps through it. When the scan list is empty,
 * step 1 is skipped and the shown step labels drop by one. Pairing starts with
 * sdk.doRequestDeviceApConfig and reports back through didDeviceApConfigResult. A successful
 * result binds the device to the current home, and any failure or timeout ends in
 * retryWifiSetIfNeeded.
 */
package com.solmeno.id3.ui.module.device

import android.Manifest
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.wifi.ScanResult
import android.net.wifi.WifiManager
import android.os.Build
import android.os.CountDownTimer
import android.os.Parcelable
import android.text.TextUtils
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.databinding.ViewDataBinding
import com.acomaxhome.app.acomax.R
import com.solmeno.id3.sdk.data.Room
import com.solmeno.id3.sdk.service.ApiException
import com.solmeno.id3.ui.base.BaseSingleRecyclerViewActivity
import com.solmeno.id3.ui.base.BaseXmlModel
import com.solmeno.id3.ui.databinding.ActivityDeviceAddWifiCurtainBinding
import com.solmeno.id3.ui.module.device.xmlmodel.DeviceAddWifiXmlModel
import com.solmeno.id3.ui.module.hub.HubAddActivity
import com.solmeno.id3.ui.module.hub.xmlmodel.WifiItemXmlModel
import com.solmeno.id3.ui.view.CustomDialog
import pl.droidsonroids.gif.GifDrawable
import pub.devrel.easypermissions.EasyPermissions
import unnamed.DeviceHelper
import unnamed.DeviceIconProvider
import unnamed.KeyboardUtils
import unnamed.PermissionHelper
import java.io.Serializable
import androidx.core.content.ContextCompat

open class DeviceAddWifiCurtainActivity : BaseSingleRecyclerViewActivity<ActivityDeviceAddWifiCurtainBinding>(),
    EasyPermissions.PermissionCallbacks {

    /**
     * Filled in from the MAC returned by the SDK result callbacks, and used afterwards to look up
     * the device for binding and for the settings screen.
     */
    var deviceMac: String? = null
        private set
    private var deviceId: String? = null

    /**
     * Stays null until loadScanResults first runs, which onStart does, so startScan only reaches a
     * real manager after that.
     */
    private var wifiManager: WifiManager? = null
    /**
     * True only while scanReceiver is registered. stopScan and onDestroy check it so the receiver
     * is never unregistered twice.
     */
    private var scanning = false
    private var rotateAnimation: RotateAnimation? = null

    var countDownTimer: CountDownTimer? = null
        private set
    private var dialog: CustomDialog? = null

    /**
     * The network picked in step 1, or the one the phone is on. setStep(2) copies it into the
     * form.
     */
    var ssid: String? = ""
        private set
    /**
     * The SSID last seen by this screen. onWindowFocusChanged compares it with the current SSID so
     * that only a real change of network at step 4 triggers the hotspot check.
     */
    private var lastSsid: String? = ""
    val viewModel by lazy { DeviceAddWifiXmlModel() }
    /**
     * Filtered and sorted scan results that back the list. Whether this is empty decides if step 1
     * is skipped and how steps are labelled.
     */
    val scanResults = ArrayList<ScanResult>()

    /**
     * A single scan-results broadcast ends the scan: the receiver is unregistered through stopScan
     * before the fresh results are loaded.
     */
    val scanReceiver: BroadcastReceiver by lazy {
        object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                when (intent?.action) {
                    WifiManager.SCAN_RESULTS_AVAILABLE_ACTION -> {
                        stopScan()
                        loadScanResults()
                    }
                }
            }
        }
    }

    companion object {
        fun start(activity: Activity) {
            val intent = Intent(activity, DeviceAddWifiCurtainActivity::class.java)
            activity.startActivity(intent)
        }

        /**
         * The room is stored under "object", as Serializable if possible, otherwise as Parcelable.
         * Later readers fetch it with getSerializableExtra.
         */
        fun start(activity: Activity, room: Room?) {
            val intent = Intent(activity, DeviceAddWifiCurtainActivity::class.java)
            if (room is Serializable) {
                intent.putExtra("object", room)
            } else if (room is Parcelable) {
                intent.putExtra("object", room as Parcelable)
            }
            activity.startActivity(intent)
        }
    }

    override fun getLayoutId() = R.layout.activity_device_add_wifi_curtain

    override fun getItemLayoutId(): Int = R.layout.item_wifi

    override fun getRecyclerView(): RecyclerView = binding?.viewScanWifi!!

    override fun getLayoutManager(): RecyclerView.LayoutManager = LinearLayoutManager(this)

    /**
     * The timer is built once here and reused: setStep starts it when step 5 is connecting, and
     * cancels it on success or failure.
     */
    override fun setupData() {
        super.setupData()
        // Runs 120000 ms with a 1000 ms tick, so the label counts down from about 119. For
        // example, 119500 ms left gives "119".
        countDownTimer = object : CountDownTimer(120000, 1000) {
            override fun onFinish() {
                viewModel.countDown.set("0")
                // On timeout the AP configuration is stopped, then the attempt is marked failed if
                // step 5 is still waiting.
                stopApConfig()
                retryWifiSetIfNeeded()
            }

            override fun onTick(millisUntilFinished: Long) {
                viewModel.countDown.set((millisUntilFinished / 1000).toString())
            }
        }
    }

    override fun initViews() {
        ssid = sdk.curentWifiSSID
        lastSsid = sdk.curentWifiSSID
    }

    /**
     * Sends the hotspot pairing request with the form's SSID and password and the curtain type
     * code. An empty password first asks the user to confirm.
     */
    open fun connectDevice() {
        currentFocus?.let { KeyboardUtils.hideKeyboard(it) }
        if (viewModel.password.get().isNullOrEmpty()) {
            CustomDialog.showOkCancelDialog(this,
                getString(R.string.dialog_title_reminder),
                getString(R.string.dialog_message_wifi_password_null),
                { dialog, which -> onEmptyPasswordConfirm(this, dialog, which) })
        } else {
            viewModel.connecting.set(true)
            viewModel.failed.set(false)
            // Step 5 needs connecting=true and failed=false set before it, so that it shows the
            // progress state, spins the indicator and starts the timer.
            setStep(5)
            sdk.doRequestDeviceApConfig(
                viewModel.ssid.get(),
                viewModel.password.get(),
                "22000000"
            )
        }
    }

    /**
     * Acts only once per attempt, while at step 5 and not already failed. A late timeout after a
     * failure result, or the reverse, then does nothing.
     */
    open fun retryWifiSetIfNeeded() {
        if (!viewModel.failed.get() && viewModel.step.get() == 5) {
            viewModel.connecting.set(false)
            viewModel.failed.set(true)
            setStep(5)
        }
    }

    open fun onWifiSetSuccess() {
        viewModel.connecting.set(false)
        viewModel.failed.set(false)
        setStep(5)
    }

    override fun initListeners() {
        viewModel.setConnectClick(::onConnectClick)
        viewModel.setNextClick(::onNextClick)
        viewModel.setRescaneClick(::onRescanClick)
        viewModel.setTryAgainClick(::onTryAgainClick)
        binding?.setXmlModel(viewModel)
    }

    /**
     * A tapped row with a ScanResult becomes the chosen network and ends any scan. The wizard then
     * moves on, from step 1 to step 2.
     */
    fun onScanItemSelected(item: Any?) {
        if (item is ScanResult) {
            ssid = item.SSID
            stopScan()
        }
        goToNextStep()
    }

    fun goToNextStep() {
        currentFocus?.let { KeyboardUtils.hideKeyboard(it) }
        // Once an attempt has failed, the next button closes the screen instead of advancing.
        if (viewModel.failed.get()) {
            finish()
        } else {
            when (viewModel.step.get()) {
                1 -> {
                    // With no scan results, step 2 is also skipped and the wizard jumps from 1
                    // straight to 3.
                    if (scanResults.size == 0) {
                        setStep(viewModel.step.get() + 2)
                    } else {
                        setStep(viewModel.step.get() + 1)
                    }
                }
                2 -> {
                    // A null password does not match here. Only an empty string asks for
                    // confirmation, and the return keeps the step until the dialog's yes answer
                    // advances it.
                    if (viewModel.password.get()?.isEmpty() == true) {
                        CustomDialog.showConfirmDialog(this,
                            getString(R.string.reminder),
                            getString(R.string.dialog_message_password_empty),
                            getString(R.string.yes),
                            { dialog, which -> onEmptyPasswordAccept(this, dialog, which) },
                            getString(R.string.no),
                            { dialog, which -> onEmptyPasswordCancel(dialog, which) }
                        )
                        return
                    }
                    // Spaces at either end of the password also need confirmation before moving on
                    // to step 3.
                    if (viewModel.password.get()?.let { KeyboardUtils.hasLeadingOrTrailingSpace(it) } == true) {
                        CustomDialog.showConfirmDialog(this,
                            getString(R.string.reminder),
                            getString(R.string.dialog_message_password_first_last_space),
                            getString(R.string.yes),
                            { dialog, which -> onFirstLastSpaceConfirm(this, dialog, which) },
                            getString(R.string.no),
                            { dialog, which -> onFirstLastSpaceCancel(dialog, which) }
                        )
                        return
                    }
                    setStep(viewModel.step.get() + 1)
                }
                3 -> {
                    setStep(viewModel.step.get() + 1)
                }
                4 -> {
                    // The user joins the device hotspot in system settings. onWindowFocusChanged
                    // picks up the new network when they come back.
                    KeyboardUtils.openWifiSettings(this)
                }
                5 -> {
                    // Runs only after the attempt has finished. The failed case already finished
                    // the screen above, so this is the success path, and it needs the device to be
                    // known to the SDK.
                    if (!viewModel.connecting.get()) {
                        if (sdk.getDevice(deviceMac) != null) {
                            continueAfterPermission()
                        } else {
                            // device not found
                            Log.w(localClassName, String.format("mac:%s not find", deviceMac))
                        }
                    }
                }
            }
        }
    }

    /**
     * Starts a system Wi-Fi scan and listens for its results broadcast. The rescan icon spins
     * until stopScan clears the animation.
     */
    fun startScan() {
        wifiManager?.startScan()
        val filter = IntentFilter()
        filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)
        registerReceiver(scanReceiver, filter)
        scanning = true

        viewModel.scanFinished.set(false)
        viewModel.buttonText.set("")

        if (rotateAnimation == null) {
            // Built once and reused: a full turn about the centre every 2000 ms, repeated 1000
            // times.
            rotateAnimation = RotateAnimation(
                -360f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
            ).apply {
                this.interpolator = LinearInterpolator()
            }
            rotateAnimation?.duration = 2000
            rotateAnimation?.repeatCount = 1000
        }

        binding?.run {
            this.wifiScanning.animation = rotateAnimation
            this.wifiScanning.animate()
        }
    }

    /**
     * Cancelling and then calling onFinish directly runs the timeout path at once: the AP
     * configuration stops and the attempt is marked failed if still pending. The wizard then
     * returns to password entry or network selection.
     */
    fun onTryAgain() {
        countDownTimer?.cancel()
        countDownTimer?.onFinish()

        if (scanResults.size == 0) {
            setStep(2)
        } else {
            setStep(1)
        }
    }

    private fun onConnectClick(view: View) {
        connectDevice()
    }

    private fun onNextClick(view: View) {
        goToNextStep()
    }

    private fun onRescanClick(view: View) {
        startScan()
    }

    private fun onTryAgainClick(view: View) {
        onTryAgain()
    }

    fun openDeviceSettings() {
        DeviceSettingActivity.start(this, sdk.getDevice(deviceMac), intent.getSerializableExtra("object") as Room?)
        finish()
    }

    /**
     * Makes the binding model for one list row: the SSID, and an icon chosen from the signal
     * level. Rows that are not ScanResults get only the click handler.
     */
    override fun createXmlModel(
        position: Int,
        item: Any?,
        viewDataBinding: ViewDataBinding
    ): BaseXmlModel {
        val model = WifiItemXmlModel()
        if (item is ScanResult) {
            model.ssid.set(item.SSID)
            model.icon.set(ContextCompat.getDrawable(this, DeviceIconProvider.getWifiIconForRssi(item.level)))
        }
        model.setItemClick { view -> onScanItemClick(this, item, view) }
        return model
    }

    /**
     * Rebuilds the list from the manager's latest results. Entries with an empty SSID are dropped,
     * as are those with frequencies in 4901..5899 MHz, the 5 GHz range. The rest are sorted
     * strongest first and passed through DeviceHelper's distinctBySsid.
     */
    open fun loadScanResults() {
        wifiManager = applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        scanResults.clear()
        wifiManager!!.scanResults.filter {
            it.SSID.isNotEmpty()
        }.filter {
            it.frequency !in 4901..5899
        }.sortedWith(SignalStrengthComparator()).let {
            scanResults.addAll(DeviceHelper.instance.distinctBySsid(it))
        }

        adapter.setItems(scanResults)
    }

    override fun onStart() {
        super.onStart()
        loadScanResults()
    }

    /**
     * Returning to the window at step 4 on a different network checks whether the phone joined a
     * device hotspot. Otherwise it records the network and reminds the user to join one.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            val tempLastSsid = lastSsid
            val currentSsid = sdk.curentWifiSSID
            val ignoreCheck = tempLastSsid == currentSsid
            if (viewModel.step.get() == 4 && !ignoreCheck) {
                val currentWifiSSID = sdk.curentWifiSSID
                if (!currentWifiSSID.isNullOrEmpty()) {
                    // A hotspot is recognised by one of two fixed prefixes plus exactly three
                    // parts separated by underscores. For example, "Conn_X_22000000" splits into
                    // three parts.
                    if ((currentWifiSSID.startsWith("acomax") || currentWifiSSID.startsWith("Conn"))
                        && currentWifiSSID.split("_").size == 3) {
                        if (dialog?.isShowing == true) {
                            dialog?.dismiss()
                        }
                        // If the hotspot reports another device type, the mismatch dialog decides
                        // what happens next, so no connection is started here.
                        if (showWifiMismatchDialog()) {
                            return
                        }
                        connectDevice()
                        return
                    }
                }
                lastSsid = currentWifiSSID

                // The reminder dialog is created once and shown again later. onResume dismisses
                // it.
                if (dialog != null) {
                    if (!dialog!!.isShowing) {
                        dialog!!.show()
                    }
                } else {
                    dialog = CustomDialog.showReminderDialog(this, getString(R.string.dialog_message_softap_wifi))
                }
            }
        }
    }

    /**
     * Returns true when the hotspot's third SSID part is not the curtain code and a yes/no dialog
     * was shown. Yes opens the add screen for that type and closes this one. No, or dismissing
     * without a choice, starts pairing here anyway.
     */
    open fun showWifiMismatchDialog(): Boolean {
        val currentWifiSSID = sdk.curentWifiSSID
        val split = currentWifiSSID.split("_")
        if (split.size != 3 || split[2] != "22000000") {
            // The dismiss listener also runs after either button, so this flag stops connectDevice
            // from being called a second time.
            var isClick = false

            val deviceTypeName = getDeviceTypeName(this, split[2])
            val deviceSoftApSuffix = getString(R.string.wifiCurtain)
            val msg = getString(R.string.dialog_message_check_device_type, deviceSoftApSuffix, deviceTypeName)

            val typeCode = split[2]
            CustomDialog.showYesNoDialog(this,
                getString(R.string.reminder),
                msg,
                { _, _ ->
                    isClick = true
                    navigateToAddPage(typeCode)
                    finish() }, { _, _ ->
                    isClick = true
                    connectDevice()
            })
                .setOnDismissListener {
                    if (!isClick) {
                        connectDevice()
                    }
                }
            return true
        }
        return false
    }

    /**
     * Opens the add screen for a known type code. An unknown code opens nothing, though the caller
     * still finishes this screen.
     */
    fun navigateToAddPage(typeCode: String?) {
        when (typeCode) {
            "02000001" -> {
                HubAddActivity.start(this)
            }
            "22000000" -> {
                DeviceAddWifiCurtainActivity.start(this, intent.getSerializableExtra("object") as Room?)
            }
            "22000005" -> {
                DeviceAddWifiModuleActivity.start(this, intent.getSerializableExtra("object") as Room?)
            }
            "22000002" -> {
                DeviceAddWifiTubularMotorActivity.start(this, intent.getSerializableExtra("object") as Room?)
            }
            "22000007" -> {
                DeviceAddWifiSwitchActivity.start(this, intent.getSerializableExtra("object") as Room?)
            }
            "22000001" -> {
                DeviceAddWifiReceiverActivity.start(this, intent.getSerializableExtra("object") as Room?)
            }
        }
    }

    /**
     * Maps a type code to a display name for the mismatch message. Two codes share the receiver
     * name, and an unknown code gives null.
     */
    fun getDeviceTypeName(context: Context?, deviceType: String): String? {
        if ("22000000" == deviceType) {
            return context?.getString(R.string.wifiCurtain)
        }
        if ("22000005" == deviceType || "22000001" == deviceType) {
            return context?.getString(R.string.wifiReceiver)
        }
        if ("22000002" == deviceType) {
            return context?.getString(R.string.wifi_tubular_motor)
        }
        if ("02000001" == deviceType) {
            return context?.getString(R.string.hub)
        }
        if ("22000007" == deviceType) {
            return context?.getString(R.string.wifiSwitch)
        }
        return null
    }

    open fun stopApConfig() {
        sdk.stopDeviceApConfig()
    }

    /**
     * A successful configuration with a MAC goes on to binding the device to the home, and the
     * bind result then decides success or failure. A missing MAC counts as a failure.
     */
    override fun didDeviceApConfigResult(
        isSuccess: Boolean,
        error: ApiException?,
        mac: String?,
        id: String?
    ) {
        if (isSuccess) {
            if (!TextUtils.isEmpty(mac)) {
                deviceMac = mac
                deviceId = id
                bindDeviceToHome()
            } else {
                retryWifiSetIfNeeded()
            }
        } else {
            retryWifiSetIfNeeded()
        }
    }

    /**
     * Unlike the AP path, success here is shown at once without a home binding, even if the MAC is
     * empty.
     */
    override fun didDeviceWifiSetResult(
        isSuccess: Boolean,
        error: ApiException?,
        mac: String?,
        id: String?
    ) {
        if (isSuccess) {
            deviceMac = mac
            deviceId = id
            onWifiSetSuccess()
        } else {
            retryWifiSetIfNeeded()
        }
    }

    /**
     * A touch down outside the focused input hides the keyboard. The event is always passed on.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (ev?.getAction() == MotionEvent.ACTION_DOWN) {
            if (KeyboardUtils.shouldHideKeyboard(currentFocus, ev)) {
                currentFocus?.let { KeyboardUtils.hideKeyboard(it) }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Each step sets only the fields it needs, so fields left unset keep the previous step's
     * values. Step 5 hides back, matching onBackPressed ignoring back there.
     */
    open fun setStep(i: Int) {
        setBackVisible(true)

        viewModel.step.set(i)
        viewModel.stepText.set(getString(R.string.stepFormat, i))
        when (i) {
            1 -> {
                viewModel.showTip.set(false)
                viewModel.title.set(getString(R.string.add_device_step3_title))
                viewModel.description.set("")
                viewModel.buttonText.set(getString(R.string.rescan))
                viewModel.image.set(null)

                viewModel.connecting.set(false)
                viewModel.failed.set(false)

                viewModel.password.set("")
                viewModel.ssid.set("")
            }
            2 -> {
                viewModel.showTip.set(false)
                viewModel.title.set(getString(R.string.enter_wifi_network_password))
                viewModel.ssid.set(ssid)
                viewModel.buttonText.set(getString(R.string.connect))

                if (scanResults.size == 0) {
                    // Without scan results step 1 is skipped, so the label shows one less. For
                    // example, step 2 reads as step 1.
                    viewModel.stepText.set(getString(R.string.stepFormat, i - 1))
                }
            }
            3 -> {
                viewModel.title.set(getString(R.string.add_wifi_curtain_step01_title))
                viewModel.description.set(getString(R.string.add_wifi_curtain_step01_des))
                viewModel.image.set(GifDrawable.createFromResource(resources, R.drawable.gif_wifi_curtain))
                viewModel.showTip.set(false)

                viewModel.connecting.set(false)
                viewModel.failed.set(false)

                if (scanResults.size == 0) {
                    viewModel.stepText.set(getString(R.string.stepFormat, i - 1))
                }
            }
            4 -> {
                viewModel.title.set(getString(R.string.add_wifi_curtain_step02_title))
                viewModel.description.set(getString(R.string.add_wifi_curtain_step02_des))
                viewModel.image.set(GifDrawable.createFromResource(resources, R.drawable.gif_wifi_set))
                // The extra tip is shown only when the DeviceHelper device check returns true.
                viewModel.showTip.set(DeviceHelper.isSamsung() == true)

                viewModel.connecting.set(false)
                viewModel.failed.set(false)

                if (scanResults.size == 0) {
                    viewModel.stepText.set(getString(R.string.stepFormat, i - 1))
                }
            }
            5 -> {
                setBackVisible(false)
                viewModel.showTip.set(false)
                // Failure is checked before progress. A failed attempt stops the spinner and timer
                // whatever the connecting flag holds.
                if (viewModel.failed.get()) {
                    viewModel.title.set(getString(R.string.add_wifi_curtain_step04_title_error))
                    viewModel.description.set(getString(R.string.add_wifi_curtain_step04_des_error))
                    viewModel.image.set(ContextCompat.getDrawable(this, R.drawable.ic_connect_fail))
                    binding?.connectReminderImg?.clearAnimation()
                    countDownTimer?.cancel()
                } else if (viewModel.connecting.get()) {
                    viewModel.title.set(getString(R.string.add_wifi_curtain_step04_title_progress))
                    viewModel.description.set(getString(R.string.add_wifi_curtain_step04_des_progress))
                    viewModel.image.set(null)
                    val rotateAnimation = RotateAnimation(
                        0f, 360f,
                        Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f
                    ).apply {
                        this.interpolator = LinearInterpolator()
                    }
                    rotateAnimation.repeatCount = Animation.INFINITE
                    rotateAnimation.duration = 2000
                    binding?.connectReminderImg?.animation = rotateAnimation
                    binding?.connectReminderImg?.animate()
                    countDownTimer?.start()
                } else {
                    viewModel.title.set(getString(R.string.add_wifi_curtain_step04_title_success))
                    viewModel.description.set(getString(R.string.add_wifi_curtain_step04_des_success))
                    viewModel.image.set(ContextCompat.getDrawable(this, R.drawable.ic_connect_success))
                    binding?.connectReminderImg?.clearAnimation()
                    countDownTimer?.cancel()
                }
                if (scanResults.size == 0) {
                    viewModel.stepText.set(getString(R.string.stepFormat, i - 1))
                }
            }
        }
    }

    /**
     * Safe to call when no scan is running: only the receiver removal depends on the scanning
     * flag, and the button and spinner are reset either way.
     */
    fun stopScan() {
        if (scanning) {
            unregisterReceiver(scanReceiver)
            scanning = false
        }
        viewModel.buttonText.set(getString(R.string.rescan))
        viewModel.scanFinished.set(true)
        binding?.wifiScanning?.clearAnimation()
    }

    /**
     * Back is ignored while at step 5. Step 3 returns to network selection, or to password entry
     * when there were no scan results. Step 2 without scan results leaves the screen, since it is
     * then the first step.
     */
    override fun onBackPressed() {
        if (viewModel.step.get().equals(5)) {
            return
        }
        if (viewModel.step.get() > 1) {

            viewModel.connecting.set(false)
            viewModel.failed.set(false)

            if (viewModel.step.get() == 3) {
                if (scanResults.size == 0) {
                    setStep(2)
                } else {
                    setStep(1)
                }
            } else if (viewModel.step.get() == 2 && scanResults.size == 0) {
                super.onBackPressed()
            } else {
                setStep(viewModel.step.get() - 1)
            }
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        countDownTimer?.cancel()
        // The receiver is unregistered only if a scan was still running, matching stopScan's
        // guard.
        if (scanning) {
            unregisterReceiver(scanReceiver)
        }

        if (viewModel.connecting.get()) {
            binding?.connectReminderImg?.clearAnimation()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    override fun onResume() {
        super.onResume()
        val currentWifiSsid = sdk.curentWifiSSID
        if (dialog != null && dialog!!.isShowing) {
            dialog?.dismiss()
        }
        // && binds tighter than ||, so this runs at step 1, or at step 2 only when there were no
        // scan results. It refreshes the current network, warns when the phone is not on Wi-Fi,
        // and restarts at the proper first step.
        if (viewModel.step.get() == 1 || viewModel.step.get() == 2 && scanResults.size == 0) {
            ssid = currentWifiSsid
            lastSsid = currentWifiSsid

            val cm = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetwork = cm.activeNetworkInfo
            val isWiFi = activeNetwork != null && ConnectivityManager.TYPE_WIFI == activeNetwork.type
            if (!isWiFi) {
                CustomDialog.showReminderDialog(this, getString(R.string.dialog_message_softap_wifi_tip))
            }

            if (scanResults.size == 0) {
                setStep(2)
            } else {
                setStep(1)
            }
        }
    }

    /**
     * Whether storage permission is granted or denied, the flow goes on to device settings.
     */
    override fun onPermissionsDenied(requestCode: Int, list: List<String>) {
        openDeviceSettings()
    }

    override fun onPermissionsGranted(requestCode: Int, list: List<String>) {
        openDeviceSettings()
    }

    /**
     * Below Android Q, this asks for external storage write permission when it is missing and
     * returns true. The flow then resumes through the permission callbacks. Otherwise it returns
     * false so the caller continues at once.
     */
    open fun checkStoragePermission(): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
            && !EasyPermissions.hasPermissions(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        ) {
            PermissionHelper.request(
                this,
                102,
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                null
            )
            return true
        }
        return false
    }

    open fun continueAfterPermission() {
        if (checkStoragePermission()) {
            return
        }
        openDeviceSettings()
    }

    /**
     * Binds the configured device to the current home, and routes success or error into the step 5
     * outcome. The request is passed to trackRequest.
     */
    fun bindDeviceToHome() {
        val currentHome = sdk.currentHome
        sdk.doRequestBindDeviceToHome(currentHome?.getCode(), deviceMac, deviceId).success {
                result -> onBindSuccess(this, result)
        }.error {
                e -> onBindError(this, e)
        }.also {
            trackRequest(it)
        }
    }

    private fun onBindSuccess(activity: DeviceAddWifiCurtainActivity, result: Boolean?) {
        activity.onWifiSetSuccess()
    }

    private fun onBindError(activity: DeviceAddWifiCurtainActivity, e: ApiException) {
        activity.retryWifiSetIfNeeded()
    }

    /**
     * Same as connectDevice's non-empty branch: the user accepted connecting with an empty
     * password.
     */
    private fun onEmptyPasswordConfirm(
        activity: DeviceAddWifiCurtainActivity,
        dialog: DialogInterface?,
        which: Int
    ) {
        activity.viewModel.connecting.set(true)
        activity.viewModel.failed.set(false)
        activity.setStep(5)
        activity.sdk.doRequestDeviceApConfig(
            activity.viewModel.ssid.get(),
            activity.viewModel.password.get(),
            "22000000"
        )
    }

    private fun onFirstLastSpaceConfirm(
        activity: DeviceAddWifiCurtainActivity,
        dialog: DialogInterface?,
        which: Int
    ) {
        activity.setStep(activity.viewModel.step.get() + 1)
    }

    private fun onFirstLastSpaceCancel(dialog: DialogInterface?, which: Int) {
    }

    private fun onEmptyPasswordAccept(
        activity: DeviceAddWifiCurtainActivity,
        dialog: DialogInterface?,
        which: Int
    ) {
        activity.setStep(activity.viewModel.step.get() + 1)
    }

    private fun onEmptyPasswordCancel(dialog: DialogInterface?, which: Int) {
    }

    private fun onScanItemClick(
        activity: DeviceAddWifiCurtainActivity,
        item: Any?,
        view: View
    ) {
        activity.onScanItemSelected(item)
    }

    /**
     * Signal levels are negative dBm, so ordering by absolute value puts stronger networks first.
     * For example, -40 (40) comes before -70 (70).
     */
    class SignalStrengthComparator : Comparator<ScanResult> {
        override fun compare(o1: ScanResult?, o2: ScanResult?): Int {
            return compareValues(Math.abs(o1!!.level), Math.abs(o2!!.level))
        }
    }
}
