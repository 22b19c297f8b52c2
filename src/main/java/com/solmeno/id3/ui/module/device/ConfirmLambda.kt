package com.solmeno.id3.ui.module.device

/**
 * Confirmation callback that dismisses and finishes the given activity.
 */
class ConfirmLambda(private val activity: DeviceExistActivity) : () -> Unit {
    override fun invoke() {
        activity.dismissAndFinish()
    }
}
