/*
 * Seek-bar listener that reads progress in one of two ways: as a value scaled by 1.8 into a
 * position, or as an angle paired with the position already stored in the model. Dragging updates
 * the model and its text. Releasing rebuilds the rule's commands from the same values and stores
 * the rule in the activity's selected list, replacing an equal entry.
 */
package com.solmeno.id3.ui.module.device

import com.solmeno.id3.sdk.data.Cmd
import com.solmeno.id3.sdk.data.Device
import com.solmeno.id3.sdk.data.Rule
import com.solmeno.id3.ui.module.device.xmlmodel.DeviceExistItemXmlModel
import com.solmeno.id3.ui.view.DeviceSeekBar
import unnamed.DeviceHelper

class PercentSeekListener(
    private val rule: Rule,
    private val isPercent:Boolean,
    private val model:DeviceExistItemXmlModel,
    private val activity: DeviceExistActivity,
    private val isFullRange:Boolean,
    private val device: Device
) : DeviceSeekBar.ProgressChangedListener {
    override fun onStopTrackingTouch(seekBar: DeviceSeekBar?) {
        val r = seekBar?.progress ?: 0
        val rl:Rule = rule
        val cmds = rl.cmdList
        cmds.clear()
        if (isPercent){
            // Progress is divided by 1.8 and truncated, so 180 gives 100, 90 gives 50 and 1 gives
            // 0.
            val cmdPosition = Cmd.Factory.createCmd("targetPosition", (r/1.8).toInt())
            rl.addCmd(cmdPosition)
        } else{
            val e = model.position.get()
            val cmdPosition = Cmd.Factory.createCmd("targetPosition", e)
            rl.addCmd(cmdPosition)
            // In this mode progress is sent unscaled as the angle, next to the position taken from
            // the model.
            val cmdAngle = Cmd.Factory.createCmd("targetAngle", r)
            rl.addCmd(cmdAngle)
        }

        val rs = activity.selectedRules
        val index = rs.indexOf(rl)
        if (-1==index){
            rs.add(rl)
        } else{
            rs[index] = rl
        }

    }

    override fun onProgressChanged(seekBar: DeviceSeekBar?) {
        model.loading.set(false)
        val r = seekBar?.progress ?: 0
        if (isFullRange){
            // In percent mode this value is overwritten just below; otherwise the angle text is
            // built with position 100.
            model.position.set(100)
        }
        if (isPercent){
            val text = DeviceHelper.instance.formatAngle(r)
            model.position.set((r/1.8).toInt())
            model.angle.set(r)
            model.text.set(text)
        } else{
            val e = model.position.get()
            model.angle.set(r)
            val text = DeviceHelper.instance.formatPositionAndAngle(activity, e, r, device.deviceType)
            model.text.set(text)
        }
    }

    override fun onStartTrackingTouch(seekBar: DeviceSeekBar?) {

    }
}
