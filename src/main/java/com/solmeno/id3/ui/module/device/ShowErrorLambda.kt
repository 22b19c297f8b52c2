package com.solmeno.id3.ui.module.device

/**
 * Callable forwarding an error message, which may be null, to the activity.
 */
class ShowErrorLambda(private val activity: DeviceExistActivity) : (String?) -> Unit {
    override fun invoke(message:String?) {
        activity.showError(message)
    }
}
