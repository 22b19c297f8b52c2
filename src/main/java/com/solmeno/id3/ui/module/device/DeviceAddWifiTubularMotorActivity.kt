/*
 * Runs a step-by-step Android setup flow that puts a Wi-Fi motor onto the user's home network by
 * joining the device's own access point. Steps 1 to 7 live in xmlModel.step, and setStep redraws
 * the screen for each one. A Wi-Fi scan feeds the network list, and a list of device types comes
 * from resource arrays. After the user switches networks in system settings, onWindowFocusChanged
 * notices the device network and calls confirmWifiPasswordAndConfig, which sends the SDK config
 * request and shows step 7. The SDK result callbacks then bind the device to the home and set the
 * flags that step 7 shows as success or failure.
 */
package com.solmeno.id3.ui.module.device

import android.Manifest
import android.annotation.SuppressLint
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
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.acomaxhome.app.acomax.R
import com.solmeno.id3.sdk.data.Room
import com.solmeno.id3.sdk.service.ApiException
import com.solmeno.id3.ui.base.BaseAdapter
import com.solmeno.id3.ui.base.BaseBindingViewHolder
import com.solmeno.id3.ui.base.BaseSingleRecyclerViewActivity
import com.solmeno.id3.ui.base.BaseXmlModel
import com.solmeno.id3.ui.databinding.ActivityDeivceAddWifiTubularMotorBinding
import com.solmeno.id3.ui.module.device.xmlmodel.DeviceAddWifiXmlModel
import com.solmeno.id3.ui.module.device.xmlmodel.DeviceOrHubItemXmlModel
import com.solmeno.id3.ui.module.hub.HubAddActivity
import com.solmeno.id3.ui.module.hub.xmlmodel.WifiItemXmlModel
import com.solmeno.id3.ui.view.CustomDialog
import com.libra.superrecyclerview.WrapperAdapter
import pl.droidsonroids.gif.GifDrawable
import pub.devrel.easypermissions.EasyPermissions
import unnamed.DeviceHelper
import unnamed.DeviceIconProvider
import unnamed.KeyboardUtils
import unnamed.PermissionHelper
import java.io.Serializable
import java.util.Comparator
import kotlin.comparisons.compareValues
import kotlin.collections.sortedWith
import kotlin.math.abs
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil

open class DeviceAddWifiTubularMotorActivity : BaseSingleRecyclerViewActivity<ActivityDeivceAddWifiTubularMotorBinding>(), EasyPermissions.PermissionCallbacks {
    /**
     * Holds the UI state that the whole flow shares, including step, connecting, connectFailed,
     * ssid and password. Step 7 is drawn from the two flags, so every path sets those flags before
     * it calls setStep(7).
     */
    val xmlModel: DeviceAddWifiXmlModel by lazy { DeviceAddWifiXmlModel() }
    var customDialog: CustomDialog? = null
    /**
     * Holds the filtered scan list. When it is empty the network-list step 2 is skipped, and every
     * later step shows a number one lower.
     */
    val scanResults = ArrayList<ScanResult>()
    var deviceMac: String? = null
    var deviceCode: String? = null
    var wifiManager: WifiManager? = null
    /**
     * Records whether scanReceiver is registered, so that resetWifiScanUi and onDestroy unregister
     * it only while it is registered.
     */
    var receiverRegistered = false
    var rotateAnimation: RotateAnimation? = null
    var countDownTimer: CountDownTimer? = null
    var deviceTypeAdapter: BaseAdapter? = null
    /**
     * Is an index into deviceTypes and starts at 0, so the first type is preselected. Its "value"
     * entry is the type sent with the config request, and in step 5 index 0 picks the roller
     * animation.
     */
    var selectedIndex = 0
    var currentSsid: String? = ""
    /**
     * Holds the network the phone was on at the last check. onWindowFocusChanged compares it with
     * the current SSID to notice that the user joined another network.
     */
    var lastSsid: String? = ""
    var motorMode = false
    var venetianMode = false
    /**
     * Each row has the keys name, uri (a drawable resource id), checked and value. The rows are
     * rebuilt in loadWifiScanResults from three resource arrays that share one index.
     */
    private var deviceTypes = ArrayList<HashMap<String, Any>>()
    override fun getLayoutId() : Int { return R.layout.activity_deivce_add_wifi_tubular_motor }
    override fun getItemLayoutId(): Int { return R.layout.item_wifi }
    override fun getRecyclerView() : RecyclerView  { return binding!!.wifiRecyclerView }
    override fun getLayoutManager() : RecyclerView.LayoutManager  { return LinearLayoutManager(this) }
    override fun initViews() {
        // Both start as the current SSID, so the step 6 focus check fires only after the phone has
        // moved to a different network.
        currentSsid = sdk!!.curentWifiSSID
        lastSsid = sdk!!.curentWifiSSID
    }
    override fun initData() {
        super.initData()
        // Gives up on the AP configuration after two minutes
        countDownTimer = object : CountDownTimer(120000, 1000) {
            override fun onFinish() {
                xmlModel.countdown.set("0")
                stopApConfig()
                onConfigFailed()
            }

            // Shows whole seconds left; for example, 119500 ms remaining becomes "119".
            override fun onTick(millisUntilFinished: Long) {
                xmlModel.countdown.set((millisUntilFinished / 1000).toString())
            }
        }
    }
    override fun initListeners() {
        // Binds each view action in the model to a flow method. The model is attached to the
        // binding only after the listeners are set.
        xmlModel.setConnectClick { confirmWifiPasswordAndConfig() }
        xmlModel.setNextClick { onNextClick() }
        xmlModel.setRescaneClick { startWifiScan() }
        xmlModel.setHubPairClick { selectMotorMode() }
        xmlModel.setRemtoePairClick { selectRemoteMode() }
        xmlModel.setModeClick { toggleVenetianMode() }
        xmlModel.setTryAgainClick { restartSetup() }
        binding?.setModel(xmlModel)
    }
    override fun init() {
        super.init()
        initDeviceRecyclerView()
    }
    override fun createXmlModel(position: Int, data: Any?, binding: ViewDataBinding) : BaseXmlModel {
        val model = WifiItemXmlModel()
        if (data is ScanResult) {
            model.ssid.set(data.SSID)
            // Picks the row icon from the RSSI level of the network.
            model.icon.set(ContextCompat.getDrawable(this@DeviceAddWifiTubularMotorActivity, DeviceIconProvider.getWifiIconForRssi(data.level)))
        }
        model.setItemClick { onScanResultSelected(data) }
        return model;
    }
    private fun createChildItemModel(index: Int, data: Any?, binding: ViewDataBinding) : BaseXmlModel {
        val model = DeviceOrHubItemXmlModel()
        if (data is HashMap<*, *>) {
            // A row is drawn as selected only when its index matches selectedIndex.
            // onChildItemSelected rebinds the old and new rows so that this check runs again.
            model.icon.set(data["uri"])
            model.name.set(data["name"] as String)
            model.selected.set(selectedIndex == index)
        }
        model.checkable.set(false)
        model.setChildItemClick { onChildItemSelected(index, data, binding) }
        // Hides the divider only under the last row. With three types, index 2 gets no divider,
        // and indexes 0 and 1 do.
        if (index == (deviceTypeAdapter?.itemCount ?: 0) - 1) {
            model.divider.set(false);
        } else {
            model.divider.set(true);
        }
        return model;
    }
    fun initDeviceRecyclerView() {
        // The type list gets its own adapter, separate from the Wi-Fi list that the base class
        // drives through getRecyclerView.
        childRecyclerView.layoutManager = getLayoutManager()
        deviceTypeAdapter = object : BaseAdapter() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) : BaseBindingViewHolder  {
                val binding: ViewDataBinding = DataBindingUtil.inflate(LayoutInflater.from(this@DeviceAddWifiTubularMotorActivity), deviceOrHubLayoutId, parent, false)
                return object : BaseBindingViewHolder(binding) {
                    override fun createModel(position: Int, data: Any?) : BaseXmlModel  { return createChildItemModel( position, data, binding) }
                }
            }
        }
        childRecyclerView.isNestedScrollingEnabled = false;
        // Nested scrolling is off and the adapter is wrapped in WrapperAdapter, so the list
        // scrolls with the page around it.
        childRecyclerView.adapter = WrapperAdapter(this, deviceTypeAdapter);
    }
    private val deviceOrHubLayoutId: Int
        get() = R.layout.item_device_or_hub
    val childRecyclerView: RecyclerView
        get() = binding!!.deviceRecyclerView

    private val scanReceiver: BroadcastReceiver by lazy {
        object : BroadcastReceiver() {
            override fun onReceive(c: Context?, intent: Intent?) {
                // Reacts only to finished scans; any other action is ignored.
                when (intent?.action) {
                    WifiManager.SCAN_RESULTS_AVAILABLE_ACTION -> {
                        // Stops the spinner and unregisters the receiver before the list is
                        // rebuilt, so each scan request gets a single result pass.
                        resetWifiScanUi()
                        loadWifiScanResults()
                    }

                    else -> {}
                }
            }
        }
    }

  /**
   * Asks WifiManager for a new scan and listens for its result broadcast. wifiManager is set in
   * loadWifiScanResults, so a call made before onStart does nothing.
   */
  fun  startWifiScan() {
        wifiManager?.startScan()
        val filter = IntentFilter()
        filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)
        registerReceiver(scanReceiver, filter)
        receiverRegistered = true
        xmlModel.scanning.set(false)
      xmlModel.buttonText.set("")
        if (rotateAnimation == null) {
            // The animation is built once and reused. 1000 repeats of 2000 ms keep it turning
            // until resetWifiScanUi clears it.
            rotateAnimation = RotateAnimation(-360f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotateAnimation!!.interpolator = LinearInterpolator()
            rotateAnimation!!.duration = 2000
            rotateAnimation!!.repeatCount = 1000
        }
        binding?.scanIcon?.animation = rotateAnimation
        binding?.scanIcon?.animate()
    }
  open fun stopApConfig() {
        // Asks the SDK to stop the access-point configuration. It runs from the timer's onFinish,
        // including the direct call in restartSetup.
        sdk!!.stopDeviceApConfig()
    }
    /**
     * Redraws the screen for one step by setting the model fields. Each branch resets the flags it
     * does not use, so switching between steps leaves no old state behind.
     */
    @SuppressLint("StringFormatInvalid")
    open fun setStep(step: Int) {
        setBackVisible(true)
        xmlModel.step.set(step)
        // Step 2 is the network list. When scanResults is empty the user never sees it, so the
        // branches for steps 3 to 7 show step - 1; for example, step 5 reads as step 4.
        xmlModel.stepText.set(getString(R.string.stepFormat, step))
        if (step == 1) {
            setTitle(getString(R.string.title_add_wifi_tubular_motor))
            xmlModel.title.set(getString(R.string.add_device_step1))
            xmlModel.desc.set(getString(R.string.add_device_step1_des))
            xmlModel.loading.set(false)
            xmlModel.connecting.set(false)
            xmlModel.connectFailed.set(false)
        } else if (step == 2) {
            setTitle(getString(R.string.title_add_wifi_tubular_motor))
            xmlModel.title.set(getString(R.string.add_device_step3_title))
            xmlModel.desc.set("")
            xmlModel.buttonText.set(getString(R.string.rescan))
            xmlModel.icon.set(null)
            xmlModel.loading.set(false)
            xmlModel.connecting.set(false)
            xmlModel.connectFailed.set(false)
            xmlModel.password.set("")
            xmlModel.ssid.set("")
        } else if (step == 3) {
            setTitle(getString(R.string.title_add_wifi_tubular_motor))
            xmlModel.title.set(getString(R.string.enter_wifi_network_password))
            xmlModel.ssid.set(currentSsid)
            xmlModel.buttonText.set(getString(R.string.connect))
            xmlModel.loading.set(false)
            if (scanResults.size == 0) {
                xmlModel.stepText.set(getString(R.string.stepFormat, step - 1))
            }
        } else if (step == 4) {
            setTitle(getString(R.string.title_add_wifi_tubular_motor))
            xmlModel.title.set(getString(R.string.add_device_step3))
            xmlModel.desc.set(getString(R.string.add_device_step3_des))
            xmlModel.icon.set(ContextCompat.getDrawable(this, R.drawable.add_device_step_2))
            xmlModel.loading.set(false)
            xmlModel.connecting.set(false)
            xmlModel.connectFailed.set(false)
            if (scanResults.size == 0) {
                xmlModel.stepText.set(getString(R.string.stepFormat, step - 1))
            }
        } else if (step == 5) {
            // Step 5 depends on the chosen mode. Motor mode shows the motor title, text and
            // animation. Remote mode shows the venetian text when venetianMode is on, and picks
            // the roller or venetian animation from selectedIndex.
            setTitle(if (motorMode) "" else getString(R.string.title_add_wifi_tubular_motor))
            xmlModel.title.set(getString(if (motorMode) R.string.add_wifi_tubular_by_motor else R.string.add_device_step4_r))
            xmlModel.desc.set(getString(if (motorMode) R.string.add_device_step4_motor_des else if (venetianMode) R.string.add_device_step5_r_des else R.string.add_device_step4_r_des))

            xmlModel.icon.set(GifDrawable.createFromResource(resources, if (motorMode) R.drawable.gif_wifi_motor else if (selectedIndex == 0) R.drawable.gif_remote_roller else R.drawable.gif_romote_venetian))

            xmlModel.loading.set(false)
            xmlModel.connecting.set(false)
            xmlModel.connectFailed.set(false)
            if (scanResults.size == 0) {
                xmlModel.stepText.set(getString(R.string.stepFormat, step - 1))
            }
        } else if (step == 6) {
            setTitle(getString(R.string.title_add_wifi_tubular_motor))
            xmlModel.title.set(getString(R.string.add_wifi_tubular_step02_title))
            xmlModel.desc.set(getString(R.string.add_wifi_curtain_step02_des))
            xmlModel.icon.set(GifDrawable.createFromResource(resources, R.drawable.gif_wifi_set))
            // Turns the loading indicator on when DeviceHelper.isSamsung() returns true; a null
            // result counts as false.
            xmlModel.loading.set(DeviceHelper.isSamsung() ?: false)
            xmlModel.connecting.set(false)
            xmlModel.connectFailed.set(false)
            if (scanResults.size == 0) {
                xmlModel.stepText.set(getString(R.string.stepFormat, step - 1))
            }
        } else if (step == 7) {
            setTitle(getString(R.string.title_add_wifi_tubular_motor))
            xmlModel.loading.set(false)
            setBackVisible(false)
            // connectFailed is checked before connecting, so a failure wins even if both flags
            // were set. When neither flag is set, the screen shows success.
            if (xmlModel.connectFailed.get()) {
                xmlModel.title.set(getString(R.string.add_wifi_curtain_step04_title_error))
                xmlModel.desc.set(getString(R.string.add_wifi_curtain_step04_des_error))
                xmlModel.icon.set(ContextCompat.getDrawable(this, R.drawable.ic_connect_fail))
                binding?.progressIcon?.clearAnimation()
                countDownTimer?.cancel()
            } else if (xmlModel.connecting.get()) {
                xmlModel.title.set(getString(R.string.add_wifi_curtain_step04_title_progress))
                xmlModel.desc.set(getString(R.string.add_wifi_curtain_step04_des_progress))
                xmlModel.icon.set(null)
                val animation = RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
                animation.interpolator = LinearInterpolator()
                animation.repeatCount = -1
                animation.duration = 2000
                binding?.progressIcon?.animation = animation
                binding?.progressIcon?.animate()
                // The two-minute countdown runs only while connecting. The failure and success
                // branches cancel it, and its onFinish reports failure through onConfigFailed.
                countDownTimer?.start()
            } else {
                xmlModel.title.set(getString(R.string.add_wifi_curtain_step04_title_success))
                xmlModel.desc.set(getString(R.string.add_wifi_curtain_step04_des_success))
                xmlModel.icon.set(ContextCompat.getDrawable(this, R.drawable.ic_connect_success))
                binding?.progressIcon?.clearAnimation()
                countDownTimer?.cancel()
            }
            if (scanResults.size == 0) {
                xmlModel.stepText.set(getString(R.string.stepFormat, step - 1))
            }
        }
    }
  open fun confirmWifiPasswordAndConfig() {
        currentFocus?.let { KeyboardUtils.hideKeyboard(it) }
        // Reads the device type number of the selected row; the cast needs the "value" entry that
        // loadWifiScanResults stores as an Int.
        val type = deviceTypes[selectedIndex]["value"] as Int
        var mPassword: String? = xmlModel.password.get()
        // An empty or null password needs the user to confirm in a dialog first. Only the positive
        // button starts the config, and cancelling leaves the step unchanged.
        if (mPassword == null || mPassword.isEmpty()) {
            CustomDialog.showOkCancelDialog(this,
                getString(R.string.dialog_title_reminder),
                getString(R.string.dialog_message_wifi_password_null),
                DialogInterface.OnClickListener { dialogInterface, i ->
                    xmlModel.connecting.set(true)
                    xmlModel.connectFailed.set(false)
                    setStep(7)
                    // 配网中
                    sdk!!.doRequestDeviceApConfig(xmlModel.ssid.get(), xmlModel.password.get(), "22000002", type, null);
                })
        } else {
            // The flags are set before setStep(7), so step 7 opens in the connecting state and
            // starts the countdown before the SDK request goes out.
            xmlModel.connecting.set(true)
            xmlModel.connectFailed.set(false)
            setStep(7)
            // 配网中
            sdk!!.doRequestDeviceApConfig(xmlModel.ssid.get(), xmlModel.password.get(), "22000002", type, null);
        }
    }
    private fun openDeviceScreen() {
        // Picks the next screen from the device the SDK knows under deviceMac. All branches pass
        // on the room that came in the "object" intent extra.
        val destination = sdk!!.getDevice(deviceMac)
        // A device that needs settings, or that has empty device data, goes to the settings screen
        // before any limit or position check.
        if (DeviceHelper.needsSettings(destination) || TextUtils.isEmpty(destination?.getDeviceData())) {
            DeviceSettingActivity.start(
                this,
                sdk!!.getDevice(deviceMac),
                intent.getSerializableExtra("object") as Room?
            )
        } else {
            // Devices with this sign code go to the automatic position screen. All other devices
            // are sent on by whether they have a top limit, a bottom limit or neither; the last
            // case opens the limit-setting steps.
            if (destination?.getDeviceSignCode() == "DD1402B") {
                DevicePositionAutoActivity.startWithRoom(
                    this,
                    destination,
                    intent.getSerializableExtra("object") as Room?
                )
            } else {
                if (DeviceHelper.hasTopLimit(destination)) {
                    DevicePositionActivity.startWithDeviceRoom(
                        this,
                        destination,
                        intent.getSerializableExtra("object") as Room?
                    )
                } else {
                    if (DeviceHelper.hasBottomLimit(destination)) {
                        DevicePositionActivity.startWithDeviceAndRoom(
                            this,
                            destination,
                            intent.getSerializableExtra("object") as Room?
                        )
                    } else {
                        DeviceSetLimitStepActivity.start(
                            this,
                            destination,
                            intent.getSerializableExtra("object") as Room?
                        )
                    }
                }
            }
        }
        // This screen closes on every branch, so the flow ends once the next screen has been
        // started.
        finish()
    }

 private  fun onConfigSucceeded() {
        xmlModel.connecting.set(false)
        xmlModel.connectFailed.set(false)
        setStep(7)
    }

  //添加设备配置失败
    private  fun onConfigFailed() {
        // Acts only while step 7 is showing and not already failed. A late SDK callback, the timer
        // finishing or restartSetup cannot repeat the failure screen or act on another step.
        if (!xmlModel.connectFailed.get() && xmlModel.step.get() == 7) {
            xmlModel.connecting.set(false)
            xmlModel.connectFailed.set(true)
            setStep(7)
        }
    }
    private fun requestWriteStoragePermission(): Boolean {
        // Write-storage permission is requested only below Android 10 (API 29). Newer versions
        // return false and go straight on.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            if (!EasyPermissions.hasPermissions(
                    this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            ) {
                PermissionHelper.requestPermissions(
                    this,
                    102,
                    arrayOf<String>(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                    null
                )
                // Returning true tells proceedAfterPermission to wait; the permission callbacks
                // then open the device screen.
                return true
            }
        }
        return false
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Passes the result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        // The next screen opens whether or not the permission was granted.
        openDeviceScreen()
    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        openDeviceScreen()
    }
    override fun onBackPressed() {
        // Back does nothing at step 7, so the result screen can be left only through its buttons.
        val step: Int = xmlModel.step.get()
        if (step == 7) {
            return
        }
        if (xmlModel.step.get() > 1) {
            xmlModel.connecting.set(false)
            xmlModel.connectFailed.set(false)
            // Without a network list, back from step 3 goes straight to step 1, skipping the
            // hidden step 2. Every other step goes back one; for example, 4 goes to 3.
            if (scanResults.size == 0) {
                if (xmlModel.step.get() == 3) {
                    setStep(xmlModel.step.get() - 2)
                } else {
                    setStep(xmlModel.step.get() - 1)
                }
            } else {
                setStep(xmlModel.step.get() - 1)
            }
        } else {
            super.onBackPressed()
        }
    }
    override fun onDestroy() {
        super.onDestroy()
        if (receiverRegistered) unregisterReceiver(scanReceiver)
        countDownTimer?.cancel()
        if (xmlModel.connecting.get()) {
            binding?.progressIcon?.clearAnimation()
        }
    }
   private fun toggleVenetianMode() {
       venetianMode =!venetianMode
       setStep(5)
    }
  private fun selectMotorMode() {
      motorMode = true
      setStep(5)
    }

    private  fun selectRemoteMode() {
        motorMode = false
        setStep(5)
    }

    override fun onResume() {
        super.onResume()
        val ssid: String? = sdk!!.curentWifiSSID
        if (customDialog != null && customDialog!!.isShowing()) {
            customDialog!!.dismiss()
        }
        // Because && binds tighter than ||, this runs at step 1, or at step 3 only when there is
        // no network list. On those screens the SSID is read again after the user comes back from
        // system settings.
        if (xmlModel.step.get() == 1 || xmlModel.step.get() == 3 && scanResults.size == 0) {
            currentSsid = ssid
            lastSsid = sdk!!.curentWifiSSID
            val cm = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetwork = cm.activeNetworkInfo
            // Warns when the active network is missing or is not Wi-Fi, because the flow reads and
            // sends the current Wi-Fi SSID.
            if (activeNetwork == null || ConnectivityManager.TYPE_WIFI != activeNetwork.type) {
                CustomDialog.showReminderDialog(this, getString(R.string.dialog_message_softap_wifi_tip))
            }
            if (xmlModel.step.get() == 3) {
                setStep(3)
            } else {
                setStep(1)
            }
        }
    }
    override fun onStart() {
        super.onStart()
        loadWifiScanResults()
    }
  private  fun loadWifiScanResults() {
      // Runs on start and after each finished scan. It resets wifiManager and rebuilds both the
      // network list and the device type list.
      wifiManager = applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        scanResults.clear()
        // The non-null assertion throws if WifiManager returns no list.
        var results: List<ScanResult> = wifiManager?.scanResults!!
        // Drops hidden networks, whose SSID is empty.
        results = results.filter { it.SSID.isNotEmpty() }
        // Skip networks in the 5 GHz band
        results = results.filter { it.frequency < 4901 || it.frequency >= 5900 }
        // Sorts by the size of the RSSI value, smallest first, so stronger networks come first.
        // For example, -40 (size 40) sorts before -70 (size 70).
        results = results.sortedWith(SignalStrengthComparator())
        // DeviceHelper.filterWifiList filters the list further before it is copied into
        // scanResults and shown.
        scanResults.addAll(DeviceHelper.filterWifiList(results))
        adapter.setAll(scanResults)
        deviceTypes.clear()
        val resources = resources
        // The names, icons and values come from three arrays read by the same index i. A missing
        // icon gives resource id 0.
        val types = resources.getStringArray(R.array.tubular_motor_device_type)
        val imgs = resources.obtainTypedArray(R.array.tubular_motor_device_type_ico)
        val values = resources.getIntArray(R.array.tubular_motor_device_type_value)
        for (i in types.indices) {
            val name = types[i]
            val item = HashMap<String, Any>()
            item["name"] = name
            item["uri"] = imgs.getResourceId(i, 0)
            item["checked"] = false
            item["value"] = values[i]
            deviceTypes.add(item)
        }
        // The TypedArray is recycled once all the icon ids have been read.
        imgs.recycle()
        deviceTypeAdapter?.setAll(deviceTypes)
    }
   open fun proceedAfterPermission() {
        // Stops here while a permission request is pending; the permission callbacks finish the
        // navigation.
        if (requestWriteStoragePermission()) return
        openDeviceScreen()
    }
   private fun bindDeviceToHome() {
        val homeCode = sdk!!.currentHome?.code
        // A failed bind request leads to the failure state, as the device then belongs to no home.
        val observable = sdk!!.doRequestBindDeviceToHome(homeCode, deviceMac, deviceCode)
            .success { aBoolean: Boolean -> onConfigSucceeded() }
            .error { e: ApiException -> onConfigFailed() }
        // Binds the device to the current home under the mac and code from the config result.
        // Success leads to onConfigSucceeded, and an error leads to onConfigFailed.
        trackRequest(observable)
    }

    override fun didDeviceApConfigResult(succeeded: Boolean, e: ApiException?, deviceMac: String?, deviceCode: String?) {
        // A success without a mac is still treated as failure, because the bind request and
        // openDeviceScreen need deviceMac.
        if (succeeded) {
            if (!TextUtils.isEmpty(deviceMac)) {
                this.deviceMac = deviceMac
                this.deviceCode = deviceCode
                bindDeviceToHome()
            } else {
                onConfigFailed()
            }
        } else {
            onConfigFailed()
        }
    }

    override fun didDeviceWifiSetResult(succeeded: Boolean, e: ApiException?, deviceMac: String?, deviceCode: String?) {
        // Unlike the access-point result, this path stores the ids and shows success without a
        // bind request.
        if (succeeded) {
            this.deviceMac = deviceMac
            this.deviceCode = deviceCode
            onConfigSucceeded()
        } else {
            onConfigFailed()
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Checks only at step 6, when focus returns, for example from system Wi-Fi settings, and
        // only if the SSID differs from lastSsid.
        if (hasFocus && lastSsid.equals(sdk!!.curentWifiSSID) == false && xmlModel.step.get() == 6) {
            val newSsid = sdk!!.curentWifiSSID
            if (newSsid != null && newSsid.isNotEmpty()) {
                // The phone joined the device's access point
                if ((newSsid.startsWith("acomax", false) || newSsid
                        .startsWith("Conn", false)) && newSsid.split("_").size == 3
                ) {
                    // A matching device network has one of two fixed prefixes and exactly three
                    // "_" parts, such as a name of the form prefix_x_code. The reminder dialog is
                    // closed before the type check.
                    if (customDialog != null && customDialog!!.isShowing()) customDialog!!.dismiss()
                    if (showWifiTypeDialog()) return
                    confirmWifiPasswordAndConfig()
                    return
                }
            }
            // For any other network, the new SSID is remembered and the reminder dialog is shown
            // again. The dialog is built once and reused.
            lastSsid = newSsid
            if (customDialog != null) {
                if (!customDialog!!.isShowing) {
                    customDialog!!.show()
                }
            } else {
                customDialog = CustomDialog.showReminderDialog(this, getString(R.string.dialog_message_softap_wifi))
            }
        }
    }
    open fun showWifiTypeDialog(): Boolean {
        val softApSsid = sdk!!.curentWifiSSID
        val items = softApSsid.split("_")
        // The third SSID part is the device type code. When it equals the code this screen sends
        // with the config request, no dialog is needed and the caller configures at once.
        if (items.size == 3 && items[2] == "22000002") return false
        // A mutable flag captured by the listeners below. It lets the dismiss listener tell a
        // button press from a plain dismissal.
        val isClick = object : Any() {
            var value = false
        }
        val deviceTypeName = getDeviceTypeName(this, items[2])
        val type = this
        // The yes button opens the flow for the detected type and closes this screen. The no
        // button configures as this type anyway. A dismissal without either button also
        // configures, and the flag stops a second call after a button.
        CustomDialog.showYesNoDialog(
            this,
                    getString(R.string.reminder),
                    getString(R.string.dialog_message_check_device_type, getString(R.string.wifi_tubular_motor), deviceTypeName),
                    DialogInterface.OnClickListener { dialogInterface, i ->
                        isClick.value = true
                        navigateByDeviceType(items[2])
                        type.finish()
                    },
                    DialogInterface.OnClickListener { dialogInterface, i ->
                        isClick.value = true
                        confirmWifiPasswordAndConfig()
                    }
                )
            .setOnDismissListener(DialogInterface.OnDismissListener { dialogInterface ->
                if (isClick.value) {
                    return@OnDismissListener
                }
                confirmWifiPasswordAndConfig()
            })
        // Returns true so that onWindowFocusChanged does not also call
        // confirmWifiPasswordAndConfig; the dialog buttons now decide.
        return true
    }

    private fun navigateByDeviceType(type: String) {
        // Maps the type code to its setup screen. The code for this screen's own type starts this
        // activity again, and an unlisted code starts no screen.
        if (type == "02000001") {
            HubAddActivity.start(this)
        } else if (type == "22000000") {
            DeviceAddWifiCurtainActivity.start(
                this,
                intent.getSerializableExtra("object") as Room?
            )
        } else if (type == "22000005") {
            DeviceAddWifiModuleActivity.start(
                this,
                intent.getSerializableExtra("object") as Room?
            )
        } else if (type == "22000002") {
            start(
                this,
                intent.getSerializableExtra("object") as Room?
            )
        } else if (type == "22000007") {
            DeviceAddWifiSwitchActivity.start(this, intent.getSerializableExtra("object") as Room?)
        }
    }

    private fun onNextClick() {
        currentFocus?.let { KeyboardUtils.hideKeyboard(it) }
        // After a failure, the next button closes the flow.
        if (xmlModel.connectFailed.get()) {
            finish()
            return
        }
        val value = xmlModel.step.get()
        // From step 1 the flow skips the list step 2 when no networks were found, going 1 to 3;
        // otherwise it goes to 2.
        if (value == 1) {
            if (scanResults.size == 0) {
                setStep(value + 2)
            } else {
                setStep(value + 1)
            }
        } else if (value == 2) {
            setStep(value + 1)
        } else if (value == 3) {
        // A null password skips this check, because null?.isEmpty() == true is false. In each
        // dialog below, only "yes" moves on to step 4.
        if (xmlModel.password.get()?.isEmpty() == true) {
                CustomDialog.showConfirmDialog(this, getString(R
            .string.reminder), getString(R.string.dialog_message_password_empty), getString
                (R.string.yes), DialogInterface.OnClickListener { dialogInterface, i ->
                    setStep(xmlModel.step.get() + 1)
                }, getString(R.string.no), DialogInterface.OnClickListener { dialogInterface, i -> })
                return
            }
            val password = xmlModel.password.get()
            // Passwords that start or end with a space also need confirming, since the space would
            // be sent as part of the password.
            if (password != null && KeyboardUtils.hasLeadingOrTrailingSpace(password)) {
                CustomDialog.showConfirmDialog(this, getString(R
            .string.reminder), getString(R.string.dialog_message_password_first_last_space),
                    getString(R.string.yes), DialogInterface.OnClickListener { dialogInterface, i ->
                        setStep(xmlModel.step.get() + 1)
                    }, getString(R.string.no), DialogInterface.OnClickListener { dialogInterface, i -> })
                return
            }
            setStep(xmlModel.step.get() + 1)
        } else if (value == 5) {
            setStep(xmlModel.step.get() + 1)
        } else if (value == 6) {
            // Step 6 opens system Wi-Fi settings. Moving on happens in onWindowFocusChanged when
            // the user returns.
            KeyboardUtils.openWifiSettings(this)
        } else if (value == 7) {
            // At step 7, onNextClick continues only once connecting has ended and the SDK knows
            // the device; otherwise it only logs a warning.
            if (!xmlModel.connecting.get()) {
                if (sdk!!.getDevice(deviceMac) != null) {
                    proceedAfterPermission()
                } else {
                    Log.w(localClassName, String.format("mac:%s not find", deviceMac))
                }
            }
        }
    }

    /**
     * Returns the display name for a type code. For known codes a null context gives null, and an
     * unknown code gives "Unknown" whether or not there is a context.
     */
    fun getDeviceTypeName(context: Context?, signCode: String): String? {
        if ("22000000" == signCode) {
            return if (context == null) null else context.getString(R.string.wifiCurtain)
        }
        if ("22000005" == signCode) {
            return if (context == null) null else context.getString(R.string.wifiReceiver)
        }
        if ("22000002" == signCode) {
            return if (context == null) null else context.getString(R.string.wifi_tubular_motor)
        }
        if ("22000007" == signCode) {
            return if (context == null) null else context.getString(R.string.wifiSwitch)
        }
        return if ("02000001" == signCode) {
            if (context == null) null else context.getString(R.string.hub)
        } else "Unknown"
    }

    class SignalStrengthComparator : Comparator<ScanResult> {
        override fun compare(lhs: ScanResult, rhs: ScanResult): Int {
            // Compares the size of the RSSI values, so the closer a level is to zero, the earlier
            // it sorts.
            return compareValues(abs(lhs.level), abs(rhs.level))
        }
    }

    //点击热点
    fun onScanResultSelected(data: Any?) {
        // A tapped network becomes currentSsid, which step 3 then shows. Any other data just moves
        // the flow on.
        if (data is ScanResult) {
            currentSsid = data.SSID
            resetWifiScanUi()
            onNextClick()
        } else {
            onNextClick()
        }
    }

    private fun resetWifiScanUi() {
        // Safe to call more than once, because the flag stops a second unregister.
        if (receiverRegistered) {
            unregisterReceiver(scanReceiver)
            receiverRegistered = false
        }
        xmlModel.buttonText.set(getString(R.string.rescan))
        xmlModel.scanning.set(true)
        binding?.scanIcon?.clearAnimation()
    }
    fun onChildItemSelected(index: Int, data: Any?, binding: ViewDataBinding?) {
        if (data is HashMap<*, *>) {
            // Tapping the row that is already selected changes nothing. Otherwise both rows are
            // rebound so their selected state is drawn again.
            if (selectedIndex != index) {
                deviceTypeAdapter?.notifyItemChanged(selectedIndex)
                selectedIndex = index
                deviceTypeAdapter?.notifyItemChanged(index)
            }
        }
    }
    fun restartSetup() {
        // Cancelling stops the ticks. The direct onFinish call then sets the countdown to "0",
        // stops the AP config and, only at step 7, marks the failure before the flow returns to
        // step 1.
        countDownTimer?.cancel()
        countDownTimer?.onFinish()
        setStep(1)
    }

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        if (event != null && event.action == MotionEvent.ACTION_DOWN) {
            // On each touch-down the keyboard is hidden when KeyboardUtils decides the touch is
            // away from the focused view.
            if (KeyboardUtils.shouldHideKeyboard(currentFocus, event)) {
                currentFocus?.let { KeyboardUtils.hideKeyboard(it) }
            }
        }
        return super.dispatchTouchEvent(event)
    }

    companion object {
        fun start(context: Activity) {
            val intent = Intent(context, DeviceAddWifiTubularMotorActivity::class.java)
            context.startActivity(intent)
        }

        fun start(context: Activity, room: Room?) {
            val intent = Intent(context, DeviceAddWifiTubularMotorActivity::class.java)
            if (room != null) {
                // The room is added only when given, and the flow reads it back from the "object"
                // extra as a nullable Room.
                intent.putExtra("object", room as Serializable)
            }
            context.startActivity(intent)
        }
    }
}
