/*
 * Collects an account email to share a home with, reusing the name-entry screen's layout and
 * validation hook. The caller passes the already-added accounts under "object" and an optional
 * home under "tag". validateName rejects a duplicate or the current user's own email, then sends a
 * share request. On success it returns the entered name under "object" with RESULT_OK and
 * finishes.
 */
package com.solmeno.id3.ui.module.location

import android.app.Activity
import android.content.Intent
import com.acomaxhome.app.acomax.R
import com.solmeno.id3.sdk.data.Home
import com.solmeno.id3.ui.module.home.NameActivity
import com.solmeno.id3.ui.view.CustomDialog

class LocationAccountActivity : NameActivity() {
    override fun initListeners() {
        xmlModel.title.set(getString(R.string.enter_account_email))
        xmlModel.value.set(getString(R.string.dialog_empty_account_added))
        binding?.setXmlModel(xmlModel)
    }

    /**
     * Always returns false; the screen closes only from the success callback below, never straight
     * from validation.
     */
    override fun validateName(name: String?): Boolean {
        val accountList = intent.getStringArrayListExtra("object")
        // Uses an exact string match, so the same email in a different case passes this check.
        if (accountList != null && accountList.contains(name)){
            CustomDialog.showReminderDialog(this,getString(R.string.dialog_message_account_added))
            return false
        }
        // Null when start was called without a home, so the list sent below then holds a single
        // null entry.
        val home = intent.getSerializableExtra("tag") as Home?
        if (name.equals(sdk.getCurUser().email)){
            CustomDialog.showReminderDialog(this,getString(R.string.dialog_error_account_added))
            return false
        }
        showDefaultLoading()
        val request = sdk.doRequestShareHomeAuthority(name,arrayListOf(home)).success {
            dismissLoading()
            val intent = Intent()
            intent.putExtra("object",name)
            setResult(Activity.RESULT_OK,intent)
            finish()
        }.error {
            dismissLoading()
            // On failure the screen stays open, so the user can edit the email and retry.
            CustomDialog.showReminderDialog(this,it?.message)
        }
        trackRequest(request)
        return false
    }

    companion object{
        fun start( activity: Activity,nameList:ArrayList<String>, home: Home?){
            val intent = Intent(activity,LocationAccountActivity::class.java)
            intent.putExtra("object",nameList)
            if (home != null) {
                intent.putExtra("tag",home)
            }
            // Request code 3 lets the caller's onActivityResult tell this result apart.
            activity.startActivityForResult(intent,3)
        }
    }

}
