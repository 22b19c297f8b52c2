/*
 * Lists the current home's devices or scenes as choice rows and sends a tap on to the timer
 * setting screen. initViews reads the mode once from the launch extra. onStart then rebuilds the
 * list from the SDK each time the screen comes forward, and createXmlModel turns each entry into a
 * row whose click goes through pick. onActivityResult ends the flow by closing this screen after
 * the setting screen reports success.
 */
package com.solmeno.id3.ui.module.timer

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.acomaxhome.app.acomax.R
import com.solmeno.id3.sdk.data.Device
import com.solmeno.id3.sdk.data.Scene
import com.solmeno.id3.ui.base.BaseSingleRecyclerViewActivity
import com.solmeno.id3.ui.base.BaseXmlModel
import com.solmeno.id3.ui.databinding.ActivityTimerAddBinding
import com.solmeno.id3.ui.module.home.DeviceAddView
import com.solmeno.id3.ui.module.room.xmlmodel.RoomChooseItemXmlModel
import com.solmeno.id3.ui.module.scene.SceneSettingActivity
import com.solmeno.id3.ui.module.timer.xmlmodel.TimerAddXmlModel
import com.solmeno.id3.ui.view.CustomDialog
import unnamed.DeviceHelper
import unnamed.DeviceIconProvider

/**
 * Picks what a new timer drives: one of the current location's devices (hubs left out) or one of
 * its scenes. A pick opens TimerSettingActivity for it; when that saves (request 4) this screen
 * closes too. With nothing to pick, the hint and the add button show.
 */
class TimerAddActivity : BaseSingleRecyclerViewActivity<ActivityTimerAddBinding>() {

    /**
     * Created on first use and then reused, so the add listener set in initListeners and the empty
     * flag set in onStart live on one model.
     */
    private val xmlModel by lazy { TimerAddXmlModel() }

    private var forScene = false

    companion object {
        fun startForDevice(activity: Activity) {
            activity.startActivity(Intent(activity, TimerAddActivity::class.java).putExtra("tag", false))
        }

        fun startForScene(activity: Activity) {
            activity.startActivity(Intent(activity, TimerAddActivity::class.java).putExtra("tag", true))
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_timer_add

    override fun getItemLayoutId(): Int = R.layout.item_device_scene_choose

    /**
     * binding!! throws when binding is still null, so this must not be called before the layout is
     * bound.
     */
    override fun getRecyclerView(): RecyclerView = binding!!.recyclerView

    override fun getLayoutManager(): RecyclerView.LayoutManager = LinearLayoutManager(this)

    override fun initViews() {
        // A launch without the extra reads false and so lists devices.
        forScene = intent.getBooleanExtra("tag", false)
        setTitle(getString(R.string.addTimer))
    }

    override fun initListeners() {
        xmlModel.addClickListener = View.OnClickListener {
            if (forScene) SceneSettingActivity.start(this, null) else DeviceAddView(this).showAddDialog()
        }
        // With a null binding this call is skipped and the model is not attached, with no error
        // raised.
        binding?.setXmlModel(xmlModel)
    }

    override fun onStart() {
        super.onStart()
        // Reloaded on every start, so a device or scene added from the empty page shows on return.
        val homeCode = id3Sdk.currentHome?.code
        val items: ArrayList<Any> = if (forScene) {
            ArrayList(id3Sdk.sceneList.filter { it.areaCode == homeCode })
        } else {
            ArrayList(id3Sdk.deviceListInHome.filter { !it.isHost })
        }
        // Set from the same list handed to the adapter, so the hint shows exactly when there are
        // zero rows.
        xmlModel.emptyState.set(items.isEmpty())
        getAdapter().setAll(items)
    }

    override fun createXmlModel(position: Int, data: Any?, binding: ViewDataBinding): BaseXmlModel {
        val model = RoomChooseItemXmlModel()
        // An entry that is neither a Device nor a Scene still gets a row, with nothing set on it
        // here and no click listener.
        when (data) {
            is Device -> {
                model.title.set(DeviceHelper.getShortDeviceName(data))
                model.value.set(DeviceIconProvider.getIconFromArray(this, data.deviceLogo, DeviceIconProvider.DEVICE))
                model.itemClick = View.OnClickListener { pick { TimerSettingActivity.startForDevice(this, null, data) } }
            }
            is Scene -> {
                model.title.set(data.sceneName)
                model.value.set(DeviceIconProvider.getIconFromArray(this, data.sceneLogo, DeviceIconProvider.SCENE))
                model.itemClick = View.OnClickListener { pick { TimerSettingActivity.startForScene(this, null, data) } }
            }
        }
        return model
    }

    private fun pick(open: () -> Unit) {
        // The limit is checked at tap time, not when the list loads, so every row stays listed and
        // the reminder appears only when one is chosen.
        if (DeviceHelper.hasTooManyTimers()) {
            CustomDialog.showReminderDialog(this, getString(R.string.max_limit_timer))
        } else {
            open()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other request code, or a result other than RESULT_OK, leaves this screen open for
        // another pick.
        if (requestCode == 4 && resultCode == Activity.RESULT_OK) {
            finish()
        }
    }
}
