/*
 * Lists stored push messages, newest first, and lets the user clear them. Opening the screen marks
 * pushes as read in PushManager. Each onStart re-reads the manager's list, sorts it with
 * PushMessageComparator and hands it to the adapter, which builds one PushMsgItemXmlModel per row
 * through createXmlModel. A row click opens PushMessageActivity for that Push. Clearing empties
 * both the manager and the adapter, but only after a confirmation dialog.
 */
package com.solmeno.id3.ui.module.getui

import android.app.Activity
import android.content.Intent
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.acomaxhome.app.acomax.R
import com.solmeno.id3.ui.base.BaseSingleRecyclerViewActivity
import com.solmeno.id3.ui.base.BaseXmlModel
import com.solmeno.id3.ui.databinding.ActivityPushMessagesBinding
import com.solmeno.id3.ui.module.getui.xmlmodel.PushMsgItemXmlModel
import com.solmeno.id3.ui.view.CustomDialog
import unnamed.Push
import unnamed.PushManager

class PushMessagesActivity : BaseSingleRecyclerViewActivity<ActivityPushMessagesBinding>() {

    override fun getLayoutId() = R.layout.activity_push_messages

    override fun getLayoutId4() = R.layout.item_push_message

    override fun getRecyclerView(): RecyclerView = binding?.recyclerView!!

    override fun getLayoutManager(): RecyclerView.LayoutManager = LinearLayoutManager(this)

    override fun initViews() {
        PushManager.getInstance().setHasUnread(false)
    }

    override fun initListeners() {
    }

    override fun createXmlModel(position: Int, item: Any?, binding: ViewDataBinding): BaseXmlModel {
        val xmlModel = PushMsgItemXmlModel()
        if (item is Push) {
            xmlModel.title.set(item.title)
            xmlModel.content.set(item.content)
            xmlModel.time.set(item.time)

            xmlModel.itemClick = View.OnClickListener {
                PushMessageActivity.start(this, item)
            }

            // Hides the divider under the final row only. With three items, position 2 equals
            // itemCount - 1 and gets no divider.
            if (position == adapter.itemCount - 1) {
                xmlModel.dividerVisible.set(false)
            } else {
                xmlModel.dividerVisible.set(true)
            }
        }
        return xmlModel
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menu?.clear()
        // The clear action (id 2) is offered only while at least one push is stored.
        if (PushManager.getInstance().getPushList().size > 0) {
            menu?.add(0, 2, 0, getString(R.string.clear))?.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_IF_ROOM)
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onStart() {
        super.onStart()
        val pushes = PushManager.getInstance().getPushList()
        // An empty list hides the card around the list. Otherwise the list is sorted in place,
        // latest time first, before it reaches the adapter.
        if (pushes.size == 0) {
            binding?.cardView?.visibility = View.GONE
        } else {
            pushes.sortWith(PushMessageComparator())
        }
        adapter.setAll(pushes)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The pushes are cleared only when the dialog is confirmed. The card is then hidden
        // because the list is now empty.
        CustomDialog.showOkCancelDialog(this, getString(R.string.reminder), getString(R.string.dialog_message_clear_push)) { _, _ ->
            PushManager.getInstance().clearPushes()
            adapter.clear()
            binding?.cardView?.visibility = View.GONE
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        fun start(activity: Activity) {
            val intent = Intent(activity, PushMessagesActivity::class.java)
            activity.startActivity(intent)
        }
    }

}
