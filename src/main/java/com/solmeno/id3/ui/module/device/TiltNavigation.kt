/*
 * Opens the tilt screen for the setting activity's device, then finishes that activity.
 */
package com.solmeno.id3.ui.module.device

class TiltNavigation(private val activity: DeviceSettingActivity) : () -> Unit {

    override fun invoke() {
        DeviceTiltActivity.start(
            activity,
            activity.device
        )
        activity.finish()
    }
}
