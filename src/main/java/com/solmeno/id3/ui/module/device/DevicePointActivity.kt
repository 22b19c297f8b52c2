/*
 * Runs a two-stage screen driven by the model's step value. The step starts at 0 when the
 * listeners are wired. The next button raises it to 1, and a second press closes the screen. The
 * operate button sends one "operation" command whose value follows the current step. The device
 * arrives as a serializable "object" extra and is read back in initViews.
 */
package com.solmeno.id3.ui.module.device

import android.app.Activity
import android.content.Intent
import android.view.View
import com.acomaxhome.app.acomax.R
import com.solmeno.id3.sdk.data.Cmd
import com.solmeno.id3.sdk.data.Device
import com.solmeno.id3.ui.base.BaseBindingActivity
import com.solmeno.id3.ui.databinding.ActivityDevicePointBinding
import com.solmeno.id3.ui.module.device.xmlmodel.DevicePointXmlModel
import com.solmeno.id3.ui.view.CustomDialog

class DevicePointActivity : BaseBindingActivity<ActivityDevicePointBinding>() {
    companion object {
        /**
         * A null activity makes this a no-op. A null device still launches the screen but leaves
         * the extra absent, so initViews reads null.
         */
        fun start(activity: Activity?, device: Device?) {
            with(activity) {
                this
                    ?.also {
                        val intent = Intent(it, DevicePointActivity::class.java)
                        device?.let {
                            intent.putExtra("object", it)
                        }

                        it.startActivity(intent)
                    }
            }
        }
    }

    private var device: Device? = null
    private val xmlModel: DevicePointXmlModel by lazy { DevicePointXmlModel() }

    override fun initViews() {
        device = intent.getSerializableExtra("object") as Device?
    }

    override fun initListeners() {
        // Resetting here makes a fresh screen start at step 0, below the value of 1 that goBack
        // and toggleOperation test for.
        xmlModel.step
            .set(0)

        xmlModel.setOperateClick {
            onOperateClick(it)
        }
        xmlModel.setNextClick {
            onNextClick(it)
        }

        binding?.setModel(xmlModel)
    }

    private fun goBack() {
        // From step 0, the first press sets 1 and the second calls finish. Any other value also
        // falls back to 1 rather than closing.
        xmlModel.step
            .run operate@ {
                if (get() == 1) {
                    finish()
                } else {
                    set(1)
                }
            }
    }

    private fun toggleOperation() {
        xmlModel.step
            .run operate@ {
                // Step 1 sends operation 1, while step 0 or any other value sends 0. So the same
                // button sends different commands before and after the next press.
                if (get() == 1) {
                    sendOperation(device, 1)
                } else {
                    sendOperation(device, 0)
                }
            }
    }

    private fun sendOperation(device: Device?, operation: Int, function: () -> Unit = {}) {
        showDefaultLoading()
        // Sent with timeout 0. Loading is dismissed on either outcome, and the callback runs only
        // on success.
        trackRequest(
            sdk.doRequestDeviceControl(
                device?.mac,
                device?.deviceType,
                arrayListOf(Cmd.Factory.createCmd("operation", operation)),
                0
            )
                .success {
                    dismissLoading()
                    function.invoke()
                }
                .error {
                    dismissLoading()
                    CustomDialog.showMessage(this, it?.message)
                })
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onOperateClick(view: View) {
        toggleOperation()
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onNextClick(view: View) {
        goBack()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_device_point
    }
}
