/*
 * Shows the current home's scenes as a list of cards. Each card flips between a front and a back
 * face, and unless the home is read-only an add card sits at the end. createXmlModel builds each
 * card's bound model and wires its clicks. flipScene runs two shared animator sets on the card's
 * views and records turned-over scene codes in flippedSceneCodes, so a rebound card comes back on
 * the same face. initData rebuilds the adapter from the sdk's cached lists on every onStart and
 * after each successful scene request. Pull-to-refresh and the empty view's add button both go
 * through loadAllDataAsync, which hands every sdk request to trackRequest.
 */
package com.solmeno.id3.ui.module.home

import android.animation.Animator
import android.animation.AnimatorInflater
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.acomaxhome.app.acomax.R
import com.solmeno.id3.sdk.data.Device
import com.solmeno.id3.sdk.data.Scene
import com.solmeno.id3.ui.base.BaseRecyclerViewFragment
import com.solmeno.id3.ui.base.BaseXmlModel
import com.solmeno.id3.ui.databinding.FragmentRecyclerviewBinding
import com.solmeno.id3.ui.databinding.ItemSceneBinding
import com.solmeno.id3.ui.databinding.LayoutEmptyMainBinding
import com.solmeno.id3.ui.module.home.xmlmodel.SceneItemXmlModel
import com.solmeno.id3.ui.module.scene.SceneSettingActivity
import com.solmeno.id3.ui.view.CustomDialog
import com.libra.superrecyclerview.SuperRecyclerView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.jetbrains.anko.doAsync
import unnamed.DeviceHelper
import unnamed.DeviceIconProvider
import unnamed.KeyboardUtils
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil

class SceneFragment : BaseRecyclerViewFragment<FragmentRecyclerviewBinding>() {
    /**
     * Set in initData from whether the current home is shared. When true, no add card is appended
     * and the last row is treated as a normal scene.
     */
    private var isReadOnly = false
    /**
     * Inflated once in initViews and reused for every card. flipScene retargets them to the tapped
     * card's views on each call.
     */
    private var flipDownAnimator: AnimatorSet? = null
    private var flipUpAnimator: AnimatorSet? = null
    /**
     * Survives row rebinding but is cleared in onDestroyView, so every card starts on its front
     * face when the view is recreated.
     */
    private val flippedSceneCodes = HashSet<String>() // 存储翻过去的 scene code
    /**
     * Cleared in initData, and a scene's code is removed again whenever its row is rebound.
     */
    private val pendingSceneCodes = HashSet<String>() // 存储正在等待响应的 scene code
    /**
     * Shared by all cards. It is set false when the up animator starts and true when it ends, so
     * close and item clicks on any card are ignored while a flip runs.
     */
    private var clickEnabled = true
    override fun getRecyclerView3(): SuperRecyclerView = binding!!.recyclerView

    override fun getLayoutId3(): Int = R.layout.item_scene

    override fun createXmlModel(position: Int, item: Any?, binding: ViewDataBinding): BaseXmlModel {
        val model = SceneItemXmlModel()
        // The add-card check must come before the Scene check, because initData appends an empty
        // Scene as the last item and that placeholder is also a Scene.
        if (!isReadOnly && position == adapter.getItemCount() - 1) {
            model.isAddButton.set(true)
            model.itemClick = View.OnClickListener { this.openNewSceneSetting() }
            (binding as ItemSceneBinding).sceneImage.setTag(R.id.indexTag, "AddView")
        } else if (item is Scene) {
            model.sceneName.set(item.sceneName)
            model.sceneIcon.set(
                DeviceIconProvider.getIconFromArray(
                    context,
                    item.sceneLogo,
                    DeviceIconProvider.getSceneCode()
                )
            )
            // Only rules whose mac resolves to a device in the sdk are counted. A mac that appears
            // in two rules is added twice.
            val deviceList: MutableList<Device> = ArrayList()
            for (rule in item.sceneRuleList) {
                val device = sdk.getDevice(rule.mac)
                if (device != null) {
                    deviceList.add(device)
                }
            }

            val count = deviceList.size
            // For example, 3 devices picks the plural devicesFormat, while 0 or 1 picks
            // deviceFormat.
            if (count > 1) {
                model.deviceCountText.set(getString(R.string.devicesFormat, count))
            } else {
                model.deviceCountText.set(getString(R.string.deviceFormat, count))
            }

            val timerList = sdk.getSceneTimerList(item.sceneCode)
            if (timerList.size > 0) {
                model.timerIcon.set(
                    ContextCompat.getDrawable(
                        requireContext(),
                        R.drawable.ic_clock
                    )
                )
            } else {
                model.timerIcon.set(null)
            }
            // The distance is 16000 times the screen density, so a density of 2.0 gives 32000. It
            // is reapplied on every bind because recycled rows reuse the same views.
            val scale = resources.displayMetrics.density
            val cameraDistance = 16000 * scale
            var leftShadow = (binding as ItemSceneBinding).leftShadow
            var rightShadow = (binding as ItemSceneBinding).rightShadow

            // 确保每次绑定时都正确应用 CameraDistance
            leftShadow.setCameraDistance(cameraDistance)
            rightShadow.setCameraDistance(cameraDistance)

            // 根据当前翻转状态恢复 UI
            if (flippedSceneCodes.contains(item.sceneCode)) {
                // 当前项是翻转状态
                model.frontVisible.set(false)
                model.backVisible.set(true)
                // Back face: the left shadow is flat and visible, and the right one is hidden and
                // turned to 180 degrees. The front state below is the mirror image.
                rightShadow.setAlpha(0f)
                leftShadow.setAlpha(1f)
                rightShadow.setRotationX(180f)
                leftShadow.setRotationX(0f)
            } else {
                // 当前项是正常状态
                model.frontVisible.set(true)
                model.backVisible.set(false)
                rightShadow.setAlpha(1f)
                leftShadow.setAlpha(0f)
                rightShadow.setRotationX(0f)
                leftShadow.setRotationX(180f)
            }

            // 关闭按钮点击：翻回去
            model.closeClick = View.OnClickListener {
                if (clickEnabled) {
                // Flips leftShadow down and rightShadow up, the reverse of the item click.
                // isFlipped is false, so the scene code leaves flippedSceneCodes when the flip
                // ends.
                flipScene(leftShadow, rightShadow, model, false, item)
                }
            }

            // Item 点击：翻过去
            model.itemClick = View.OnClickListener {
                if (clickEnabled) {
                // isFlipped is true, so the code is added to flippedSceneCodes when the up
                // animation ends.
                flipScene(rightShadow, leftShadow, model, true, item)
                }
            }

            // Setting 按钮：跳转到设置页，同时停止按钮动画
            model.settingClick = View.OnClickListener {
                binding.selectedMark.clearAnimation()
                openSceneSetting(item)
            }

            // Rebinding resets any start-in-progress state for this scene: the pending mark, the
            // loading flag and the button's text and enabled state. This keeps a recycled row from
            // showing another scene's spinner.
            if (pendingSceneCodes.contains(item.sceneCode)) {
                pendingSceneCodes.remove(item.sceneCode)
            }
            if (model.startLoading.get() == true) {
                model.startLoading.set(false)
            }
            binding.actionButton.text = getString(R.string.startScene) // 清除之前可能的 "" 或进度字样
            binding.actionButton.isEnabled = true
            model.startClick = View.OnClickListener {
                // Only the request is sent here. The button is restored in the rotate animation's
                // onAnimationEnd, not when the request answers.
                triggerScene(item)
                pendingSceneCodes.add(item.sceneCode) // 标记等待响应

                // 视觉反馈：禁用按钮，隐藏文字，启动进度条动画
                model.startLoading.set(true)
                binding.actionButton.isEnabled = false
                binding.actionButton.text = ""

                // 加载旋转动画
                val rotateAnim = AnimationUtils.loadAnimation(context, R.anim.activity_hint_rotate)
                rotateAnim.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation?) {}
                    override fun onAnimationRepeat(animation: Animation?) {}
                    override fun onAnimationEnd(animation: Animation?) {
                        // 动画结束：恢复 UI 允许再次点击
                        pendingSceneCodes.remove(item.sceneCode)
                        model.startLoading.set(false)
                        binding.actionButton.text = getString(R.string.startScene)
                        binding.actionButton.isEnabled = true
                    }
                })

                // 启动外圈动画
                binding.selectedMark.setAnimation(rotateAnim)
                }
                // Only scene cards get readOnly. The add card's model keeps its default.
                model.readOnly.set(isReadOnly)
        }
        return model
    }

    override fun initRecyclerView() {
        // Binds the empty view's layout. The greeting shows the formatted current user name.
        super.initRecyclerView()
        val emptyBinding = DataBindingUtil.bind<LayoutEmptyMainBinding>(getRecyclerView3().emptyView)
        val helloText = emptyBinding?.helloText
        if (helloText != null) {
            helloText.text =
                getString(R.string.hello_user_format, DeviceHelper.instance.formatUserName(sdk.curUser))
        }
        val addButton = emptyBinding?.addButton
        if (addButton != null) {
            addButton.setOnClickListener(View.OnClickListener {
                // If no homes are loaded yet, the button shows a loading indicator and reloads all
                // data instead of opening the add dialog.
                if (sdk.homeList.size == 0) {
                    showDefaultLoading()
                    loadAllDataAsync()
                    return@OnClickListener
                }
                DeviceAddView(requireActivity()).showAddDialog()
            })
        }
    }

    private fun openNewSceneSetting() {
        // When hasTooManyScenes is true, a limit message is shown and nothing opens. Otherwise the
        // setting screen starts with null as the scene.
        if (DeviceHelper.instance.hasTooManyScenes()) {
            CustomDialog.Companion.showMessage(
                context,
                getString(R.string.max_limit_scene)
            )
            return
        }

        SceneSettingActivity.Companion.start(activity, null)
    }

    /**
     * Synchronized on the fragment instance. scene must be non-null, because the end listener
     * dereferences it with !!.
     */
    @Synchronized
    private fun flipScene(
        downView: View,
        upView: View,
        model: SceneItemXmlModel,
        isFlipped: Boolean,
        scene: Scene?
    ) {
        // The same AnimatorSet is reused across cards, so listeners from earlier flips are removed
        // first. Otherwise they would also fire and toggle other cards' models and codes.
        flipUpAnimator?.removeAllListeners()
        flipUpAnimator?.addListener(object : AnimatorListenerAdapter() {
            public override fun onAnimationStart(animation: Animator) {
                super.onAnimationStart(animation)
                // 动画开始时切换模型状态
                if (isFlipped) {
                    // 切去背面
                    model.frontVisible.set(false)
                    model.backVisible.set(true)
                } else {
                    // 切回正面
                    model.frontVisible.set(true)
                    model.backVisible.set(false)
                }
                clickEnabled = false
            }

            public override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                if (isFlipped) {
                    flippedSceneCodes.add(scene!!.sceneCode)
                } else {
                    flippedSceneCodes.remove(scene!!.sceneCode)
                }
                clickEnabled = true // 动画结束，恢复点击
            }
        })
        // The inflated animators are retargeted to this card's views, and the down and up
        // animations are started back to back.
        flipDownAnimator?.setTarget(downView)
        flipUpAnimator?.setTarget(upView)

        flipDownAnimator?.start()
        flipUpAnimator?.start()
    }

    private fun requestScenes() {
        // On success, loading and refreshing stop, then initData rebuilds the list from the fresh
        // sdk.sceneList. On error, a toast appears only while MQTT is connected.
        val observable = sdk.doRequestGetScenes()
            .success {
                dismissLoading()
                stopRefreshing()
                initData()
            }
            .error { e ->
                dismissLoading()
                stopRefreshing()
                if (sdk.isMqttConnected) {
                    activity?.let { act -> KeyboardUtils.showToast(act, e?.message) }
                }
            }
        trackRequest(observable)
    }

    override fun getLayoutManager2(): RecyclerView.LayoutManager {
        return LinearLayoutManager(context)
    }

    override fun setupData() {
    }

    override fun initViews() {
        super.initViews()
        // These must be loaded before any flip. flipScene uses safe calls, so it does nothing
        // while they are null.
        flipDownAnimator = AnimatorInflater.loadAnimator(context, R.anim.scene_down) as AnimatorSet
        flipUpAnimator = AnimatorInflater.loadAnimator(context, R.anim.scene_up) as AnimatorSet
    }

    override fun initListeners() {
    }

    override fun onDestroyView() {
        // 退出页面时清空翻转状态
        flippedSceneCodes.clear()
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // The list is rebuilt each time the fragment becomes visible again, for example after
        // returning from SceneSettingActivity.
        initData()
    }

    override fun initData() {
        isReadOnly = DeviceHelper.instance.isCurrentHomeShared()
        val hostList = sdk.getHostList(sdk.currentHome?.code)
        sdk.getRoomListInHome()
        val deviceList = sdk.getDeviceListInHome(sdk.currentHome?.code)
        // The empty view appears only for a writable home with neither hosts nor devices. A shared
        // home always shows the list.
        if (!isReadOnly && hostList.isEmpty() && deviceList.isEmpty()) {
            getRecyclerView3().showEmpty()
            return
        }
        getRecyclerView3().hideEmpty()
        val sceneList = sdk.sceneList
        if (!isReadOnly) {
            // The placeholder Scene is appended to the list returned by sdk.sceneList and becomes
            // the add card in createXmlModel.
            sceneList.add(Scene())
        }
        // Pending marks are cleared before setAll, so every rebound row starts with an enabled
        // start button.
        pendingSceneCodes.clear()
        adapter.setAll(sceneList)
    }

    private fun triggerScene(scene: Scene?) {
        val observable = sdk.doRequestTriggerScene(scene?.sceneCode)
            .success {
            }
            .error {
                // Error dialogs appear only while MQTT is connected and when the message is not
                // exactly the string compared here.
                if (sdk.isMqttConnected) {
                    if ("Http connection exception" != it?.message) {
                        CustomDialog.Companion.showMessage(context, it?.message)
                    }
                }
            }
        trackRequest(observable)
    }

    private fun openSceneSetting(scene: Scene) {
        SceneSettingActivity.Companion.start(activity, scene)
    }

    private fun loadAllDataAsync() {
        // Five requests each go into their own doAsync block, started from the IO context, so they
        // run independently with no order between them. Only requestScenes leads to initData when
        // it succeeds.
        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                doAsync {
                    val observable = sdk.doRequestDeviceListWithChild()
                    trackRequest(observable)
                }
                doAsync {
                    val dataModel = sdk.getBatchDataModel()
                    trackRequest(dataModel)
                }
                doAsync {
                    val areaWithDevices = sdk.getAreasWithDevices()
                    trackRequest(areaWithDevices)
                }
                doAsync {
                    val observable = sdk.doRequestGetTimerList()
                    trackRequest(observable)
                }
                doAsync {
                    requestScenes()
                }
            }
        }
    }

    override fun hasRefresh(): Boolean {
        // Enables pull-to-refresh. onRefresh then reloads everything through loadAllDataAsync.
        return true
    }

    override fun onRefresh() {
        loadAllDataAsync()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_recyclerview
    }

    companion object {
        fun newInstance(): SceneFragment {
            // The fragment gets an empty Bundle as its arguments.
            val args = Bundle()
            val fragment = SceneFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
