/*
 * Mirrors a dual-thumb seek bar into a rule's top and bottom position commands: targetPosition_T
 * takes progress and targetPosition_B takes secondProgress. It shows both values followed by the
 * room name.
 */
package com.solmeno.id3.ui.module.scene

import com.solmeno.id3.sdk.data.Cmd
import com.solmeno.id3.sdk.data.Room
import com.solmeno.id3.sdk.data.Rule
import com.solmeno.id3.ui.module.scene.xmlmodel.SceneSettingItemXmlModel
import com.solmeno.id3.ui.view.DeviceSeekBar
import unnamed.DeviceHelper
import kotlin.jvm.internal.Ref

class PositionSeekListener(
    private val model: SceneSettingItemXmlModel,
    private val rule: Rule,
    private val topCmd: Ref.ObjectRef<Cmd.DataCmd<Any>>,
    private val bottomCmd: Ref.ObjectRef<Cmd.DataCmd<Any>>,
    private val activity: SceneSettingActivity,
    private val room: Room
) : DeviceSeekBar.ProgressChangedListener {

    override fun onProgressChanged(seekBar: DeviceSeekBar?) {
        val p = seekBar?.progress ?: 0          //上
        val sp = seekBar?.secondProgress ?: 0   //下

        // The first change replaces whatever commands the rule held with exactly these two, top
        // first.
        if (model.firstChange.get()) {
            model.firstChange.set(false)
            rule.cmdList.clear()
            topCmd.element = Cmd.Factory.createCmd("targetPosition_T", p)
            bottomCmd.element = Cmd.Factory.createCmd("targetPosition_B", sp)
            rule.addCmd(topCmd.element)
            rule.addCmd(bottomCmd.element)
        }
        // Later changes rewrite only the data of the commands held in the shared Refs.
        topCmd.element?.data = p
        bottomCmd.element?.data = sp
        val text = DeviceHelper.formatDualPosition(activity, p, sp)
        model.statusText.set(text + "   " + room.name)
    }

    override fun onStartTrackingTouch(seekBar: DeviceSeekBar?) {
    }
    override fun onStopTrackingTouch(seekBar: DeviceSeekBar?) {
    }
}
