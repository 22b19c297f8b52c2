package unnamed

import android.app.Activity
import android.content.Intent
import android.net.Uri

/** Builds a mail with attachments and hands it to the user's choice of mail app. */
class MailIntentBuilder private constructor() {
    private val recipients = ArrayList<String>()
    private val attachments = ArrayList<Uri>()
    private var subject: String? = null
    private var body: String? = null

    fun recipient(address: String) = apply { recipients.add(address) }

    fun subject(text: String) = apply { subject = text }

    fun body(text: String?) = apply { body = text }

    fun attachment(uri: Uri) = apply { attachments.add(uri) }

    fun send(activity: Activity, chooserTitle: String) {
        val intent = Intent(Intent.ACTION_SEND_MULTIPLE)
            .setType("message/rfc822")
            .putExtra(Intent.EXTRA_EMAIL, recipients.toTypedArray())
            .putExtra(Intent.EXTRA_SUBJECT, subject)
            .putExtra(Intent.EXTRA_TEXT, body)
            .putParcelableArrayListExtra(Intent.EXTRA_STREAM, attachments)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // the caller offers to clean the draft when the mail app hands back (request 0x1234)
        activity.startActivityForResult(Intent.createChooser(intent, chooserTitle), 0x1234)
    }

    companion object {
        fun create() = MailIntentBuilder()
    }
}
