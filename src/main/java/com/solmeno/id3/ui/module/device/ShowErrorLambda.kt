package com.solmeno.id3.ui.module.device

/**
 * Callable forwarding an error message, which may be null, to the activity through its static
 * helper.
 */
class ShowErrorLambda(private val activity: DeviceExistActivity) : (String?) -> Unit {
    override fun invoke(message:String?) {
        DeviceExistActivity.callShowError(activity,message)
    }
}
