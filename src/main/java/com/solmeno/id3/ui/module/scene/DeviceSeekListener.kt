/*
 * Handles the position seek bar of a device item in scene settings, writing its value into the
 * rule's targetPosition command and building the status text. On the first change it clears the
 * rule and creates the position command. It adds an angle command only when the item has an angle
 * that is allowed at the current position; CurtainSeekListener adds the angle command later if it
 * was skipped here. For items of type 15, it also locks or unlocks the right seek bar as the
 * position moves.
 */
package com.solmeno.id3.ui.module.scene

import android.graphics.Color
import androidx.databinding.ViewDataBinding
import com.acomaxhome.app.acomax.R
import com.solmeno.id3.sdk.data.Cmd
import com.solmeno.id3.sdk.data.Device
import com.solmeno.id3.sdk.data.Room
import com.solmeno.id3.sdk.data.Rule
import com.solmeno.id3.ui.databinding.ItemSceneDeviceBinding
import com.solmeno.id3.ui.module.scene.xmlmodel.SceneSettingItemXmlModel
import com.solmeno.id3.ui.view.DeviceSeekBar
import unnamed.DeviceHelper
import kotlin.jvm.internal.Ref
import androidx.core.content.ContextCompat

class DeviceSeekListener(
    private val model: SceneSettingItemXmlModel,
    private val rule: Rule,
    private val positionCmd: Ref.ObjectRef<Cmd.DataCmd<Any>>,
    private val angleCmd: Ref.ObjectRef<Cmd.DataCmd<Any>>,
    private val binding: ViewDataBinding,
    private val activity: SceneSettingActivity,
    private val device: Any?,
    private val room: Room,
    private val type: Any?
): DeviceSeekBar.ProgressChangedListener {
    override fun onProgressChanged(left: DeviceSeekBar?) {
        val p = left?.progress ?: 0
        if (model.firstChange.get()) {
            model.firstChange.set(false)
            rule.cmdList.clear()
            positionCmd.element = Cmd.Factory.createCmd("targetPosition", p)
            rule.addCmd(positionCmd.element)
            if (model.hasAngle.get()) {
                // With angleNeedsFullPosition set, the angle is included only if the first move
                // lands on 100; the starting angle comes from the right seek bar.
                if (!model.angleNeedsFullPosition.get() || p == 100) {
                    angleCmd.element = Cmd.Factory.createCmd("targetAngle", (binding as ItemSceneDeviceBinding).rightSeekBar.progress)
                    rule.addCmd(angleCmd.element)
                }
            }
        }
        // Every move rewrites the data of the command held in the shared Ref, so later drags
        // change that same command object.
        positionCmd.element?.data = p
        val text: String
        when {
            model.positionOnly.get() -> text = DeviceHelper.formatPositionText(activity, p, (device as Device).deviceType) + "   " + room.name
            model.hasAngle.get() -> {
                // This falls back to 0 when no angle command exists yet; data such as "45.0"
                // parses to 45.
                val a = (angleCmd.element?.data?.toString()?.toFloat()?.toInt() ?: 0)
                text = when {
                    // Below 100, the text shows the position without the angle.
                    model.angleNeedsFullPosition.get() && p != 100 -> {
                        DeviceHelper.formatPositionText(activity, p, (device as Device).deviceType) + "   " + room.name
                    }
                    // Below 80, the right seek bar is disabled and shown in the offline colour;
                    // the else branch re-enables it, so moving back to 80 or above restores it.
                    type == 15 && p < 80 -> {
                        (binding as ItemSceneDeviceBinding).rightSeekBar.setControl(false)
                        (binding as ItemSceneDeviceBinding).rightSeekBar.setOtherBgColor(ContextCompat.getColor(activity, R.color.deviceOffline))
                        DeviceHelper.formatPositionText(activity, p, (device as Device).deviceType) + "   " + room.name
                    }
                    else -> {
                        (binding as ItemSceneDeviceBinding).rightSeekBar.setControl(true)
                        (binding as ItemSceneDeviceBinding).rightSeekBar.setOtherBgColor(Color.WHITE)
                        DeviceHelper.formatPositionAndAngle(activity, p, a, (device as Device).deviceType) + "   " + room.name
                    }
                }
            }
            else -> text = DeviceHelper.formatPositionText(activity, p, (device as Device).deviceType) + "   " + room.name
        }
        model.statusText.set(text)
    }

    override fun onStartTrackingTouch(seekBar: DeviceSeekBar?) {
    }
    override fun onStopTrackingTouch(seekBar: DeviceSeekBar?) {
    }
}
