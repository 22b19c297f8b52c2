/*
 * Lists a device's switch modes, checks the row whose mode value was passed in, and sends the
 * tapped row's position to a callback supplied by the caller. start launches the screen with
 * request code 3 and keeps the callback in companion state, not in the Intent. The caller then
 * reports back through getNoti: ok dismisses loading and finishes, and fail dismisses loading and
 * shows an error dialog. Building the rows reads deviceType and selectedPosition, so initViews
 * must set them first.
 */
package com.solmeno.id3.ui.module.device

import android.app.Activity
import android.content.Intent
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.acomaxhome.app.acomax.R
import com.solmeno.id3.ui.app.Noti
import com.solmeno.id3.ui.base.BaseSingleRecyclerViewActivity
import com.solmeno.id3.ui.base.BaseXmlModel
import com.solmeno.id3.ui.databinding.ActivityDeviceSwitchModeBinding
import com.solmeno.id3.ui.module.device.xmlmodel.DeviceSwitchModeItemXmlModel
import com.solmeno.id3.ui.view.CustomDialog
import androidx.core.content.ContextCompat

class DeviceSwitchModeActivity : BaseSingleRecyclerViewActivity<ActivityDeviceSwitchModeBinding>() {
    companion object {
        fun start(activity: Activity, deviceType: String?, selectedValue: Int?, callback: ((Int) -> Unit)?) {
            activity.startActivityForResult(
                Intent(activity, DeviceSwitchModeActivity::class.java).apply {
                    deviceType?.let { putExtra("extra", it) }
                    selectedValue?.let { putExtra("object", it) }
                }, 3
            )
            // The callback is stored after the launch call, and a later start call replaces it for
            // whichever screen is open.
            setItemSelectedCallback(callback)
        }

        private var itemSelectedCallback: ((Int) -> Unit)? = null
        /**
         * Assigned in initViews and cleared in onDestroy, so getNoti returns null before the
         * screen sets it up and after it is destroyed.
         */
        private var noti: Noti? = null
        fun getNoti(): Noti? = noti
        fun setItemSelectedCallback(callback: ((Int) -> Unit)?) {
            itemSelectedCallback = callback
        }
    }

    private var deviceType: String? = null
    private var selectedValue: Int? = null
    private var selectedPosition: Int? = null

    override fun getRecyclerView(): RecyclerView = binding?.recyclerView!!

    override fun getLayoutManager(): RecyclerView.LayoutManager = LinearLayoutManager(this)

    override fun getLayoutId(): Int = R.layout.activity_device_switch_mode

    override fun getLayoutId4() = R.layout.item_device_switch_mode

    override fun initViews() {
        deviceType = intent.getStringExtra("extra")
        // With a default of -1 this is never null, so when no value was passed, selectedPosition
        // stays null unless the array contains -1.
        selectedValue = intent.getIntExtra("object", -1)
        // This uses the same device-type check as the string array in initRecyclerView, and both
        // arrays must line up by index. For example, if the value is third in this array,
        // selectedPosition becomes 2 and the third title is checked. A repeated value leaves the
        // last index.
        val deviceTypeArray = if (deviceType == "22000007") {
            resources.getIntArray(R.array.device_switch_mode_type_22000007)
        } else {
            resources.getIntArray(R.array.device_switch_mode_type)
        }
        // Find the list position of the mode value passed in
        deviceTypeArray.forEachIndexed { ind, value ->
            if (selectedValue != null && value == selectedValue) {
                selectedPosition = ind
            }
        }
        noti = object : Noti {
            override var ok: (() -> Unit)? = { closeActivity() }
            override var fail: ((String?) -> Unit)? = { showError(it) }
        }
    }

    override fun initRecyclerView() {
        super.initRecyclerView()
        val deviceArray: Array<String> = if (deviceType == "22000007") {
            resources.getStringArray(R.array.device_switch_mode_22000007)
        } else {
            resources.getStringArray(R.array.device_switch_mode)
        }
        val list = arrayListOf<String>()
        list.addAll(deviceArray)
        adapter3.setData(list)
    }

    override fun createXmlModel(i: Int, o: Any?, binding: ViewDataBinding): BaseXmlModel {
        val model = DeviceSwitchModeItemXmlModel()
        if (o is String) {
            model.title.set(o)
            if (selectedPosition == null || i != selectedPosition) {
                model.checkIcon.set(null)
            } else {
                model.checkIcon.set(ContextCompat.getDrawable(this, R.drawable.ic_cb_checked))
            }
            model.setItemClick {
                onItemClick(i)
            }
            // With four titles, only index 3 hides its divider.
            if (i == adapter3.itemCount - 1) {
                model.showDivider.set(false)
            } else {
                model.showDivider.set(true)
            }
        }
        return model
    }

    override fun initListeners() {
    }

    private fun onItemClick(position: Int) {
        showDefaultLoading()
        // The row index is passed, not the mode value. Loading stays on until the caller invokes
        // noti's ok or fail, or indefinitely if no callback is set.
        itemSelectedCallback?.invoke(position)
    }

    private fun showError(msg: String?) {
        dismissLoading()
        CustomDialog.showErrorDialog(this, msg)
    }

    private fun closeActivity() {
        dismissLoading()
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // A screen recreated for a configuration change sets noti again in initViews.
        noti = null
        // The callback is kept while the screen is recreated for a configuration change.
        if (!isChangingConfigurations) {
            itemSelectedCallback = null
        }
    }
}
