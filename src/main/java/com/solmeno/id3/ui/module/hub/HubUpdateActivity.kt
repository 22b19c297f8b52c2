/*
 * Shows a hub's firmware version and runs a firmware update for it. `start` passes the Device and
 * AppVersion as serializable extras and uses request code 17. Tapping the button calls
 * `requestUpdate`, which switches to the checking view and sends the update request through `sdk`.
 * Once the request is accepted, a two-minute timeout is armed; each progress callback re-arms it
 * and the final callback cancels it. The screen's state lives in the observable flags of
 * `xmlModel`, and `installing` set after success makes the next tap return the AppVersion with
 * RESULT_OK.
 */
package com.solmeno.id3.ui.module.hub

import android.app.Activity
import android.content.Intent
import android.view.View
import com.acomaxhome.app.acomax.R
import com.solmeno.id3.sdk.data.AppVersion
import com.solmeno.id3.sdk.data.Device
import com.solmeno.id3.sdk.service.ApiException
import com.solmeno.id3.ui.base.BaseBindingActivity
import com.solmeno.id3.ui.databinding.ActivityHubUpdateBinding
import com.solmeno.id3.ui.module.hub.xmlmodel.HubUpdateXmlModel

class HubUpdateActivity : BaseBindingActivity<ActivityHubUpdateBinding>() {

    companion object {

        /**
         * A null device or appVersion leaves that extra out, so `initViews` then reads null for
         * it.
         */
        fun start(activity: Activity, device: Device?, appVersion: AppVersion?) {
            val intent = Intent(activity, HubUpdateActivity::class.java)
            device?.let {
                intent.putExtra("object", it)
            }
            appVersion?.let {
                intent.putExtra("extra", appVersion)
            }
            activity.startActivityForResult(intent, 17)
        }

    }

    override fun getLayoutId(): Int = R.layout.activity_hub_update

    /**
     * One lazy instance is shared by the binding and by every show method, so flag changes reach
     * the layout.
     */
    val xmlModel: HubUpdateXmlModel by lazy {
        HubUpdateXmlModel()
    }

    private var device: Device? = null
    private var appVersion: AppVersion? = null

    override fun initViews() {
        // The keys must match the "object" and "extra" keys used by `start`; the nullable casts
        // accept a missing extra.
        device = intent.getSerializableExtra("object") as Device?
        appVersion = intent.getSerializableExtra("extra") as AppVersion?
        showVersionInfo()
    }

    override fun initListeners() {

        xmlModel.statusText.set(getString(R.string.update))

        xmlModel.updateClick = View.OnClickListener {
            requestUpdate()
        }

        binding?.xmlModel = xmlModel
    }

    fun requestUpdate() {
        // `installing` is true only after `showUpdateSuccess`, so the button labelled done
        // finishes the screen with the AppVersion in "extra" instead of updating again.
        if (xmlModel.installing.get()) {
            val intent = Intent()
            intent.putExtra("extra", appVersion)
            setResult(RESULT_OK, intent)
            finish()
            return
        }
        // `downloading` is true only after `showUpdateFailed`, so a retry resets the bar to 0
        // before starting again.
        if (xmlModel.downloading.get()) {
            xmlModel.progress.set(0)
        }
        showUpdating()
        val disposable = sdk.doRequestDeviceVersionUpdate(
            device?.mac,
            device?.deviceType,
            appVersion?.versionCode
        ).success {
            // The timeout is armed only once the request succeeds: 2 * 60 * 1000 = 120000 ms
            // without progress or a final result runs `timeoutRunnable`. A request error shows the
            // failure view and posts no timeout.
            window.decorView.postDelayed(timeoutRunnable, 2 * 60 * 1000)
        }.error {
            showUpdateFailed(it?.message)
        }
        trackRequest(disposable)
    }

    fun showUpdating() {
        // Back stays disabled while `checking` is true; `onBackPressed` also ignores the key in
        // that state.
        backView!!.isEnabled = false
        xmlModel.available.set(false)
        xmlModel.checking.set(true)
        xmlModel.downloading.set(false)
        xmlModel.installing.set(false)
        xmlModel.currentVersion.set(
            getString(
                R.string.firmware_version,
                appVersion?.lastVersion
            ).format()
        )
        xmlModel.latestVersion.set("")
        xmlModel.releaseNotes.set("")
    }

    override fun didDeviceVersionUpdate(
        success: Boolean,
        e: ApiException?,
        deviceMac: String?,
        deviceType: String?
    ) {
        // Only this hub's result counts. A final result cancels the pending timeout, so it cannot
        // later overwrite success with a failure.
        if (deviceMac != device?.mac) return
        window.decorView.removeCallbacks(timeoutRunnable)
        if (success) {
            showUpdateSuccess()
        } else {
            showUpdateFailed(e?.message)
        }
    }

    override fun didDeviceVersionUpdateProgress(
        e: ApiException?,
        deviceMac: String?,
        deviceType: String?,
        progressPct: Int
    ) {
        // Progress is taken only for this hub and only while updating. Late events after success,
        // failure or timeout neither move the bar nor restart the timeout.
        if (deviceMac == device?.mac && xmlModel.checking.get()) {          //确保更新中
            xmlModel.progress.set(progressPct)
            window.decorView.removeCallbacks(timeoutRunnable)
            // Each progress event moves the deadline to 120 s from now, so the timeout fires only
            // after two minutes with no events.
            window.decorView.postDelayed(timeoutRunnable, 2 * 60 * 1000)
        }
    }


    /**
     * The same instance is posted and removed, so it must stay a single field; it reuses the
     * failure view with a timeout message.
     */
    private val timeoutRunnable = Runnable {
        showUpdateFailed(getString(R.string.dialog_message_update_timeout))
    }

    fun showUpdateFailed(message: String?) {
        backView!!.isEnabled = true
        xmlModel.available.set(true)
        xmlModel.checking.set(false)
        xmlModel.installing.set(false)
        // `downloading` set to true marks the failed state, which `requestUpdate` checks to zero
        // the progress on retry.
        xmlModel.downloading.set(true)
        xmlModel.currentVersion.set("")
        xmlModel.latestVersion.set("")
        xmlModel.releaseNotes.set(getString(R.string.update_failed_des).format(message))
        xmlModel.statusText.set(getString(R.string.tryAgain))
    }

    fun showUpdateSuccess() {
        backView!!.isEnabled = true
        xmlModel.available.set(true)
        xmlModel.checking.set(false)
        // `installing` set to true makes the next tap leave the screen with a result.
        xmlModel.installing.set(true)
        xmlModel.downloading.set(false)
        xmlModel.currentVersion.set("")
        xmlModel.latestVersion.set("")
        xmlModel.releaseNotes.set(getString(R.string.update_firmware_successful))
        xmlModel.statusText.set(getString(R.string.done))
    }

    override fun onBackPressed() {
        // Back is ignored from `showUpdating` until success, failure or timeout clears `checking`.
        if (xmlModel.checking.get()) {
            return
        }
        super.onBackPressed()
    }

    /**
     * Sets the start state from `initViews`, with the last version as current and the description
     * as latest.
     */
    fun showVersionInfo() {
        xmlModel.available.set(true)
        xmlModel.checking.set(false)
        xmlModel.downloading.set(false)
        xmlModel.installing.set(false)
        xmlModel.statusText.set(getString(R.string.update))
        xmlModel.currentVersion.set(getString(R.string.firmware_version, appVersion?.lastVersion).format())
        xmlModel.latestVersion.set(appVersion?.description)
        xmlModel.releaseNotes.set("")
    }

}
