/*
 * Seek-bar listener for a control with two handles. While dragging, it copies both handle values
 * into the item model and builds its display text. When the drag ends, it rebuilds the rule's
 * commands from the model and records the rule in the activity's selected list.
 */
package com.solmeno.id3.ui.module.device

import com.solmeno.id3.sdk.data.Cmd
import com.solmeno.id3.sdk.data.Rule
import com.solmeno.id3.ui.module.device.xmlmodel.DeviceExistItemXmlModel
import com.solmeno.id3.ui.view.DeviceSeekBar
import unnamed.DeviceHelper

class DualPositionSeekListener(
    private val rule: Rule,
    private val model:DeviceExistItemXmlModel,
    private val activity: DeviceExistActivity
) : DeviceSeekBar.ProgressChangedListener {
    override fun onStopTrackingTouch(seekBar: DeviceSeekBar?) {
        val rl:Rule = rule
        val cmds = rl.cmdList
        // Old commands are dropped so the rule carries only the two latest targets.
        cmds.clear()
        rl.addCmd(Cmd.Factory.createCmd("targetPosition_T", model.position.get()))
        rl.addCmd(Cmd.Factory.createCmd("targetPosition_B", model.secondPosition.get()))

        val rs = activity.selectedRules
        val index = rs.indexOf(rl)
        // An entry equal to the rule is replaced in place rather than added again.
        if (-1==index){
            rs.add(rl)
        } else{
            rs[index] = rl
        }

    }

    override fun onProgressChanged(seekBar: DeviceSeekBar?) {
        // A null seek bar counts as 0 for both handles.
        val position = seekBar?.progress ?: 0
        val seconds = seekBar?.secondProgress ?: 0
        model.loading.set(false)
        model.position.set(position)
        model.secondPosition.set(seconds)

        val text = DeviceHelper.instance.formatDualPosition(activity, position, seconds)
        model.text.set(text)
    }

    override fun onStartTrackingTouch(seekBar: DeviceSeekBar?) {

    }
}
