/*
 * Shows the launch screen, then routes to the main screen if a stored login's token check
 * succeeds, or to sign-in otherwise, finishing itself in each case. On Android Q and above the
 * start is scheduled at once. Below Q, storage write permission is requested first, and the
 * helper, granted and denied callbacks each call scheduleStart. scheduleStart removes any pending
 * runnable before posting a new one, and onDestroy removes it too, so only the latest posted start
 * can run and none runs after destroy.
 */
package com.solmeno.id3.ui.module.login

import android.Manifest
import android.os.Build
import com.acomaxhome.app.acomax.R
import com.solmeno.id3.sdk.data.User
import com.solmeno.id3.sdk.service.ApiException
import com.solmeno.id3.ui.base.BaseBindingActivity
import com.solmeno.id3.ui.databinding.ActivityWelcomeBinding
import com.solmeno.id3.ui.module.home.MainActivity
import pub.devrel.easypermissions.EasyPermissions
import unnamed.PermissionHelper

class WelcomeActivity : BaseBindingActivity<ActivityWelcomeBinding>(),
    EasyPermissions.PermissionCallbacks {

    /**
     * Holds the last posted start so it can be removed; null until the first schedule.
     */
    private var pendingStart: Runnable? = null

    override fun shouldUseImmersive(): Boolean {
        return false
    }

    override fun setupData() {
        // Below Q the permission outcome does not change the route, since every callback path
        // schedules the start.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            scheduleStart()
        } else {
            PermissionHelper.requestPermissions(
                this,
                102,
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                object : PermissionHelper.Callback {
                    override fun onResult() {
                        onPermissionsReady()
                    }
                })
        }
    }

    private fun scheduleStart() {
        // Below Q both permission callbacks arrive here: only the last start stays scheduled.
        window.decorView.removeCallbacks(pendingStart)
        pendingStart = Runnable {
            checkLoginAndProceed()
        }
        // The routing runs 1000 ms after the most recent schedule call.
        window.decorView.postDelayed(pendingStart, 1000)
    }

    private fun checkLoginAndProceed() {
        if (sdk.isLoginedIn) {
            // Both callbacks return early once the activity is finishing, so a late response does
            // not open a second screen.
            sdk.doRequestCheckToken()
                .success(this::onTokenCheckSuccess)
                .error(this::onTokenCheckError)
                .subscribe()
        } else {
            SignInActivity.launch(this)
            finish()
        }
    }

    private fun onTokenCheckSuccess(user: User) {
        if (isFinishing) return
        MainActivity.start(this)
        finish()
    }

    private fun onTokenCheckError(error: ApiException?) {
        if (isFinishing) return
        SignInActivity.launch(this)
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        window.decorView.removeCallbacks(pendingStart)
    }

    override fun initViews() {}

    override fun initListeners() {}

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // EasyPermissions then calls onPermissionsGranted or onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    private fun onPermissionsReady() {
        scheduleStart()
    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        scheduleStart()
    }

    /**
     * A denial still proceeds to the same start as a grant.
     */
    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        scheduleStart()
    }

    override fun getLayoutId(): Int = R.layout.activity_welcome
}
