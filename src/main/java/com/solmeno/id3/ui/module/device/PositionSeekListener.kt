/*
 * Seek-bar listener for a position control that may also carry an angle. Dragging stores the
 * position and picks the display text. For some devices it also enables the angle part of the
 * holder's bar or greys it out. Releasing rebuilds the rule with a position command and, when
 * allowed, an angle command, then records the rule in the activity's selected list.
 */
package com.solmeno.id3.ui.module.device

import android.graphics.Color
import com.acomaxhome.app.acomax.R
import com.solmeno.id3.sdk.data.Cmd
import com.solmeno.id3.sdk.data.Device
import com.solmeno.id3.sdk.data.Rule
import com.solmeno.id3.ui.base.BaseBindingViewHolder
import com.solmeno.id3.ui.databinding.ItemDeviceExistChildBinding
import com.solmeno.id3.ui.module.device.xmlmodel.DeviceExistItemXmlModel
import com.solmeno.id3.ui.view.DeviceSeekBar
import unnamed.DeviceHelper
import androidx.core.content.ContextCompat

class PositionSeekListener(
    private val rule: Rule,
    private val model:DeviceExistItemXmlModel,
    private val category:Any?,
    private val hasLimit:Boolean,
    private val hasAngle:Boolean,
    private val activity: DeviceExistActivity,
    private val isAdjustable:Boolean,
    private val device: Device,
    private val holder: BaseBindingViewHolder?
) : DeviceSeekBar.ProgressChangedListener {
    override fun onStopTrackingTouch(seekBar: DeviceSeekBar?) {
        val rl:Rule = rule
        val cmds = rl.cmdList
        cmds.clear()
        val position = model.position.get()
        val p = Cmd.Factory.createCmd("targetPosition", position)
        rl.addCmd(p)

        // The angle command is left out while either restriction applies
        var restrict = if (category !is Int || 15!=category){
            false
        } else{
            model.position.get() < 80
        }
        // With a limit, any position short of 100 also withholds the angle; 99, for example,
        // restricts.
        if (hasLimit && 100!=model.position.get()){
            restrict=true
        }
        if (hasAngle && !restrict){
            val e = model.angle.get()
            val cmdAngle = Cmd.Factory.createCmd("targetAngle", e)
            rl.addCmd(cmdAngle)
        }

        val rs = activity.selectedRules
        // An equal rule already in the list is replaced in place rather than appended again.
        val index = rs.indexOf(rl)
        if (-1==index){
            rs.add(rl)
        } else{
            rs[index] = rl
        }

    }

    override fun onProgressChanged(seekBar: DeviceSeekBar?) {
        val position = seekBar?.progress ?: 0
        model.loading.set(false)
        model.position.set(position)
        when {
            hasAngle -> {
                // This reads as (hasLimit and position not 100) or isAdjustable; in either case
                // only the position is shown.
                if (hasLimit && 100!=position || isAdjustable) {
                    val text = DeviceHelper.instance.formatPositionText(activity, position, device.deviceType)
                    model.text.set(text)
                } else{
                    // Below 80 on category 15, the angle part is switched off and tinted with the
                    // offline color. These branches need holder to be non-null with an
                    // ItemDeviceExistChildBinding, or the cast throws.
                    if (15==category && 80>position){
                        (holder?.binding as ItemDeviceExistChildBinding).seekBar.setControl(false)
                        (holder!!.binding as ItemDeviceExistChildBinding).seekBar.setOtherBgColor(ContextCompat.getColor(activity, R.color.deviceOffline))
                        val text = DeviceHelper.instance.formatPositionText(activity, position, device.deviceType)
                        model.text.set(text)
                    } else{
                        // At 80 or above, bar control is re-enabled and the stored angle joins the
                        // text.
                        val angle = model.angle.get()
                        (holder?.binding as ItemDeviceExistChildBinding).seekBar.setControl(true)
                        (holder!!.binding as ItemDeviceExistChildBinding).seekBar.setOtherBgColor(Color.WHITE)
                        val text = DeviceHelper.instance.formatPositionAndAngle(activity, position, angle, device.deviceType)
                        model.text.set(text)
                    }
                }
            }
            else -> {
                val text = DeviceHelper.instance.formatPositionText(activity, position, device.deviceType)
                model.text.set(text)
            }
        }
    }

    override fun onStartTrackingTouch(seekBar: DeviceSeekBar?) {

    }
}
