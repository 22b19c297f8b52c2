/*
 * Shows one push message in full. start() puts the Push into the intent under the key "object",
 * and initListeners reads it back, copies its title and content into a lazily created
 * PushMsgItemXmlModel and binds that model to the layout.
 */
package com.solmeno.id3.ui.module.getui

import android.app.Activity
import android.content.Intent
import com.acomaxhome.app.acomax.R
import com.solmeno.id3.ui.base.BaseBindingActivity
import com.solmeno.id3.ui.databinding.ActivityPushMessageBinding
import com.solmeno.id3.ui.module.getui.xmlmodel.PushMsgItemXmlModel
import unnamed.Push

class PushMessageActivity : BaseBindingActivity<ActivityPushMessageBinding>() {

    private val modelLazy: Lazy<PushMsgItemXmlModel> = lazy { PushMsgItemXmlModel() }
    val xmlModel: PushMsgItemXmlModel get() = modelLazy.value

    override fun getLayoutId() = R.layout.activity_push_message

    override fun initViews() {
    }

    override fun initListeners() {
        // The key must match the one start() writes, and the cast expects that extra to hold a
        // Push.
        val push = intent.getSerializableExtra("object") as Push
        xmlModel.title.set(push.title)
        xmlModel.content.set(push.content)
        binding?.setModel(xmlModel)
    }

    companion object {
        fun start(activity: Activity, push: Push) {
            val intent = Intent(activity, PushMessageActivity::class.java).putExtra("object", push)
            activity.startActivity(intent)
        }
    }
}
