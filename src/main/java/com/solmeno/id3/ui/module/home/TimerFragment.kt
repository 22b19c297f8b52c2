/*
 * Shows the current home's timers as a list of cards that flip between a front and a back face,
 * followed by an add card unless the home is shared. initData reads the hosts, devices and timers
 * held by sdk, sorts the timers, appends a blank Timer as a placeholder for the add card and hands
 * the list to the adapter. createXmlModel then builds one TimerItemXmlModel per row, choosing its
 * title and subtitle from the sunrise and sunset flags, the rule's commands and DeviceHelper's
 * device checks. The timer codes of cards showing their back are kept in a set, so rebinding a
 * recycled row restores its face, and a flag blocks further flips while the shared animators run.
 * Pull-to-refresh starts several sdk requests in the background and reloads the timer list, whose
 * success rebuilds the rows.
 */
package com.solmeno.id3.ui.module.home

import android.Manifest
import android.animation.Animator
import android.animation.AnimatorInflater
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.os.Bundle
import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.acomaxhome.app.acomax.R
import com.solmeno.id3.sdk.data.Timer
import com.solmeno.id3.sdk.service.ApiException
import com.solmeno.id3.ui.base.BaseRecyclerViewFragment
import com.solmeno.id3.ui.base.BaseXmlModel
import com.solmeno.id3.ui.databinding.FragmentRecyclerviewBinding
import com.solmeno.id3.ui.databinding.ItemTimerBinding
import com.solmeno.id3.ui.databinding.LayoutEmptyMainBinding
import com.solmeno.id3.ui.module.home.xmlmodel.TimerItemXmlModel
import com.solmeno.id3.ui.module.location.LocationMapActivity
import com.solmeno.id3.ui.module.timer.TimerAddActivity
import com.solmeno.id3.ui.module.timer.TimerSettingActivity
import com.solmeno.id3.ui.view.BottomMenuDialog
import com.solmeno.id3.ui.view.CustomDialog
import com.libra.superrecyclerview.SuperRecyclerView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.jetbrains.anko.doAsync
import pub.devrel.easypermissions.EasyPermissions
import unnamed.DeviceHelper
import unnamed.KeyboardUtils
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil

class TimerFragment : BaseRecyclerViewFragment<FragmentRecyclerviewBinding>() {


    override fun getLayoutId(): Int {
        return R.layout.fragment_recyclerview
    }


    override fun setupData() {

    }
    /**
     * Set in initData from whether the current home is shared; when true, no placeholder is
     * appended, no add card is built and each timer model is marked limit-reached.
     */
    private var isLimitReached: Boolean = false
    /**
     * Both animators are loaded once in initViews and shared by every card, so setTarget moves
     * them to whichever card is flipping.
     */
    private var downAnimator: AnimatorSet? = null
    private var upAnimator: AnimatorSet? = null
    /**
     * Timer codes of the cards showing their back face; createXmlModel reads it on each bind and
     * onDestroyView empties it.
     */
    private val flippedTimerCodes = HashSet<String>()
    /**
     * False from the start to the end of the up animation; both flip click handlers return early
     * while it is false.
     */
    private var isClickEnabled = true

    override fun initListeners() {

    }

    override fun getLayoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(context)
    }

    override fun getItemLayoutId(): Int {
        return R.layout.item_timer
    }

    override fun createXmlModel(
        position: Int,
        item: Any?,
        binding: ViewDataBinding
    ): BaseXmlModel {
        val model = TimerItemXmlModel()

        // --- Add View Item ---
        if (!isLimitReached && position == adapter.itemCount - 1) {
            model.addView().set(true)
            model.setItemClick { v -> onAddClick(v) }
            (binding as ItemTimerBinding).iconImage.setTag(R.id.indexTag, "AddView")
            return model
        }

        // Only real timers get text, a switch and flip state; any other item returns a bare model.
        if (item is Timer) {
            val timer = item
            val helper = DeviceHelper
            // Sunset is the default title, kept for sunset timers, replaced for sunrise timers and
            // replaced by the formatted hour and minute for clock timers, which also set the clock
            // widget.
            var titleStr: String? = getString(R.string.Sunset)
            // Title / Subtitle

            if (timer.isSunset) {
                model.iconRes().set(R.drawable.scene5)
                model.timeVisible().set(false)
            } else if (timer.isSunrise) {
                model.iconRes().set(R.drawable.scene4)
                model.timeVisible().set(false)
                titleStr = getString(R.string.Sunrise)
            } else {
                model.timeVisible().set(true)
                titleStr = helper.formatTime(activity, timer.hour, timer.minite)
                (binding as ItemTimerBinding).clock.setTime(timer.hour, timer.minite)
            }

            model.title().set(titleStr)

            // Subtitle: device action, or the scene name for scene timers
            val rule = timer.rule
            // A null or empty scene code marks a device timer; a null rule also lands here and
            // looks up the device with an empty mac.
            if (rule?.sceneCode.isNullOrEmpty()) {
                val device =
                    sdk.getDevice(rule?.mac ?: "")
                // The device's "type" command data, compared with 15 below to detect blinds.
                val state = device?.getCmd("type")?.data

                // Command data goes through toString, toFloat and toInt, so both 12 and "12.0"
                // give 12; a missing rule or command gives -1. Type-nine devices read
                // "operation_B" instead of "operation".
                val operation = if (helper.isTypeNine(device))
                    rule?.getCmd("operation_B")?.data?.toString()?.toFloat()?.toInt() ?: -1
                else
                    rule?.getCmd("operation")?.data?.toString()?.toFloat()?.toInt() ?: -1


                // Operation 12 is shown as the favorite
                if (12 == operation) {
                    model.subtitle()
                        .set(helper.getDeviceShortName(device) + " " + getString(R.string.favorite))

                } else if (helper.isSpecialDevice(device)) {
                    model.subtitle()
                        .set(
                            helper.getDeviceShortName(device) + " " + helper.getSwitchText(
                                context,
                                operation
                            )
                        )

                } else {
                    if (helper.isTypeNine(device)) {

                        // Missing top or bottom positions default to 0.
                        val topPosition = rule?.getCmd("targetPosition_T")?.data?.toString()?.toFloat()?.toInt() ?: 0
                        val bottomPosition = rule?.getCmd("targetPosition_B")?.data?.toString()?.toFloat()?.toInt() ?: 0
                        model.subtitle().set(
                            helper.getDeviceShortName(device) + " " + helper.formatDualPosition(
                                context,
                                topPosition,
                                bottomPosition
                            )
                        )
                    } else if (helper.isWirelessCapable(device) &&
                        (!helper.isRemote(device) || operation == -1)
                    ) {
                        if (helper.isWirelessCapable(device)) {
                            val pos = rule?.getCmd("targetPosition")?.data?.toString()?.toFloat()?.toInt() ?: 0
                            if (helper.isPlugType(device)) {
                                val angle = rule?.getCmd("targetAngle")?.data?.toString()?.toFloat()?.toInt() ?: 0

                                // A blind is a device whose type command equals 15.
                                val isBlindType = state == 15

                                // Show the position alone instead of position and angle
                                val useOpenCloseRules =
                                    (isBlindType && pos < 80) ||
                                    (helper.isGateway(device) && pos != 100) ||
                                    helper.isWirelessModeFour(device)
                                // Position alone is shown for a blind below 80, a gateway not at
                                // 100 or a mode-four device; for example a blind at 50 shows
                                // position only, while a blind at 90 that is neither gateway nor
                                // mode four shows position and angle.
                                if (useOpenCloseRules) {
                                    model.subtitle().set(
                                        helper.getDeviceShortName(device) + " " + helper.formatPositionText(
                                            context,
                                            pos,
                                            device.deviceType
                                        )
                                    )
                                } else {
                                    model.subtitle().set(
                                        helper.getDeviceShortName(device) + " " + helper.formatPositionAndAngle(
                                            context,
                                            pos,
                                            angle,
                                            device?.deviceType
                                        )
                                    )
                                }
                            } else {
                                model.subtitle().set(
                                    helper.getDeviceShortName(device) + " " + helper.formatPositionText(
                                        context,
                                        pos,
                                        device?.deviceType
                                    )
                                )
                            }
                            // Type-twenty-two devices replace the subtitle set above with an angle
                            // of pos times 1.8, so 50 becomes 90 and 100 becomes 180.
                            if (helper.isTypeTwentyTwo(device)) {
                                model.subtitle().set(
                                    helper.getDeviceShortName(device) + " " + helper.formatAngle(
                                        (pos * 1.8).toInt()
                                    )
                                )
                            }
                        }
                    } else {
                        // Devices that are not wireless-capable, or remotes with a known
                        // operation, show the state text for the operation code.
                        model.subtitle()
                            .set(
                                helper.getDeviceShortName(device) + " " + helper.getStateText(
                                    context,
                                    operation
                                )
                            )
                    }
                }
            } else {
                // Scene timers show the scene name; if the scene is not found the subtitle is set
                // to null.
                val scene = sdk.getScene(rule?.sceneCode ?: "")
                model.subtitle().set(scene?.sceneName)
            }

            // Repeat Text
            model.repeatText().set(helper.getRepeatText(context, timer))

            // Switch; status 1 = enabled, status 0 = disabled
            model.switchOn().set(timer.timerStatus == Timer.STATUS_OPEN)
            // onSwitchClick sends whatever switchOn holds at the moment of the click as the
            // requested status.
            model.setSwitchClick { view -> onSwitchClick(item, model, view) }

            // Flip Logic - set the flip depth, then restore the side each card was showing
            val scale = resources.displayMetrics.density
            // Camera distance grows with screen density, for example density 3 gives 48000, so the
            // rotationX flip keeps the same perspective on every screen.
            val dynamicAnimDepth = scale * 16000
            (binding as ItemTimerBinding).backLayout.cameraDistance =
                dynamicAnimDepth
            binding.frontLayout.cameraDistance =
                dynamicAnimDepth

            // Rows are recycled, so alpha and rotation are reset explicitly here; otherwise a view
            // could keep the half-flipped values left by the previous card's animation.
            val isBackFacing = flippedTimerCodes.contains(timer.timerCode)
            if (isBackFacing) {
                model.frontVisible().set(false)
                model.backVisible().set(true)
                binding.frontLayout.alpha = 0f
                binding.backLayout.alpha = 1f
                binding.frontLayout.rotationX = 180f
                binding.backLayout.rotationX = 0f
            } else {
                model.frontVisible().set(true)
                model.backVisible().set(false)
                binding.frontLayout.alpha = 1f
                binding.backLayout.alpha = 0f
                binding.frontLayout.rotationX = 0f
                binding.backLayout.rotationX = 180f
            }

            // Close flips the card back to its front; a click on the item flips it to its back.
            model.setCloseClick { view -> onCloseClick(binding, model, item, view) }
            model.setItemClick { view -> onItemFlipClick(binding, model, item, view) }
            model.setSettingClick { v -> onSettingClick(item, v) }
            model.limitReached().set(isLimitReached)
        }
        return model
    }

    override fun getRecyclerView(): SuperRecyclerView {
        // Throws if the binding is null, which is the case before the view exists or after it is
        // destroyed.
        return binding?.recyclerView!!
    }

    override fun initRecyclerView() {
        super.initRecyclerView()
        // The empty view greets the current user by name and its add button either reloads
        // everything or opens the add-device dialog.
        val emptyBinding = DataBindingUtil.bind(getRecyclerView().emptyView) as LayoutEmptyMainBinding?
        emptyBinding?.helloText?.text = getString(
            R.string.hello_user_format, DeviceHelper.getUserName(
                sdk.curUser
            )
        )
        emptyBinding?.addButton?.setOnClickListener { v: View -> this.onEmptyButtonClick(v) }
    }

    /**
     * The checks run in order: a home without coordinates first gets its location, then the timer
     * limit is checked, and only then is the device or scene menu shown.
     */
    fun showAddMenu() {
        val home = sdk.currentHome

        // Check coordinate
        if (home.lng == 0.0 && home.lat == 0.0) {
            // Check Permission
            val perms = arrayOf(
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
            )
            if (EasyPermissions.hasPermissions(requireContext(), *perms)) {
                val activityPayload = requireActivity()
                LocationMapActivity.start(activityPayload, home)
            } else {
                EasyPermissions.requestPermissions(
                    this,
                    getString(R.string.permission_location_des),
                    102,
                    *perms
                )
            }
            return
        }
        if (DeviceHelper.hasTooManyTimers()) {
            CustomDialog.showMessage(context, getString(R.string.max_limit_timer))
            return
        }
        val menu = BottomMenuDialog.Builder()
            .setTitle(
                getString(R.string.add),
                ContextCompat.getDrawable(requireContext(), R.drawable.ic_back)
            )
            .addDefaultItem(getString(R.string.deviceTimer)) { view ->
                openDeviceTimer(view)
            }
            .addDefaultItem(getString(R.string.sceneTimer)) { view ->
                openSceneTimer(view)
            }
            .build()
        menu.showDialog(requireActivity().supportFragmentManager)
    }


    /**
     * True is sent as 1 and false as 0; the local timer is changed only after the request
     * succeeds.
     */
    fun changeTimerStatus(timer: Timer?, status: Boolean) {
        showDefaultLoading()

        val observable = sdk.doRequestChangeTimerStatus(
            timer?.timerCode,
            if (status) 1 else 0
        )
            .success { result -> onTimerStatusChanged(timer, status, result) }
            .error { e -> onTimerStatusError(e) }
        trackRequest(observable)
    }

    private fun onTimerStatusChanged(timer: Timer?, status: Boolean, result: Timer?) {
        dismissLoading()
        // The returned timer is ignored; the local object's status is set, and the row is not
        // rebound here.
        timer?.timerStatus = if (status) Timer.STATUS_OPEN else Timer.STATUS_CLOSE
    }

    private fun onTimerStatusError(e: ApiException?) {
        dismissLoading()
        CustomDialog.showMessage(context, e?.message)
        // The rows are bound again from the timers' unchanged status, which puts the switch back.
        adapter.notifyDataSetChanged()
    }

    override fun initViews() {
        super.initViews()
        // Loaded on each view creation, so a recreated view gets fresh animators.
        downAnimator = AnimatorInflater.loadAnimator(context, R.anim.scene_down) as AnimatorSet
        upAnimator = AnimatorInflater.loadAnimator(context, R.anim.scene_up) as AnimatorSet
    }

    /**
     * shadow1 is the face leaving and gets the down animation, shadow2 is the face arriving and
     * gets the up animation; the method is synchronized on the fragment instance.
     */
    @Synchronized
    fun flipCard(
        shadow1: View,
        shadow2: View,
        model: TimerItemXmlModel,
        isBackVisible: Boolean,
        timer: Timer?
    ) {
        // Old listeners are removed first because the animator is shared; without this the end
        // callback of an earlier card would also run and record the wrong timer code.
        upAnimator?.removeAllListeners()
        upAnimator?.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                if (isBackVisible) {
                    // The code is recorded only once the animation ends, so a row rebound mid-flip
                    // still shows its old face; a null timer throws here.
                    flippedTimerCodes.add(timer!!.timerCode)
                } else {
                    flippedTimerCodes.remove(timer!!.timerCode)
                }
                isClickEnabled = true
            }

            override fun onAnimationStart(animation: Animator) {
                super.onAnimationStart(animation)
                if (isBackVisible) {
                    model.frontVisible().set(false)
                    model.backVisible().set(true)
                } else {
                    model.frontVisible().set(true)
                    model.backVisible().set(false)
                }
                // Clicks stay blocked until onAnimationEnd sets the flag back to true.
                isClickEnabled = false
            }
        })

        downAnimator?.setTarget(shadow1)
        upAnimator?.setTarget(shadow2)

        downAnimator?.start()
        upAnimator?.start()
    }

    fun loadTimerList() {
        // The success callback ignores the result and calls initData, which reads the timer list
        // back from sdk.
        val observable = sdk.doRequestGetTimerList()
            .success { result -> onTimerListLoaded(result) }
            .error { e -> onTimerListError(e) }
        trackRequest(observable)
    }

    private fun onTimerListLoaded(result: java.util.ArrayList<Timer?>?) {
        dismissLoading()
        stopRefreshing()
        initData()
    }

    private fun onTimerListError(e: ApiException?) {
        dismissLoading()
        stopRefreshing()
        // Only show the error while connected to MQTT
        if (sdk.isMqttConnected()) {
            // Returns if detached, since requireActivity would otherwise throw.
            if (activity == null) return
            KeyboardUtils.showToast(requireActivity(), e?.message)
        }
    }

    override fun onDestroyView() {

        // Cleared so a recreated view starts with every card on its front face.
        flippedTimerCodes.clear()
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // Rebuilds the rows from data sdk already holds each time the fragment starts, without a
        // network request.
        initData()
    }


    override fun initData() {
        val helper = DeviceHelper
        isLimitReached = helper.isCurrentHomeShared()

        val hosts = sdk.getHostList(sdk.currentHome?.code)
        sdk.roomListInHome
        val devices = sdk.getDeviceListInHome(sdk.currentHome?.code)

        // The empty view appears only for an unshared home with no hosts and no devices; a shared
        // home shows the list even when it holds no timers.
        if (!isLimitReached && hosts.isEmpty() && devices.isEmpty()) {
            getRecyclerView().showEmpty()
        } else {
            getRecyclerView().hideEmpty()
            val timers = sdk.timerList
            val displayList = helper.sortTimers(timers)
            if (!isLimitReached) {
                // Blank placeholder that createXmlModel turns into the add card at the last
                // position.
                displayList.add(Timer())
            }
            adapter.setAll(displayList)
        }
    }

    override fun isRefreshEnabled(): Boolean {
        return true
    }

    override fun onRefresh() {
        loadAllData()
    }

    fun loadAllData() {
        // Each doAsync block runs on a background executor, so the five requests start in
        // parallel, are not awaited and finish in no fixed order; only the timer list callbacks
        // stop the refresh indicator and rebuild the rows.
        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                doAsync {
                    val observable = sdk.doRequestDeviceListWithChild()
                    trackRequest(observable)
                }

                doAsync {
                    val result = sdk.batchDataModel
                    trackRequest(result)
                }

                doAsync {
                    val observable = sdk.areasWithDevices
                    trackRequest(observable)
                }

                doAsync {
                    val observable = sdk.doRequestGetScenes()
                    trackRequest(observable)
                }

                doAsync {
                    loadTimerList()
                }
            }
        }
    }


    private fun onAddClick(view: View) {
        showAddMenu()
    }

    private fun onSwitchClick(item: Any?, model: TimerItemXmlModel, view: View) {
        changeTimerStatus(item as Timer?, model.switchOn().get())
    }

    private fun onSettingClick(item: Any?, view: View) {
        openTimerSetting(item as Timer?)
    }

    private fun openTimerSetting(item: Timer?) {

        val act = requireActivity()
        TimerSettingActivity.start(act, item)
    }

    private fun onItemFlipClick(
        binding: ViewDataBinding,
        model: TimerItemXmlModel,
        item: Any?,
        view: View
    ) {

        // Ignores clicks while a flip is running, so two animations never share the animators at
        // once.
        if (!isClickEnabled) return

        val itemBinding = binding as ItemTimerBinding
        // The front leaves and the back arrives, and true records the card as back-facing.
        flipCard(
            itemBinding.frontLayout,
            itemBinding.backLayout,
            model,
            true,
            item as Timer?
        )
    }

    private fun onCloseClick(
        binding: ViewDataBinding,
        model: TimerItemXmlModel,
        item: Any?,
        view: View
    ) {

        if (!isClickEnabled) return

        val itemBinding = binding as ItemTimerBinding
        // Same as the front click with the faces swapped, and false removes the card from the
        // back-facing set.
        flipCard(
            itemBinding.backLayout,
            itemBinding.frontLayout,
            model,
            false,
            item as Timer?
        )
    }

    private fun onEmptyButtonClick(v: View?) {

        // With no homes loaded everything is fetched again behind a loading indicator; otherwise
        // the add-device dialog opens.
        if (sdk.homeList.isEmpty()) {
            showDefaultLoading()
            loadAllData()
        } else {
            DeviceAddView(requireActivity()).showAddDialog()
        }
    }

    private fun openDeviceTimer(view: View?) {


        val activity = requireActivity()
        TimerAddActivity.startForDevice(activity)
    }

    private fun openSceneTimer(view: View?) {

        val activity = requireActivity()
        TimerAddActivity.startForScene(activity)
    }

    companion object {
        fun newInstance(): TimerFragment {
            // The arguments bundle is set but left empty.
            val args = Bundle()
            val fragment = TimerFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
