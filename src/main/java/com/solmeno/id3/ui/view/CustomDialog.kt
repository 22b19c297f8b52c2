/*
 * Builds and shows a styled alert dialog whose title, message, optional text input and up to two
 * buttons all come from one AlertParams holder. Builder setters fill that holder, create() hands
 * it to the private constructor, and onCreate reads it once while inflating the bound layout,
 * hiding each view whose value is empty or whose listener is null. A button click calls the stored
 * listener first and then dismisses the dialog, except that the positive button refuses empty
 * input when input is enabled. The companion helpers chain Builder calls and end in
 * Builder.show(), which skips showing when the context is a finishing Activity.
 */
package com.solmeno.id3.ui.view

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import com.acomaxhome.app.acomax.R
import com.solmeno.id3.ui.databinding.LayoutCustomDialogBinding
import java.util.Locale
import unnamed.KeyboardUtils
import androidx.databinding.DataBindingUtil

/**
 * The constructor is private, so instances come from Builder.create(), which passes the builder's
 * own AlertParams.
 */
class CustomDialog private constructor(context: Context, private var params: AlertParams?) : AlertDialog(context) {

    /**
     * Stays null until onCreate runs, which happens once the dialog is first shown.
     */
    private var binding: LayoutCustomDialogBinding? = null
    /**
     * Reads the input field's current text; because of the !! on binding, reading it before
     * onCreate throws.
     */
    val inputText: String
        get() = binding!!.inputText.text.toString()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val inflater = LayoutInflater.from(context)
        // Inflated with no parent and attachToRoot false, then installed below as the dialog's
        // whole content view.
        binding = DataBindingUtil.inflate(inflater, R.layout.layout_custom_dialog, null, false) as LayoutCustomDialogBinding?
        setContentView(binding!!.root)
        // Width is the display width in pixels minus what KeyboardUtils.dp2px returns for 80f; for
        // example, 1080 minus 240 gives 840.
        val lp = window?.attributes
        lp?.width =
            context.resources.displayMetrics.widthPixels - KeyboardUtils.dp2px(context, 80f)
        window?.setBackgroundDrawableResource(R.color.trans)
        // TextUtils.isEmpty is true for both null and "", so either one removes the title view
        // with GONE rather than leaving a blank line.
        if (TextUtils.isEmpty(params?.title)) {
            binding!!.titleText.visibility = View.GONE
        } else {
            binding!!.titleText.text = params?.title
        }
        // -1 keeps the layout's default text color
        if (params?.textColor != -1) {
            // Any value other than the -1 sentinel is applied as a color int, e.g. one from a
            // caller's resolved resource.
            binding!!.titleText.setTextColor(params?.textColor as Int)
        }
        if (TextUtils.isEmpty(params?.message)) {
            binding!!.messageText.visibility = View.GONE
        } else {
            binding!!.messageText.text = params?.message
        }
        // The input area stays hidden unless this flag is true.
        if (params?.inputEnabled as Boolean) {
            // Clearing these window flags lets the dialog take focus and host the soft keyboard,
            // and SOFT_INPUT_STATE_VISIBLE requests the keyboard when the window gains focus.
            window!!.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM)
            window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
            binding!!.containerLayout.visibility = View.VISIBLE
            binding!!.inputText.hint = params?.hint
            // A maxLength of 0 or below adds neither a length filter nor a counter, so input
            // length is unlimited.
            val maxLength = params?.maxLength!!
            if (maxLength > 0) {
                // The counter starts at zero, e.g. "0/20" for a maxLength of 20.
                binding!!.extraText.text = String.format(Locale.getDefault(), "%d/%d", 0, params?.maxLength)
                // LengthFilter drops characters past maxLength, so the counter never shows more
                // than maxLength over maxLength.
                binding!!.inputText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxLength))
                binding!!.inputText.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(
                        s: CharSequence,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {
                    }

                    override fun onTextChanged(
                        s: CharSequence,
                        start: Int,
                        before: Int,
                        count: Int
                    ) {
                    }

                    // Recomputes the counter after every edit; a null editable counts as 0, and
                    // typing "abc" with maxLength 20 shows "3/20".
                    override fun afterTextChanged(editable: Editable?) {
                        binding!!.extraText.text = String.format(
                            Locale.getDefault(),
                            "%d/%d",
                            editable?.length ?: 0,
                            params?.maxLength
                        )
                    }
                })
            }
        }
        // The negative button is shown only when a negative listener is set, whatever its text,
        // and the dialog is dismissed after the listener returns.
        if (params?.mNegativeButtonListener != null) {
            binding!!.negativeButton.text = params?.negativeButtonText
            binding!!.negativeButton.setOnClickListener { view: View ->
                val listener = params?.mNegativeButtonListener
                // The listener receives this dialog and BUTTON_NEGATIVE, matching the arguments a
                // stock AlertDialog button passes.
                listener!!.onClick(this, DialogInterface.BUTTON_NEGATIVE)
                dismiss()
            }
        } else {
            binding!!.negativeButton.visibility = View.GONE
        }
        // The positive button is hidden when there is no positive listener.
        if (params?.mPositiveButtonListener != null) {
            binding!!.positiveButton.text = params?.positiveButtonText
            // When input is enabled and the field is empty, a toast appears, the listener is not
            // called and the dialog stays open; otherwise the listener runs and the dialog is
            // dismissed.
            binding!!.positiveButton.setOnClickListener { view: View ->
                if (params?.inputEnabled!! && TextUtils.isEmpty(inputText)) {
                    KeyboardUtils.showToast(context, "Please Input")
                } else {
                    val listener = params?.mPositiveButtonListener
                    listener!!.onClick(this, DialogInterface.BUTTON_POSITIVE)
                    dismiss()
                }
            }
        } else {
            binding!!.positiveButton.visibility = View.GONE
        }
        // Both flags default to true in AlertParams, so the dialog can be cancelled with back or
        // an outside touch unless a caller turns this off.
        setCancelable(params?.isCancelable!!)
        setCanceledOnTouchOutside(params?.isCanceledOnTouchOutside!!)
    }

    /**
     * Mutable holder shared by Builder and dialog; the dialog reads it only in onCreate, so later
     * changes do not reach views that are already built.
     */
    class AlertParams(var mContext: Context) {
        var title: CharSequence? = null
        var message: CharSequence? = null
        /**
         * -1 is the sentinel that keeps the layout's title color.
         */
        var textColor: Int = -1
        var inputEnabled = false
        /**
         * Values of 0 or less mean no length limit and no counter text.
         */
        var maxLength = 0
        var positiveButtonText: CharSequence? = null
        var mPositiveButtonListener: DialogInterface.OnClickListener? = null
        var negativeButtonText: CharSequence? = null
        var mNegativeButtonListener: DialogInterface.OnClickListener? = null
        var mOnCancelListener: DialogInterface.OnCancelListener? = null
        var mOnDismissListener: DialogInterface.OnDismissListener? = null
        var hint: String? = null
        var isCancelable = true
        var isCanceledOnTouchOutside = true

    }

    /**
     * Every setter writes into the same params object and returns this for chaining; calling
     * create() twice gives two dialogs that share that one object.
     */
    class Builder(context: Context) {
        val params: AlertParams

        init {
            params = AlertParams(context)
        }

        fun create(): CustomDialog {
            return CustomDialog(params.mContext, params)
        }

        fun setNegativeButton(
            text: CharSequence?,
            listener: DialogInterface.OnClickListener?
        ): Builder {
            params.negativeButtonText = text
            params.mNegativeButtonListener = listener
            return this
        }

        fun setPositiveButton(
            textId: Int,
            listener: DialogInterface.OnClickListener?
        ): Builder {
            // The resource is resolved right away through the context, so the stored text is a
            // CharSequence and not an id.
            params.positiveButtonText = params.mContext.getText(textId)
            params.mPositiveButtonListener = listener
            return this
        }

        fun setPositiveButton(
            text: CharSequence?,
            listener: DialogInterface.OnClickListener?
        ): Builder {
            params.positiveButtonText = text
            params.mPositiveButtonListener = listener
            return this
        }

        fun setTitle(title: CharSequence?): Builder {
            params.title = title
            return this
        }

        fun setTitle(textId: Int): Builder {
            params.title = params.mContext.getText(textId)
            return this
        }

        fun setCancelable(cancelable: Boolean): Builder {
            params.isCancelable = cancelable
            return this
        }

        fun setCanceledOnTouchOutside(canceledOnTouchOutside: Boolean): Builder {
            params.isCanceledOnTouchOutside = canceledOnTouchOutside
            return this
        }

        /**
         * Against a finishing Activity the dialog is still created and returned but never shown,
         * so callers always get a non-null dialog.
         */
        fun show(): CustomDialog {
            val dialog = create()
            if (params.mContext is Activity) {
                if ((params.mContext as Activity).isFinishing) {
                    return dialog
                }
            }
            dialog.show()
            return dialog
        }

        fun setMessage(message: CharSequence?): Builder {
            params.message = message
            return this
        }

        fun setTextColor(textColor: Int): Builder {
            params.textColor = textColor
            return this
        }
    }

    companion object {
        /**
         * The only helper that forwards a title text color; all the other helpers keep the default
         * of -1.
         */
        fun showCustomDialog(
            context: Context,
            title: String,
            textColor: Int,
            message: String,
            yes: String,
            yesListener: DialogInterface.OnClickListener,
            noAction: String?,
            noListener: DialogInterface.OnClickListener?
        ): CustomDialog {
            return Builder(context)
                .setTitle(title)
                .setTextColor(textColor)
                .setMessage(message)
                .setPositiveButton(yes, yesListener)
                .setNegativeButton(noAction, noListener)
                .show()
        }

        /**
         * With a null noListener the negative button is hidden, whatever noAction holds.
         */
        fun showConfirmDialog(
            context: Context,
            title: String,
            message: String,
            yes: String,
            yesListener: DialogInterface.OnClickListener,
            noAction: String?,
            noListener: DialogInterface.OnClickListener?
        ): CustomDialog {
            return Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(yes, yesListener)
                .setNegativeButton(noAction, noListener)
                .show()
        }

        /**
         * Same as showConfirmDialog, but the caller also sets back-button and outside-touch
         * cancelling.
         */
        fun showConfirmDialogWithOptions(
            context: Context,
            title: String,
            message: String,
            yes: String,
            yesListener: DialogInterface.OnClickListener,
            noAction: String?,
            noListener: DialogInterface.OnClickListener?,
            isCancelable: Boolean,
            canceledOnTouchOutside: Boolean
        ): CustomDialog {
            return Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(yes, yesListener)
                .setNegativeButton(noAction, noListener)
                .setCancelable(isCancelable)
                .setCanceledOnTouchOutside(canceledOnTouchOutside)
                .show()
        }

        /**
         * The OK listener is an empty lambda, so the button shows and only dismisses; the null
         * negative listener hides the second button.
         */
        fun showOkDialog(context: Context, title: String, message: String): CustomDialog {
            return showConfirmDialog(
                context,
                title,
                message,
                context.getString(R.string.ok),
                { _, _ -> },
                null,
                null
            )
        }

        /**
         * A null context returns null before any Builder is made.
         */
        fun showOkCancelDialog(
            context: Context?,
            title: String,
            message: String,
            yesListener: DialogInterface.OnClickListener
        ): CustomDialog? {
            if (context == null) {
                return null
            }
            // Cancel gets an empty listener rather than null, so the negative button stays visible
            // and just dismisses.
            return showConfirmDialog(
                context,
                title,
                message,
                context.getString(R.string.ok),
                yesListener,
                context.getString(R.string.cancel),
                { _, _ -> }
            )
        }

        /**
         * The button labels are fixed to the ok and cancel strings, while both listeners come from
         * the caller.
         */
        fun showYesNoDialog(
            context: Context, title: String, message: String,
            yesListener: DialogInterface.OnClickListener,
            noListener: DialogInterface.OnClickListener
        ): CustomDialog {
            return showConfirmDialog(
                context,
                title,
                message,
                context.getString(R.string.ok),
                yesListener,
                context.getString(R.string.cancel),
                noListener
            )
        }

        /**
         * Positive label is the caller's, and cancel is a visible button that only dismisses.
         */
        fun showYesCancelDialog(
            context: Context,
            title: String,
            message: String,
            yes: String,
            yesListener: DialogInterface.OnClickListener
        ): CustomDialog {
            return showConfirmDialog(
                context,
                title,
                message,
                yes,
                yesListener,
                context.getString(R.string.cancel),
                { _, _ -> }
            )
        }

        /**
         * A null context returns null; the title comes from dialog_title_reminder, and OK only
         * dismisses.
         */
        fun showReminderDialog(context: Context?, message: String?): CustomDialog? {
            if (context == null) {
                return null
            }
            return Builder(context)
                .setTitle(R.string.dialog_title_reminder)
                .setMessage(message)
                .setPositiveButton(
                    R.string.ok
                ) { _, _ -> }
                .show()
        }

        /**
         * This alias and the four below it all delegate unchanged to showReminderDialog.
         */
        fun showMessage(context: Context?, message: String?) = showReminderDialog(context, message)

        fun reminderDialog(context: Context?, message: String?) = showReminderDialog(context, message)

        fun showErrorDialog(context: Context?, message: String?) = showReminderDialog(context, message)

        fun show(context: Context?, message: String?) = showReminderDialog(context, message)

        fun showMessageDialog(context: Context?, message: String?) = showReminderDialog(context, message)

        /**
         * The overload that takes a title goes to showOkDialog instead, so the caller's title
         * replaces the reminder title.
         */
        fun showMessageDialog(context: Context, title: String, message: String) = showOkDialog(context, title, message)

        /**
         * A plain alias of showConfirmDialog with the same parameters.
         */
        fun showDialog(
            context: Context,
            title: String,
            message: String,
            yes: String,
            yesListener: DialogInterface.OnClickListener,
            noAction: String?,
            noListener: DialogInterface.OnClickListener?
        ) = showConfirmDialog(context, title, message, yes, yesListener, noAction, noListener)

        /**
         * Like showReminderDialog but with a non-null context, and the OK click runs the caller's
         * listener before dismissing.
         */
        fun showReminderWithListener(
            context: Context, message: String?,
            yesListener: DialogInterface.OnClickListener
        ): CustomDialog {
            return Builder(context)
                .setTitle(R.string.dialog_title_reminder)
                .setMessage(message)
                .setPositiveButton(R.string.ok, yesListener)
                .show()
        }
    }
}
