/*
 * Reacts to the angle seek bar of a curtain item in scene settings. It keeps the rule's
 * targetPosition and targetAngle commands in step with the bar and refreshes the item's status
 * text. The commands live in Ref.ObjectRef holders shared with the code that builds this listener,
 * so a command replaced here is seen through every holder of the same Ref. The first change resets
 * the rule to hold just position, then angle; later changes only rewrite the commands' data.
 */
package com.solmeno.id3.ui.module.scene

import com.solmeno.id3.sdk.data.Cmd
import com.solmeno.id3.sdk.data.Device
import com.solmeno.id3.sdk.data.Room
import com.solmeno.id3.sdk.data.Rule
import com.solmeno.id3.ui.module.scene.xmlmodel.SceneSettingItemXmlModel
import com.solmeno.id3.ui.view.DeviceSeekBar
import unnamed.DeviceHelper
import kotlin.jvm.internal.Ref

class CurtainSeekListener(
    private val model: SceneSettingItemXmlModel,
    private val positionCmd: Ref.ObjectRef<Cmd.DataCmd<Any>>,
    private val rule: Rule,
    private val angleCmd: Ref.ObjectRef<Cmd.DataCmd<Any>>,
    private val room: Room,
    private val activity: SceneSettingActivity,
    private val device: Any?
): DeviceSeekBar.ProgressChangedListener {

    override fun onProgressChanged(left: DeviceSeekBar?) {
        // This runs before a is read, so in this mode a is always 100, whether or not a position
        // command exists.
        if (model.angleNeedsFullPosition.get()) {
            positionCmd.element?.data = 100
            model.position.set(100)
        }
        // a holds the position command's value, or when none exists 100 if the angle needs full position, else 0. p is the angle.
        val a = (positionCmd.element?.data?.toString()?.toFloat()?.toInt() ?: if (model.angleNeedsFullPosition.get()) 100 else 0)
        val p = left?.progress ?: 0

        if (model.firstChange.get()) {
            rule.cmdList.clear()
            model.firstChange.set(false)
            positionCmd.element = Cmd.Factory.createCmd("targetPosition", a)
            angleCmd.element = Cmd.Factory.createCmd("targetAngle", p)
            rule.addCmd(positionCmd.element)
            rule.addCmd(angleCmd.element)
        }
        // This is needed when DeviceSeekListener's first change skipped the angle command because
        // the position was not 100.
        if (angleCmd.element == null) {
            angleCmd.element = Cmd.Factory.createCmd("targetAngle", p)
            rule.addCmd(angleCmd.element)
        }
        angleCmd.element?.data = p
        val text: String
        when {
            model.angleOnly.get() -> {
                // Angle-only items derive the position from the angle: progress 90 gives 50, and
                // 180 gives 100.
                positionCmd.element?.data = (p / 1.8).toInt()
                text = DeviceHelper.formatAngle(p) + "   " + room.name
            }
            else -> {
                // device must be a Device here, or the cast throws.
                text = DeviceHelper.formatPositionAndAngle(activity, a, p, (device as Device).deviceType) + "   " + room.name
            }
        }
        model.statusText.set(text)
    }

    override fun onStartTrackingTouch(seekBar: DeviceSeekBar?) {
    }
    override fun onStopTrackingTouch(seekBar: DeviceSeekBar?) {
    }
}
