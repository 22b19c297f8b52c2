/*
 * Connects each listener slot of the model to a launch: slots one to four pass a type constant to
 * PermissionSettingActivity.start, and slot five calls its openAppSettings. initViews does
 * nothing, so all setup happens in initListeners, which fills the model and then binds it.
 */
package com.solmeno.id3.ui.module.user

import android.app.Activity
import android.content.Intent
import android.view.View
import com.acomaxhome.app.acomax.R
import com.solmeno.id3.ui.base.BaseBindingActivity
import com.solmeno.id3.ui.databinding.ActivityPermissionBinding
import com.solmeno.id3.ui.module.user.xmlmodel.PermissionXmlModel

/**
 * The app's permissions: a row each for location, camera, storage and notifications opens
 * PermissionSettingActivity for it; the last row opens the system's settings of the app.
 */
class PermissionActivity : BaseBindingActivity<ActivityPermissionBinding>() {

    /**
     * Created on first access and kept for the activity's life, so the listeners and the bound
     * model are one object.
     */
    private val xmlModel by lazy { PermissionXmlModel() }

    override fun getLayoutId() = R.layout.activity_permission

    override fun initViews() {
    }

    override fun initListeners() {
        xmlModel.item1Click = View.OnClickListener { PermissionSettingActivity.start(this, PermissionSettingActivity.LOCATION) }
        xmlModel.item2Click = View.OnClickListener { PermissionSettingActivity.start(this, PermissionSettingActivity.CAMERA) }
        xmlModel.item3Click = View.OnClickListener { PermissionSettingActivity.start(this, PermissionSettingActivity.STORAGE) }
        xmlModel.item4Click = View.OnClickListener { PermissionSettingActivity.start(this, PermissionSettingActivity.NOTIFICATION) }
        xmlModel.item5Click = View.OnClickListener { PermissionSettingActivity.openAppSettings(this) }
        // Runs after all five listeners are stored, so the model is complete when it is bound; if
        // binding is null, the safe call skips binding.
        binding?.setModel(xmlModel)
    }

    companion object {
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, PermissionActivity::class.java))
        }
    }
}
