/*
 * Opens the tilt screen for the setting activity's device, leaving that activity running.
 */
package com.solmeno.id3.ui.module.device

class TiltNavigationKeepOpen(private val activity: DeviceSettingActivity) : () -> Unit {

    override fun invoke() {
        DeviceTiltActivity.start(
            activity,
            activity.device
        )
    }
}
