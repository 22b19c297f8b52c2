/*
 * Stateless helpers, except lastClickTime, which isFastClick shares across every caller in the
 * process. Several members are aliases: dp2px, getUriFromFile, hasEdgeSpaces and the resource-id
 * showToast each forward to another helper, and the top-level Context.showToast forwards here.
 */
package unnamed

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.util.Patterns
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.core.content.FileProvider
import com.acomaxhome.app.acomax.R
import pub.devrel.easypermissions.EasyPermissions
import java.io.File

/** Small app-wide helpers: keyboard, toasts, sizes, links, files and input checks. */
object KeyboardUtils {
    private const val FAST_CLICK_MS = 800L
    /**
     * Request code passed to EasyPermissions; the activity's result callbacks come back with it.
     */
    private const val LOCATION_REQUEST = 0x10
    private var lastClickTime = 0L

    fun hideKeyboard(view: View?) {
        // A null view or a missing service makes this do nothing.
        val imm = view?.context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        imm?.hideSoftInputFromWindow(view?.windowToken, 0)
    }

    /** True when a touch falls outside the focused text field, so the keyboard should close. */
    fun shouldHideKeyboard(view: View?, event: MotionEvent?): Boolean {
        // Only text fields count; a touch on any other view never closes the keyboard.
        if (view !is EditText || event == null) {
            return false
        }
        val location = IntArray(2)
        view.getLocationInWindow(location)
        // Compares the touch point with the field's rectangle in window coordinates; a point
        // exactly on an edge counts as inside.
        return event.x < location[0] || event.x > location[0] + view.width ||
                event.y < location[1] || event.y > location[1] + view.height
    }

    /** True for a second click within a short time of the first. */
    fun isFastClick(activity: Activity?): Boolean {
        val now = System.currentTimeMillis()
        // One clock for all callers: a click on any screen within 800 ms of the one before counts
        // as fast. Every call, fast or not, restarts the window, and the activity argument is not
        // read.
        val fast = now - lastClickTime < FAST_CLICK_MS
        lastClickTime = now
        return fast
    }

    fun dpToPx(context: Context, dp: Float): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics).toInt()

    fun dp2px(context: Context, dp: Float): Int = dpToPx(context, dp)

    fun showToast(context: Context?, message: String?) {
        // A null context, or a null or empty message, shows nothing.
        if (context == null || message.isNullOrEmpty()) {
            return
        }
        val view = LayoutInflater.from(context).inflate(R.layout.layout_toast, null) as TextView
        view.text = message
        // The toast is built on the application context, while its view is inflated from the given
        // context.
        val toast = Toast(context.applicationContext)
        toast.view = view
        toast.duration = Toast.LENGTH_SHORT
        toast.setGravity(Gravity.CENTER, 0, 0)
        toast.show()
    }

    fun showToast(context: Context, @StringRes resId: Int) = showToast(context, context.getString(resId))

    fun showSuccessToast(context: Context) = showToast(context, R.string.toast_success)

    fun notifyLogUploaded(context: Context) = showToast(context, R.string.toast_log_uploaded)

    fun openUrl(context: Context, url: String?) {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    fun openWifiSettings(context: Context) {
        context.startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
    }

    fun getUriForFile(context: Context, file: File): Uri =
        FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)

    fun getUriFromFile(context: Context, file: File): Uri = getUriForFile(context, file)

    /**
     * True when trimming changes the text; null gives false.
     */
    fun hasLeadingOrTrailingSpace(text: String?): Boolean = text != null && text != text.trim()

    fun hasEdgeSpaces(text: String?): Boolean = hasLeadingOrTrailingSpace(text)

    fun isEmail(text: String?): Boolean = text != null && Patterns.EMAIL_ADDRESS.matcher(text).matches()

    /**
     * Empty when the package has no version name.
     */
    fun getVersionName(context: Context): String =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""

    /** Compares dotted version names part by part, as numbers where both parts are; a missing part counts as "0". */
    fun compareVersions(a: String, b: String): Int {
        val pa = a.split('.')
        val pb = b.split('.')
        for (i in 0 until maxOf(pa.size, pb.size)) {
            val x = pa.getOrElse(i) { "0" }
            val y = pb.getOrElse(i) { "0" }
            val nx = x.toIntOrNull()
            val ny = y.toIntOrNull()
            // Example: "1.10" against "1.9" compares 10 with 9 as numbers, so the result is
            // positive. "1.2" against "1.2.0" gives 0. "1.a" against "1.b" falls back to string
            // order.
            val c = if (nx != null && ny != null) nx.compareTo(ny) else x.compareTo(y)
            if (c != 0) return c
        }
        return 0
    }

    /** Asks for the location permission when it is missing; the answer comes to the activity's EasyPermissions callbacks. */
    fun needsPermission(activity: Activity): Boolean {
        // Only when both fine and coarse location are granted does this return false.
        val perms = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        if (EasyPermissions.hasPermissions(activity, *perms)) {
            return false
        }
        // Returns true right after asking, before the user answers.
        EasyPermissions.requestPermissions(activity, activity.getString(R.string.permission_location_rationale), LOCATION_REQUEST, *perms)
        return true
    }
}

/**
 * Extension form for a message string, with the same handling of null and empty text.
 */
fun Context.showToast(message: String?) = KeyboardUtils.showToast(this, message)
