package com.solmeno.id3.ui.module.user

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.view.View
import androidx.core.app.NotificationManagerCompat
import com.acomaxhome.app.acomax.R
import com.solmeno.id3.ui.base.BaseBindingActivity
import com.solmeno.id3.ui.databinding.ActivityPermissionSettingBinding
import com.solmeno.id3.ui.module.user.xmlmodel.PermissionSettingXmlModel
import pub.devrel.easypermissions.EasyPermissions

/**
 * One permission (extra "tag": LOCATION, CAMERA, STORAGE or NOTIFICATION): what it is for and
 * whether the app has it. Android grants and revokes permissions only in its own settings, so
 * the switch opens them; the state is read again on every return.
 */
class PermissionSettingActivity : BaseBindingActivity<ActivityPermissionSettingBinding>() {

    private val xmlModel by lazy { PermissionSettingXmlModel() }

    private var permissionType = LOCATION

    override fun getLayoutId() = R.layout.activity_permission_setting

    override fun initViews() {
        permissionType = intent.getIntExtra("tag", LOCATION)
    }

    override fun initListeners() {
        val texts = when (permissionType) {
            CAMERA -> R.string.permission_camera to R.string.permission_camera_des
            STORAGE -> R.string.permission_storage to R.string.permission_storage_des
            NOTIFICATION -> R.string.permission_notification to R.string.permission_notification_des
            else -> R.string.permission_location to R.string.permission_location_des
        }
        xmlModel.title.set(getString(texts.first))
        xmlModel.description.set(getString(texts.second))
        xmlModel.switchListener = View.OnClickListener { openAppSettings(this) }
        binding?.setModel(xmlModel)
    }

    override fun onResume() {
        super.onResume()
        val granted = isGranted()
        xmlModel.switchState.set(granted)
        xmlModel.switchChecked.set(granted)
    }

    private fun isGranted(): Boolean = when (permissionType) {
        CAMERA -> EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA)
        // From Android Q the app writes only to its own folders, which needs no permission.
        STORAGE -> Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ||
                EasyPermissions.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        NOTIFICATION -> NotificationManagerCompat.from(this).areNotificationsEnabled()
        else -> EasyPermissions.hasPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION)
    }

    companion object {
        const val LOCATION = 0
        const val CAMERA = 1
        const val STORAGE = 2
        const val NOTIFICATION = 3

        fun start(activity: Activity, type: Int) {
            val intent = Intent(activity, PermissionSettingActivity::class.java)
            intent.putExtra("tag", type)
            activity.startActivity(intent)
        }

        /** Opens the system's page of this app, where its permissions are granted or revoked. */
        fun openAppSettings(activity: Activity) {
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            intent.data = Uri.fromParts("package", activity.packageName, null)
            activity.startActivity(intent)
        }
    }
}
