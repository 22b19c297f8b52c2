package unnamed

import android.app.Activity
import com.acomaxhome.app.acomax.R
import pub.devrel.easypermissions.EasyPermissions

/**
 * Asks for permissions through EasyPermissions: with all of them already granted the callback runs
 * at once, otherwise the answer comes to the activity's EasyPermissions callbacks.
 */
object PermissionHelper {
    interface Callback {
        fun onResult()
    }

    fun requestPermissions(activity: Activity, requestCode: Int, perms: Array<String>, callback: Callback?) {
        if (EasyPermissions.hasPermissions(activity, *perms)) {
            callback?.onResult()
        } else {
            EasyPermissions.requestPermissions(activity, activity.getString(R.string.permission_rationale), requestCode, *perms)
        }
    }

    fun request(activity: Activity, requestCode: Int, perms: Array<String>, callback: Callback?) =
        requestPermissions(activity, requestCode, perms, callback)
}

typealias PermissionUtils = PermissionHelper
