/*
 * Runs a five-step wizard that pairs a child device through a hub. The user picks a device type
 * from resource arrays, picks an online hub, reads instructions, starts pairing by hub or by
 * remote, then watches progress and the result. One recycler shows the type list in step 1 and the
 * hub list in step 2, and createXmlModel builds each row from the stored checked positions. In
 * step 4, next calls addChildDevice, which shows the step-5 spinner and a 30-second timeout. The
 * SDK's didDevicePair callback, matched on the hub mac, leads to bindDeviceToHome and the success
 * view. Failures go through handlePairFailure, which may flip remote mode once for a retry, and
 * success hands off to a setup screen chosen in navigateAfterPair.
 */
package com.solmeno.id3.ui.module.device

import android.app.Activity
import android.content.Intent
import android.content.res.TypedArray
import android.os.CountDownTimer
import android.util.Log
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.acomaxhome.app.acomax.R
import com.solmeno.id3.sdk.data.Device
import com.solmeno.id3.sdk.data.Room
import com.solmeno.id3.sdk.service.ApiException
import com.solmeno.id3.ui.base.BaseSingleRecyclerViewActivity
import com.solmeno.id3.ui.base.BaseXmlModel
import com.solmeno.id3.ui.databinding.ActivityDeviceAddBinding
import com.solmeno.id3.ui.module.device.xmlmodel.DeviceAddXmlModel
import com.solmeno.id3.ui.module.device.xmlmodel.DeviceOrHubItemXmlModel
import com.solmeno.id3.ui.view.CustomDialog
import pl.droidsonroids.gif.GifDrawable
import unnamed.DeviceHelper
import java.io.Serializable
import androidx.core.content.ContextCompat

class DeviceAddActivity: BaseSingleRecyclerViewActivity<ActivityDeviceAddBinding>() {

    companion object Navigator {

        /**
         * Passes the room as the "object" extra only when it is non-null, so navigateAfterPair
         * reads null when none was given; "extra" turns on receiver mode in initViews.
         */
        fun start(context: Activity, room:Room?, extra:Boolean){
            val intent = Intent(context,DeviceAddActivity::class.java)
            room?.also {
                intent.putExtra("object", it as Serializable)
            }
            intent.putExtra("extra",extra)
            context.startActivity(intent)
        }

        /**
         * Launches without a room; extra defaults to false, which opens the wizard on the ordinary
         * device-type list.
         */
        fun start(context: Activity, extra:Boolean = false){
            val intent = Intent(context,DeviceAddActivity::class.java)
            intent.putExtra("extra",extra)
            context.startActivity(intent)
        }
    }

    /**
     * Created in setupData and started only when step 5 shows the pairing spinner; the failure and
     * success views cancel it, and onDestroy cancels it so no tick reaches a destroyed screen.
     */
    private var timer: CountDownTimer? = null
    //hub设备mac
    private var hostMac:String? = null
    //ID3设备mac
    private var mac :String? = null
    //ID3设备deviceType
    private var deviceType :String? = null
    //移动设备deviceTypeCode
    private var typeCode:String? = null

    /**
     * Index into typeItems; step 4, addChildDevice and iconResIdForType also read it directly to
     * choose texts, codes and GIFs.
     */
    private var checkedTypePosition = 0
    /**
     * Index into hostList; a row only shows as checked when its hub is online.
     */
    private var checkedHostPosition = 0

    //是否是多功能板配网
    private var hubPairing = false
    //是否使用遥控器配网
    private var remoteMode = false
    //hub是否为DD1554
    private var isSpecialSign = false

    /**
     * Lets handlePairFailure switch pairing mode automatically once; it is never reset, so a later
     * failure goes straight to the failure view.
     */
    private var retried = false

    //是否是添加接收器
    private var receiverMode:Boolean = false

    /**
     * Each map holds "name", "uri" (a drawable id), "checked" and "value", the Int type code later
     * sent to the SDK.
     */
    private var typeItems = arrayListOf<HashMap<String, Any>>()
    private var hostList = arrayListOf<Device>()

    private val xmlModel by lazy { DeviceAddXmlModel() }

    override fun setupData() {
        super.setupData()
        // Counts down 30 s in 1 s ticks, so the label reads about "29s", "28s" and so on; reaching
        // zero is handled as a pairing failure.
        timer = object : CountDownTimer(30*1000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                xmlModel.countdown.set("${millisUntilFinished/1000}s")
            }

            override fun onFinish() {
                xmlModel.countdown.set("0s")
                handlePairFailure()
            }
        }
    }

    override fun initViews() {
        // True makes step 1 list receiver types and changes the title.
        receiverMode = intent.getBooleanExtra("extra",false)
        if (receiverMode){
            this.setTitle(getString(R.string.add_receiver_title))
        }
    }

    override fun initListeners() {
        xmlModel.setNextClick {
            this.goNext()
        }
        xmlModel.setHubPairClick {
            this.startHubPair()
        }
        xmlModel.setRemtoePairClick {
            this.startRemotePair()
        }
        xmlModel.setModeClick {
            this.toggleRemoteMode()
        }

        xmlModel.receiverMode.set(receiverMode)
        this.binding?.apply {
            this.setModel(xmlModel)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_device_add
    }

    override fun getLayoutId4(): Int {
        return R.layout.item_device_or_hub
    }

    override fun getRecyclerView(): RecyclerView {
        // The !! throws when binding is still null.
        return binding?.recyclerView!!
    }

    override fun getLayoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(this)
    }

    /**
     * Each step resets the shared observable flags before setting title, description and image;
     * steps 1 and 2 also swap the adapter data, so the one recycler shows types or hubs.
     */
    private fun showStep(step: Int) {
        xmlModel.step.set(step)
        when (step) {
            1 -> {
                xmlModel.title.set(getString(R.string.add_device_step1))
                xmlModel.description.set(getString(R.string.add_device_step1_des))
                xmlModel.pairing.set(false)
                xmlModel.pairFailed.set(false)

                // Rebuilt on every visit, so going back to step 1 or leaving receiver mode reloads
                // the list from resources.
                typeItems.clear()
                var typeNames: Array<String>? = null// 设备类型
                val resources = resources
                var typeValues: IntArray? = null
                var typeIcons: TypedArray? = null
                // receiverMode picks which three parallel arrays are read; entry i of names,
                // values and icons describes the same type.
                if (receiverMode){
                    typeNames = resources?.getStringArray(R.array.switch_device_type)
                    typeValues = resources?.getIntArray(R.array.device_receiver_type_value)
                    typeIcons = resources?.obtainTypedArray(R.array.device_receiver_type_ico)
                }else{
                    typeNames = resources?.getStringArray(R.array.device_type)
                    typeValues = resources?.getIntArray(R.array.device_type_value)
                    typeIcons = resources?.obtainTypedArray(R.array.device_type_ico)
                }

                if (typeNames != null){
                    for ((index,s) in typeNames.withIndex()){
                        val item = HashMap<String, Any>()
                        item["name"] = s
                        // The fallbacks apply only when the whole array is null; a missing icon
                        // entry yields id 0 from getResourceId.
                        item["uri"] = typeIcons?.getResourceId(index, 0) ?: R.drawable.device_rollerblinds
                        item["checked"] = false
                        item["value"] = typeValues?.get(index) ?: 1
                        typeItems.add(item)
                    }
                }
                // A TypedArray must be recycled once read.
                typeIcons?.recycle()
                adapter.setData(typeItems)
            }

            2 -> {
                xmlModel.title.set(getString(R.string.add_device_step2))
                xmlModel.description.set(getString(R.string.add_device_step2_des))
                xmlModel.pairing.set(false)
                xmlModel.pairFailed.set(false)

                // Reloads the current home's hubs each time step 2 shows.
                sdk.getHostList(sdk.getCurrentHome()?.code).also {
                    hostList = it
                    // With several hubs the previous index is kept; goNext reads it through
                    // getOrNull, so a stale index stops the wizard instead of crashing.
                    if (hostList.size == 1) {
                        checkedHostPosition = 0 // 如果只有一个hub设备，默认选中
                    }
                }

                adapter.setData(hostList)
            }

            3 -> {
                xmlModel.title.set(getString(R.string.add_device_step3))
                xmlModel.description.set(getString(R.string.add_device_step3_des))
                xmlModel.image.set(ContextCompat.getDrawable(this, R.drawable.add_device_step_2))
                xmlModel.pairing.set(false)
                xmlModel.pairFailed.set(false)
            }

            4 -> {
                xmlModel.pairing.set(false)
                xmlModel.pairFailed.set(false)
                // The mode switch is offered only for remote pairing on hubs whose sign code is
                // not "DD1554".
                xmlModel.modeSwitchVisible.set(!hubPairing && !isSpecialSign)
                xmlModel.title.set(
                    getString(
                        if (hubPairing) R.string.add_device_step4
                        else if (remoteMode) R.string.add_device_step4_remote
                        else R.string.add_device_step4_remote_two
                    )
                )
                // Hub pairing with the first type shows an empty title.
                if (checkedTypePosition == 0 && hubPairing) {
                    xmlModel.title.set("")
                }
                // For example, hub pairing in receiver mode with type position 1 uses the receiver
                // text, and any other position the receiver2 text.
                xmlModel.description.set(getString(
            if (hubPairing){
                if (receiverMode) {
                    if (checkedTypePosition == 1) R.string.add_device_step4_receiver_des
                    else R.string.add_device_step4_receiver2_des
                }else {
                    R.string.add_device_step4_motor_des
                }
            }
            else if (remoteMode) R.string.add_device_step5_r_des
        else R.string.add_device_step4_r_des
        ))
                // Animated instructions chosen from the type value and pairing mode.
                xmlModel.image.set(GifDrawable.createFromResource(resources, iconResIdForType()))
            }

            5 -> {
                // Three views from two flags: failed wins over pairing, and neither set means
                // success.
                if (xmlModel.pairFailed.get()){
                    // 配对失败
                    xmlModel.title.set(getString(R.string.device_pair_fail))
                    xmlModel.description.set(getString(R.string.device_pair_fail_des))
                    xmlModel.image.set(ContextCompat.getDrawable(this, R.drawable.ic_connect_fail))
                    binding?.statusImage?.apply {
                        // 清除动画
                        clearAnimation()
                    }
                    timer?.cancel()
                } else if (xmlModel.pairing.get()){
                    // 配对中
                    xmlModel.title.set(getString(if (hubPairing) R.string.add_device_step4 else R.string.add_device_step4_r))
                    xmlModel.description.set(getString(R.string.device_pair_progress))
                    xmlModel.image.set(null)
                    // Spins the status image around its centre, one linear turn every 2 s without
                    // end, until the failed or success view clears it.
                    binding?.statusImage?.also {
                        // 加载动画
                        val rotateAnimation = RotateAnimation(
                            0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f
                        ).apply {
                            interpolator = LinearInterpolator()
                            repeatCount = Animation.INFINITE
                            duration = 2000
                        }
                        it.animation = rotateAnimation
                        it.animate()
                    }
                    // Starting the timeout here means it only runs while the spinner is visible.
                    timer?.start()
                } else {
                    // 配对成功
                    setBackVisible(false)
                    xmlModel.title.set(getString(R.string.device_pair_ok))
                    xmlModel.description.set(getString(R.string.device_pair_ok_des))
                    xmlModel.image.set(ContextCompat.getDrawable(this, R.drawable.ic_connect_success))
                    binding?.statusImage?.apply {
                        // 清除动画
                        clearAnimation()
                    }
                    timer?.cancel()
                }
            }
        }
    }

    /**
     * Maps become type rows and Device objects hub rows; checked is recomputed from the stored
     * positions each time a row binds.
     */
    override fun createXmlModel(position: Int, itemData: Any?, binding: ViewDataBinding) :BaseXmlModel {
        val xmlModel = DeviceOrHubItemXmlModel()
        if (itemData is HashMap<*, *>){
            xmlModel.icon.set(itemData["uri"])
            xmlModel.name.set(itemData["name"] as String)
            xmlModel.checked.set(checkedTypePosition == position)
        }
        else if (itemData is Device){
            xmlModel.icon.set(R.drawable.ic_hub)
            xmlModel.name.set(
                "${DeviceHelper.getDeviceName(itemData)}${if (itemData.isOnline) "" else "(${getString(R.string.offline)})"}"
            )
            // An offline hub never shows as checked, even at the stored index.
            xmlModel.checked.set(itemData.isOnline && checkedHostPosition == position)
        }

        xmlModel.showArrow.set(false)

        // Notifying both the old and new positions makes both rows rebind and recompute checked.
        xmlModel.setChildItemClick {
            // 更新选中项
            if (itemData is HashMap<*, *>){
                // 设备类型
                if (checkedTypePosition != position){
                    adapter.notifyItemChanged(checkedTypePosition)
                    checkedTypePosition = position
                    adapter.notifyItemChanged(checkedTypePosition)
                }
            }else if (itemData is Device){
                // hub设备
                if (checkedHostPosition != position){
                    adapter.notifyItemChanged(checkedHostPosition)
                    checkedHostPosition = position
                    adapter.notifyItemChanged(checkedHostPosition)
                }
            }
        }

        // Only the last row hides its divider.
        if (position == adapter.itemCount - 1){
            xmlModel.showDivider.set(false)
        }else{
            xmlModel.showDivider.set(true)
        }

        return xmlModel
    }

    /**
     * Only events whose mac equals hostMac are handled, and hostMac is set once the add-child
     * request succeeds, so earlier events are ignored. Success also needs the new device's type to
     * equal typeCode; type value 9 expects "10000001", and any mismatch fails.
     */
    override fun didDevicePair(isSuccess: Boolean, error: ApiException?, mac: String?, receiverType: String?, device: Device?) {
        // 根据是否是需要等待的设备，来调用完成或失败流程
        if (mac == this.hostMac) {
            val code = typeCode
            if (isSuccess && code != null && code == device?.deviceType) {
                this.mac = device?.mac
                deviceType = device?.deviceType
                // 绑定家庭
                bindDeviceToHome()
                return
            }
            handlePairFailure()
        }
    }

    private fun goNext() {
        // After a failure, next closes the screen; calling onFinish directly resets the label to
        // "0s", and handlePairFailure returns at once since pairFailed is already set.
        if (xmlModel.pairFailed.get()) {
            timer?.cancel()
            timer?.onFinish()
            finish()
        } else {
            when(xmlModel.step.get()) {
                1 -> {
                    // In receiver mode the first entry leaves receiver mode and reloads step 1
                    // with the ordinary type list instead of moving on.
                    if (checkedTypePosition == 0 && receiverMode){
                        receiverMode = false
                        showStep(1)
                    }else{
                        showStep(xmlModel.step.get() + 1)
                    }
                }
                2 -> {
                    // Stops silently when no hub is at the stored index or the hub is offline.
                    val device = hostList.getOrNull(checkedHostPosition)?.apply {
                        if (!this.isOnline) return
                    } ?: return
                    // Counts the home's non-single devices whose parent is the chosen hub; 30 or
                    // more blocks adding another.
                    var deviceCount = 0
                    for (d in sdk.getDeviceListInHome()){
                        if (d.isSingleItem()) continue
                        sdk.getParentDeviceByChild(d.mac)?.also {
                            if (it.mac == device.mac){
                                deviceCount++
                            }
                        }
                    }
                    if (deviceCount >= 30){
                        CustomDialog.showMessage(this, getString(R.string.max_limit_device))
                        return
                    }
                    // This sign code hides the mode switch in step 4 and turns off the automatic
                    // retry in handlePairFailure.
                    isSpecialSign = "DD1554" == device.deviceSignCode
                    showStep(xmlModel.step.get() + 1)
                }
                3 -> showStep(xmlModel.step.get() + 1)
                4 -> addChildDevice()
                5 -> {
                    // pairFailed is handled above, so not pairing means the success view;
                    // navigation happens only if the SDK still knows the stored mac.
                    if (!xmlModel.pairing.get()) {
                        // 完成配对 跳转到设备设置页面
                        sdk.getDevice(this.mac)?.also {
                            navigateAfterPair()
                        }?: kotlin.run {
                            // 未找到设备
                            Log.w(localClassName, "mac:%s not find".format(this.mac))
                        }
                    }
                }
            }
        }
    }

    /**
     * Hub and remote pairing differ only in hubPairing, which changes step 4's texts and GIF, the
     * mode switch and the request's last argument.
     */
    private fun startHubPair() {
        hubPairing = true
        showStep(4)
    }

    private fun startRemotePair() {
        hubPairing = false
        showStep(4)
    }

    override fun onBackPressed() {
        // Leaving while pairing goes through the timeout path, which marks failure or swaps mode
        // for a retry before stepping back.
        if (xmlModel.pairing.get()) {
            binding?.statusImage?.apply {
                // 清除动画
                clearAnimation()
            }
            timer?.cancel()
            timer?.onFinish()
        }

        // showStep for steps 1 to 4 itself resets pairing and pairFailed to false.
        if (xmlModel.step.get() > 1) {
            xmlModel.pairing.set(true)
            xmlModel.pairFailed.set(false)
            xmlModel.modeSwitchVisible.set(false)
            showStep(xmlModel.step.get() - 1)
        } else super.onBackPressed()
    }

    /**
     * Each start, including a return from another screen, cancels any timeout and restarts at step
     * 1.
     */
    override fun onStart() {
        super.onStart()
        timer?.cancel()
        showStep(1)
    }

    override fun onDestroy() {
        timer?.cancel()
        super.onDestroy()
    }

    /**
     * isPinXian is true for any device that is not wireless capable. For a wireless one it needs
     * mode one with "type" 12..15, or mode one or four with state three or four, read from
     * "currentState_B" on type-nine devices. Those open DeviceSettingActivity; otherwise the first
     * match of type nine, mode four, top limit or bottom limit decides, else the generic limit
     * step. For example, a mode-one device with type 13 opens settings.
     */
    private fun navigateAfterPair(){
        val d = sdk.getDevice(this.mac)
        val type = d.getCmd("type")?.data
        val isTypeNine = DeviceHelper.isTypeNine(d)
        val isPinXianTypeB:Boolean =  type is Int && type in 12..15
        val isReceiver = DeviceHelper.isWirelessCapable(d)

        val isPinXian:Boolean = if (isReceiver) {
            (DeviceHelper.isWirelessModeOne(d) && isPinXianTypeB) ||
                    ((DeviceHelper.isWirelessModeOne(d) || DeviceHelper
                        .isWirelessModeFour(d)) &&
                            (DeviceHelper.isInStateThreeOrFour(
                                d,
                                if (isTypeNine) "currentState_B" else "currentState"
                            )))
        } else true
        // The room given to start, or null when launched without one.
        val location = intent.getSerializableExtra("object") as Room?

        when {
            isPinXian -> {
                DeviceSettingActivity.start(this, d,location)
                finish()
                return
            }

            isTypeNine -> DeviceTDBUSetLimitStepActivity.start(this, d,location)
            DeviceHelper.isWirelessModeFour(d) -> DeviceWifiReceiverPositionActivity.start(this, d,location)
            DeviceHelper.hasTopLimit(d) -> DevicePositionActivity.startTop(this, d,location)
            DeviceHelper.hasBottomLimit(d) -> DevicePositionActivity.startBottom(this, d,location)
            else -> {
                DeviceSetLimitStepActivity.start(this, d,location)
            }
        }

        finish()
    }

    // 绑定家庭
    private fun bindDeviceToHome()  {
        // Binds the mac and deviceType stored by didDevicePair to the current home; success shows
        // the result view, and an error takes the failure path.
        doAction(
            sdk.doRequestBindDeviceToHome(
                sdk.getCurrentHome()?.code, mac, deviceType
            )
            .success {
                showPairResult()
            }
            .error {
                handlePairFailure()
            }
        )
    }

    // 切换遥控器模式
    private fun toggleRemoteMode() {
        // Redraws step 4 so title, description and GIF match the new mode.
        remoteMode = !remoteMode
        showStep(4)
    }

    // 添加子设备
    private fun addChildDevice() {
        // Setting these before showStep(5) makes step 5 show the spinner and start the timeout.
        xmlModel.pairing.set(true)
        xmlModel.pairFailed.set(false)
        xmlModel.modeSwitchVisible.set(false)

        showStep(5)

        // The type value comes from step 1 and the hub from step 2.
        val type = typeItems[checkedTypePosition]["value"] as Int
        val device = hostList[checkedHostPosition]

        // Maps the type value to the child type that didDevicePair expects: 9 gives "10000001", 5
        // or 10 give "10000002", and every other value "10000000".
        typeCode = when (type) {
            9 -> "10000001"
            5, 10 -> "10000002"
            else -> "10000000"
        }

        // The last argument is 0 only for remote pairing with remoteMode on; hub pairing always
        // sends 1.
        doAction(
            sdk.doRequestDeviceAddChild(
                device.mac, device.deviceType, "", typeCode, type ,
                if (!hubPairing && remoteMode) 0 else 1
            )
            .success {
                // Storing hostMac here is what lets didDevicePair accept the hub's events.
                hostMac = device.mac
            }
            .error {
                handlePairFailure()
            }
        )
    }

    // 处理添加子设备或绑定失败
    private fun handlePairFailure() {
        // Ignores repeated calls once failed, and calls while step 4 is shown, such as a timeout
        // after the automatic mode switch.
        if (xmlModel.pairFailed.get() || xmlModel.step.get() == 4) return

        xmlModel.pairing.set(false)
        xmlModel.pairFailed.set(true)
        // The first failure in remote pairing on an ordinary hub flips remoteMode and returns to
        // step 4, where showStep clears pairFailed for a second try; any other case shows the
        // failure view.
        if (retried || hubPairing || isSpecialSign) {
            xmlModel.modeSwitchVisible.set(false)
            showStep(5)
        } else {
            retried = true
            xmlModel.modeSwitchVisible.set(true)
            toggleRemoteMode()
        }
    }

    // 展示配对结果
    private fun showPairResult() {
        // With both flags false, step 5 shows the success view.
        xmlModel.pairing.set(false)
        xmlModel.pairFailed.set(false)
        showStep(5)
    }

    private fun iconResIdForType(): Int {
        // Values 2 and 22 use the venetian animations and all others the roller ones; hub pairing
        // in receiver mode picks by position instead, with position 0 showing gif_ap.
        val typeValue = typeItems[checkedTypePosition]["value"] as Int
        if (2 == typeValue || 22 == typeValue ) {

            return if (hubPairing){
                if (receiverMode){
                    if(checkedTypePosition == 0){
                        R.drawable.gif_ap
                    }else{
                        R.drawable.gif_wifi_module
                    }
                }else {
                    R.drawable.gif_motor_venetian
                }

            } else if (remoteMode)
                R.drawable.gif_remote
            else
                R.drawable.gif_romote_venetian
        } else {
            return if (hubPairing){
                if (receiverMode){
                    if(checkedTypePosition == 0){
                        R.drawable.gif_ap
                    }else{
                        R.drawable.gif_wifi_module
                    }
                }else {
                    R.drawable.gif_motor_roller
                }
            } else if (remoteMode) R.drawable.gif_remote
            else R.drawable.gif_remote_roller
        }
    }
}
