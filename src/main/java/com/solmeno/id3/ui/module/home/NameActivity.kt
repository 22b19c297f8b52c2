/*
 * Lets the user edit one name, either a nickname or the name of a location, hub, device, room or
 * scene, chosen by the integer "tag" extra. The name is returned either as an activity result or
 * through a static callback. The companion's start methods put the current name in the "object"
 * extra and may store a static onResult callback. initListeners fills NameXmlModel from the tag,
 * and the menu's done item runs submit. In callback mode the screen stays open behind a loading
 * indicator until outside code reports through the static noti, whose ok closes the screen and
 * whose fail shows the error.
 */
package com.solmeno.id3.ui.module.home

import android.app.Activity
import android.content.Intent
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import com.acomaxhome.app.acomax.R
import com.solmeno.id3.ui.app.Noti
import com.solmeno.id3.ui.base.BaseBindingActivity
import com.solmeno.id3.ui.databinding.ActivityNameBinding
import com.solmeno.id3.ui.module.home.xmlmodel.NameXmlModel
import com.solmeno.id3.ui.view.CustomDialog
import unnamed.KeyboardUtils

open class NameActivity : BaseBindingActivity<ActivityNameBinding>() {
    val xmlModel by lazy { NameXmlModel() }

    override fun getLayoutId(): Int {
        return R.layout.activity_name
    }

    override fun initViews() {}

    /**
     * hint receives the current name from the "object" extra and is the text that submit later
     * reads and returns, while value holds the message shown when that text is empty. Tag 3, for
     * example, shows the device-name texts; a tag outside 0 to 5 matches no branch, so the title
     * and model texts stay unset.
     */
    override fun initListeners() {
        val tag = intent.getIntExtra("tag", 0)
        when (tag) {
            0 -> {
                title = getString(R.string.nickName)
                xmlModel.title.set(getString(R.string.enter_your_nickname))
                xmlModel.hint.set(intent.getStringExtra("object"))
                xmlModel.errorText.set(getString(R.string.enter_your_nickname_hint))
                xmlModel.value.set(getString(R.string.please_enter_your_nickname))
            }

            1 -> {
                title =
                    getString(R.string.location_name)
                xmlModel.title.set(getString(R.string.enter_location_name))
                xmlModel.hint.set(intent.getStringExtra("object"))
                xmlModel.errorText.set(getString(R.string.enter_the_location_name))
                xmlModel.value.set(getString(R.string.please_enter_the_location_name))
            }

            2 -> {
                title = getString(R.string.hub_name)
                xmlModel.title.set(getString(R.string.enter_hub_name))
                xmlModel.hint.set(intent.getStringExtra("object"))
                xmlModel.errorText.set(getString(R.string.enter_the_hub_name))
                xmlModel.value.set(getString(R.string.please_enter_the_hub_name))
            }

            3 -> {
                title =
                    getString(R.string.device_name)
                xmlModel.title.set(getString(R.string.enter_device_name))
                xmlModel.hint.set(intent.getStringExtra("object"))
                xmlModel.errorText.set(getString(R.string.enter_the_device_name))
                xmlModel.value.set(getString(R.string.please_enter_the_device_name))
            }

            4 -> {
                title =
                    getString(R.string.room_name)
                xmlModel.title.set(getString(R.string.enter_room_name))
                xmlModel.hint.set(intent.getStringExtra("object"))
                xmlModel.errorText.set(getString(R.string.enter_the_room_name))
                xmlModel.value.set(getString(R.string.please_enter_the_room_name))
            }

            5 -> {
                title =
                    getString(R.string.scene_name)
                xmlModel.title.set(getString(R.string.enter_scene_name))
                xmlModel.hint.set(intent.getStringExtra("object"))
                xmlModel.errorText.set(getString(R.string.enter_the_scene_name))
                xmlModel.value.set(getString(R.string.please_enter_the_scene_name))
            }
        }

        binding?.xmlModel = xmlModel
    }

    fun submit() {
        // 名称为空时直接提示
        if (xmlModel.hint.get().isNullOrEmpty()) {
            CustomDialog.showMessage(this@NameActivity, xmlModel.value.get())
        } else {
            // validateName sees the trimmed text, while the callback and the result extra get it
            // as entered. For example, "  Kitchen " is checked as "Kitchen" but delivered as "
            // Kitchen ". Whitespace-only input is not empty, so it passes the earlier check and
            // reaches validateName.
            if (validateName(xmlModel.hint.get()?.trim())) {
                currentFocus?.let {
                    KeyboardUtils.hideKeyboard(it)
                }
                // In callback mode the activity does not finish here; it waits behind the loading
                // indicator until noti's ok or fail is invoked.
                if (onResult != null) {
                    showDefaultLoading()
                    onResult?.invoke(xmlModel.hint.get())
                } else {
                    // Without a callback, the name goes back to the caller's onActivityResult
                    // under the "object" key, with the request code 1 used by the start methods.
                    val intent = Intent()
                    intent.putExtra("object", xmlModel.hint.get())
                    setResult(RESULT_OK, intent)
                    finish()
                }
            }
        }
    }

    /**
     * 校验名称是否可以提交，返回 true 表示可以提交。子类可重写。
     */
    open fun validateName(name: String?): Boolean = true

    /**
     * Removing the loading indicator first leaves the screen usable, so the user can correct the
     * name and submit again while onResult is still set.
     */
    fun showError(msg: String?) {
        dismissLoading()
        CustomDialog.showMessage(this@NameActivity, msg)
    }

    /**
     * Used by noti.ok to close the screen once the caller has accepted the name.
     */
    fun dismissAndFinish() {
        dismissLoading()
        finish()
    }

    companion object {
        /**
         * A null placeholder adds no "object" extra, so the field starts empty and submit shows
         * the empty-name message until the user types.
         */
        fun startForResult(activity: Activity, placeholder: String?, tag: Int) {
            val intent = Intent(activity, NameActivity::class.java)
            placeholder?.let { intent.putExtra("object", it) }
            intent.putExtra("tag", tag)
            activity.startActivityForResult(intent, 1)
        }

        /**
         * Kept in the companion so it exists before the activity instance is created and can be
         * read by whichever instance runs submit.
         */
        private var onResult: ((String?) -> Unit)? = null
        fun setOnResult(onResult: ((String?) -> Unit)?) {
            this.onResult = onResult
        }

        /**
         * Set in onStart and cleared in onDestroy; outside code reads it to tell the open screen
         * whether its name was accepted.
         */
        var noti: Noti? = null
            private set

        /**
         * A null tag adds no extra, so getIntExtra falls back to 0 and the nickname texts are
         * shown.
         */
        fun startForResultWithCallback(
            activity: Activity,
            placeholder: String?,
            tag: Int?,
            onResult: ((String?) -> Unit)?
        ) {
            val intent = Intent(activity, NameActivity::class.java)
            placeholder?.let { intent.putExtra("object", it) }
            tag?.let { intent.putExtra("tag", it) }
            activity.startActivityForResult(intent, 1)
            // startActivityForResult only queues the launch, so the callback stored right after it
            // is already set before the new activity can run submit.
            setOnResult(onResult)
        }
    }

    /**
     * The touch is still passed on through super, so hiding the keyboard does not swallow the tap.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (ev != null) {
            if (ev.action == MotionEvent.ACTION_DOWN) {
                if (KeyboardUtils.shouldHideKeyboard(currentFocus, ev)) {
                    currentFocus?.let {
                        KeyboardUtils.hideKeyboard(it)
                    }
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        if (menu != null) {
            // Adds the done item with id 2, shown in the app bar when there is room.
            menu.add(0, 2, 0, getString(R.string.done))?.apply {
                setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_IF_ROOM)
            }
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing the statics drops the references to this activity that noti and the caller's
        // callback would otherwise keep alive. The callback is kept across a configuration change.
        noti = null
        if (!isChangingConfigurations) {
            onResult = null
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Selecting the done item submits the name; the selection is still passed to the
        // superclass.
        submit()
        return super.onOptionsItemSelected(item)
    }

    /**
     * A new noti is built on each start, so it points at the most recently started instance.
     */
    override fun onStart() {
        super.onStart()
        // 成功时关闭页面，失败时提示错误
        noti = object : Noti {
            override var ok: (() -> Unit)? = { dismissAndFinish() }
            override var fail: ((String?) -> Unit)? = { error -> showError(error) }
        }
    }
}
