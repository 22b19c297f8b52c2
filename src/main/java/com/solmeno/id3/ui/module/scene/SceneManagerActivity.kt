/*
 * Reuses the room management list for scenes: the inherited screen supplies the list, drag support
 * and add button, while this subclass relabels them, loads the SDK's scene list and saves any
 * reordering back through the SDK. Each row gets a RoomManageItemXmlModel with the scene's icon
 * and name and a settings click that opens SceneSettingActivity for that scene. Both a long press
 * and a touch on the drag handle start a drag. Adding a scene is refused with a reminder dialog
 * once DeviceHelper reports too many scenes.
 */
package com.solmeno.id3.ui.module.scene

import android.app.Activity
import android.content.Intent
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.acomaxhome.app.acomax.R
import com.solmeno.id3.sdk.data.Scene
import com.solmeno.id3.ui.base.BaseXmlModel
import com.solmeno.id3.ui.module.room.RoomManageActivity
import com.solmeno.id3.ui.module.room.xmlmodel.RoomManageItemXmlModel
import com.solmeno.id3.ui.view.CustomDialog
import unnamed.DeviceHelper
import unnamed.DeviceIconProvider
import java.util.Collections

class SceneManagerActivity : RoomManageActivity() {
    companion object {
        val launcher = Launcher()

        fun launch(activity: Activity) = launcher.launch(activity)
    }

    class Launcher {
        fun launch(activity: Activity) {
            activity.startActivity(Intent(activity, SceneManagerActivity::class.java))
        }
    }

    override fun setupData() {
        super.setupData()
        binding?.tipsText?.setText(R.string.all_the_scenes)
        binding?.addButton?.setText(R.string.addScene)
    }

    override fun onAddRoomClick() {
        if (DeviceHelper.hasTooManyScenes()) {
            CustomDialog.showReminderDialog(this, getString(R.string.max_limit_scene))
            return
        }
        // This passes no scene, unlike openSceneSetting, which passes the scene that was tapped.
        SceneSettingActivity.launcher.launch(this, null)
    }

    override fun createItemModel(i: Int, t: Any?, c: RecyclerView.ViewHolder?): BaseXmlModel {
        return RoomManageItemXmlModel().apply {
            val drag = c?.itemView?.findViewById<ImageView>(R.id.drag)
            // Rows whose item is not a Scene keep the model's defaults.
            if (t is Scene) {
                logo.set(DeviceIconProvider.getIconFromArray(
                    this@SceneManagerActivity,
                    t.sceneLogo,
                    DeviceIconProvider.sceneCode)
                )
                name.set(t.sceneName)
                settingClick = View.OnClickListener { onSettingClick(this@SceneManagerActivity, t, it) }
                orderClick = View.OnLongClickListener { onOrderClick(this@SceneManagerActivity, c, it) }
                drag?.setOnTouchListener { v, event ->
                    onDragTouch(this@SceneManagerActivity, c, v, event)
                }

                // Only the last row hides its divider.
                if (i == getAdapter().itemCount -1) {
                    dividerVisible.set(false)
                } else {
                    dividerVisible.set(true)
                }
                editMode.set(hideAddButton)
            }
        }
    }

    override fun swapRooms(i: Int, i1: Int): Boolean {
        // Indices at or past the item count are rejected with false, and nothing is persisted.
        if (i >= getAdapter().itemCount || i1 >= getAdapter().itemCount) return false
        Collections.swap(getAdapter().items, i, i1)
        // The new order is persisted right after each swap; the cast needs the adapter's items to
        // be an ArrayList of Scene.
        id3Sdk.orderSceneList(getAdapter().items as ArrayList<Scene>)
        return true
    }

    override fun loadRooms() {
        getAdapter().setAll(id3Sdk.sceneList)
    }

    /**
     * itemClick
     */
    fun openSceneSetting(scene: Scene) {
        SceneSettingActivity.launcher.launch(this, scene)
    }
}

fun onDragTouch(activity: SceneManagerActivity, c: RecyclerView.ViewHolder?, v: View, event: MotionEvent): Boolean {
    activity.run {
        // ACTION_DOWN starts the drag, and ACTION_UP calls performClick as Android expects of
        // touch listeners; returning false leaves the event unconsumed.
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                onStartDrag(c)
            }
            MotionEvent.ACTION_UP -> {
                v.performClick()
            }
        }
        return false
    }
}

fun onOrderClick(activity: SceneManagerActivity, c: RecyclerView.ViewHolder?, it: View): Boolean {
    activity.run {
        onStartDrag(c)
        // Returning true consumes the long press.
        return true
    }
}

fun onSettingClick(activity: SceneManagerActivity, t: Any, it: View) {
    activity.openSceneSetting(t as Scene)
}
