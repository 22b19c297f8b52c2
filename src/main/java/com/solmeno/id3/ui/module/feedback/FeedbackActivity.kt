/*
 * Lets the user write a feedback message, attach up to nine photos or videos, and send both
 * through a mail app while a log upload is requested in the background. The message text and
 * attachment list are kept as a draft in a per-user disk cache: initViews loads them, onPause
 * writes them back, and onStart pushes the list into a three-column grid. The grid shows one extra
 * add cell while there are fewer than nine attachments. Camera, picker and preview results come
 * back through onActivityResult, which updates the attachment list and refreshes the grid.
 */
package com.solmeno.id3.ui.module.feedback

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.acomaxhome.app.acomax.R
import com.blankj.utilcode.util.CacheDiskUtils
import com.solmeno.id3.sdk.data.Device
import com.solmeno.id3.sdk.service.ApiException
import com.solmeno.id3.sdk.utils.ContextFileUtils
import com.solmeno.id3.ui.base.BaseAdapter
import com.solmeno.id3.ui.base.BaseBindingViewHolder
import com.solmeno.id3.ui.base.BaseSingleRecyclerViewActivity
import com.solmeno.id3.ui.base.BaseXmlModel
import com.solmeno.id3.ui.databinding.ActivityFeedbackBinding
import com.solmeno.id3.ui.module.feedback.xmlmodel.FeedbackItemXmlModel
import com.solmeno.id3.ui.module.feedback.xmlmodel.FeedbackXmlModel
import com.solmeno.id3.ui.view.BottomMenuDialog
import com.solmeno.id3.ui.view.CustomDialog
import java.io.File
import java.net.URLConnection
import org.jetbrains.anko.AnkoLogger
import pub.devrel.easypermissions.EasyPermissions
import unnamed.FeedbackItem
import unnamed.KeyboardUtils
import unnamed.MailIntentBuilder
import unnamed.PermissionUtils
import unnamed.UriFileUtils

class FeedbackActivity : BaseSingleRecyclerViewActivity<ActivityFeedbackBinding>(), AnkoLogger {
    companion object Launcher {
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, FeedbackActivity::class.java))
        }
    }

    /**
     * Target file of the pending camera capture; set before the camera intent starts, read when
     * its result arrives, and kept across recreation through the saved instance state.
     */
    private var photoPath: String? = null
    /**
     * Once set, the next onPause clears the whole draft cache instead of saving it.
     */
    private var clearDraft = false
    /**
     * Set in every onStop, so the clean-draft dialog is only offered for the first request code
     * 0x1234 result after the activity has been stopped.
     */
    private var showCleanReminder = false

    private val captureRequestCode = 0x100
    private val pickRequestCode = 0x101
    private var feedbackText: String = ""
    /**
     * Holds FeedbackItem objects in grid order; the same list is cached as the draft and given to
     * the adapter.
     */
    private val attachments = ArrayList<Any>()
    private val xmlModel: FeedbackXmlModel by lazy {
        FeedbackXmlModel()
    }
    private val cache: CacheDiskUtils by lazy {
        // The cache instance is named after the current user's code with dashes removed, so each
        // user has a separate draft.
        CacheDiskUtils.getInstance(id3Sdk.curUser.userCode.replace("-", ""))
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_feedback
    }

    override fun initViews() {
        // Restores the draft text, or an empty string when nothing was cached.
        feedbackText =
            cache.getString("feedbackDes", "")
        // An empty list is the default, so the nullable cast only yields null if the cached value
        // is null.
        val list = cache.getSerializable(
            "feedbackList",
            ArrayList<Any>()
        ) as ArrayList<Any>?
        list?.let {
            attachments.addAll(it)
        }
    }

    override fun initListeners() {
        // While the text can scroll, the parent is asked not to intercept touches so a drag
        // scrolls the text instead of the page, and the request is lifted again on ACTION_UP.
        binding?.editText?.setOnTouchListener { view, event ->
            if (view.id == R.id.editText && isTextScrollable()) {
                view.parent.requestDisallowInterceptTouchEvent(true)
                if (event.action == MotionEvent.ACTION_UP) {
                    view.parent.requestDisallowInterceptTouchEvent(false)
                }
            }
            // Returning false leaves the event to the EditText, so cursor placement and scrolling
            // still work.
            return@setOnTouchListener false
        }
        binding?.editText?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Mirrors every edit into the model, which is what onPause caches and the mail
                // body reads.
                feedbackModel.text.set(binding?.editText?.text.toString())
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
                //Intentionally empty
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                //Intentionally empty
            }
        })

        // Puts the restored draft text into the model before the model is bound to the layout.
        feedbackModel.text.set(feedbackText)
        feedbackModel.sendClick = onSendClick
        binding?.setModel(feedbackModel)
    }

    private fun isImageFile(path: String): Boolean {
        // The MIME type is guessed from the file extension alone; a name with an unknown extension
        // gives null and so counts as neither image nor video.
        val mimeType = URLConnection.guessContentTypeFromName(path)
        return mimeType != null && mimeType.startsWith("image")
    }

    private fun isVideoFile(path: String): Boolean {
        val mimeType = URLConnection.guessContentTypeFromName(path)
        return mimeType != null && mimeType.startsWith("video")
    }

    private fun sendFeedbackMail() {
        // The log upload is started and the mail intent is built right after it, without waiting
        // for the upload to finish; the disposable is registered so it is tracked with the
        // activity.
        val logDisposable = id3Sdk.doRequestUploadLog()
            .success(this::uploadLogs)
            .error(this::onLogError)
        addObservable(logDisposable)
        MailIntentBuilder.create()
            .recipient("feedback@company.example")
            .subject(
                String.format(
                    getString(R.string.feedback_subject),
                    id3Sdk.curUser.email
                )
            )
            .body(feedbackModel.text.get())
            .apply {
                attachments.forEach {
                    if (it is FeedbackItem) {
                        // Each FeedbackItem's file is turned into a Uri and attached; entries of
                        // any other type in the list are skipped.
                        attachment(KeyboardUtils.getUriForFile(this@FeedbackActivity, File(it.path)))
                    }
                }
            }
            .send(this, getString(R.string.feedback))
    }

    override fun createXmlModel(
        position: Int,
        item: Any?,
        binding: ViewDataBinding
    ): BaseXmlModel {
        val model = FeedbackItemXmlModel()
        // Since elvis binds tighter than ==, this compares position with the item count; with 4
        // items, position 4 is the add cell, and with 9 items no position matches, so no add cell
        // is built.
        if (position == adapter.items?.size ?: 0 && !(adapter.items?.size == 9)) {
            model.selected.set(true)
            model.itemClick = onAddClick
        } else {
            model.selected.set(false)
            if (item is FeedbackItem) {
                // A cached draft can point at a file that was deleted since, so that cell shows
                // the not-exist drawable and gets no content path.
                if (!File(item.path).exists()) {
                    model.summary.set(
                        ContextCompat.getDrawable(this, R.drawable.ic_photo_not_exist)
                    )
                } else {
                    model.content.set(item.path)
                    model.summary.set(
                        ContextCompat.getDrawable(this, R.drawable.ic_placeholder)
                    )
                }
                // The click handler is set even when the file is missing, so such an item can
                // still be opened in the preview.
                model.itemClick =
                    View.OnClickListener { onItemClick(item, it) }
            }
        }
        return model
    }

    override fun onViewHolderCreated(binding: ViewDataBinding) {
        // Fits three square cells per row after subtracting six 16dp gaps; for example, a 1080px
        // screen with 16dp = 48px gives (1080 - 288) / 3 = 264px per side.
        binding.root.layoutParams.width =
            (resources.displayMetrics.widthPixels - KeyboardUtils.dp2px(this, 16f) * 6) / 3
        binding.root.layoutParams.height = binding.root.layoutParams.width
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == captureRequestCode) {
                val item = FeedbackItem()
                // photoPath was set by onTakePhotoClick, or restored from saved state, before the
                // camera was launched; type 1 marks an image.
                item.path = photoPath!!
                item.type = 1
                attachments.add(item)
            } else if (requestCode == pickRequestCode) {
                if (data != null) {
                    val uri = data.data
                    if (uri != null) {
                        val filePath = UriFileUtils.getPath(this, uri)
                        if (filePath != null) {
                            val item = FeedbackItem()
                            // From Q on, the picked content is copied into an app file; any type
                            // other than an image is copied as a video is.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                when {
                                    isImageFile(filePath) -> {
                                        UriFileUtils.copyToAppFile(this, uri, true)
                                            .also { item.path = it }
                                    }
                                    else -> {
                                        UriFileUtils.copyToAppFile(this, uri, false)
                                            .also { item.path = it }
                                    }
                                }
                            } else {
                                item.path = filePath
                            }

                            // Type is chosen from the original picked path, so a Q-and-later copy
                            // gets the same type: 1 for image, 2 for video, and otherwise whatever
                            // default FeedbackItem has.
                            if (isImageFile(filePath)) {
                                item.type = 1
                            } else if (isVideoFile(filePath)) {
                                item.type = 2
                            }
                            attachments.add(item)
                        }
                    }
                }
            } else if (requestCode == 1) {
                // A result with request code 1 carries a FeedbackItem under "object", which is
                // taken out of the attachment list.
                val item = data?.getSerializableExtra("object") as FeedbackItem?
                if (item != null) {
                    // Remove the first attachment that has the same path
                    val match = attachments.firstOrNull { it is FeedbackItem && item.path == it.path }
                    if (match != null) {
                        attachments.remove(match)
                    }
                }
            }
            // onStart, which refills the grid, ran before this result arrived.
            adapter.setAll(attachments)
        }
        // Runs whether or not the result was OK; choosing yes sets clearDraft and finishes, so the
        // following onPause wipes the draft.
        if (requestCode == 0x1234 && showCleanReminder) {
            showCleanReminder = false
            CustomDialog.showConfirmDialogWithOptions(
                this,
                getString(R.string.reminder),
                getString(R.string.dialog_message_feedback_clean),
                getString(R.string.yes),
                onCleanConfirmed,
                getString(R.string.no),
                onCleanCancelled,
                false,
                false
            )
        }
    }

    override fun onPause() {
        if (clearDraft) {
            // Clears the whole per-user cache, not only the two draft keys.
            cache.clear()
        } else {
            // Saves on every pause, so the draft survives leaving for the camera, picker or mail
            // app.
            cache.put("feedbackDes", feedbackModel.text.get() ?: "")
            cache.put("feedbackList", attachments)
        }
        super.onPause()
    }

    override fun onStart() {
        super.onStart()
        // Refreshes the grid each time the screen becomes visible, including after returning from
        // a child activity.
        adapter.setAll(attachments)
    }

    override fun onStop() {
        super.onStop()
        showCleanReminder = true
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("photoPath", photoPath)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // Falls back to the current value when the bundle has no path.
        photoPath = savedInstanceState.getString("photoPath") ?: photoPath
    }

    private fun isTextScrollable(): Boolean {
        val scrollY = binding?.editText?.scrollY ?: 0
        val layoutH = binding?.editText?.layout?.height ?: 0
        val editRawH = binding?.editText?.height ?: 0
        val padTop = binding?.editText?.compoundPaddingTop ?: 0
        val padBottom = binding?.editText?.compoundPaddingBottom ?: 0
        // Content height that does not fit in the visible area; for example, a 600px text layout
        // in a 400px view with 20px top and bottom padding gives 600 - 360 = 240.
        val scrollDiff = layoutH - (editRawH - padTop - padBottom)
        // With no overflow the text cannot scroll; when the text is shorter than the view the
        // difference is negative and scrollY 0 also returns false, while any positive difference
        // at scrollY 0 returns true.
        return if (scrollDiff == 0) {
            false
        } else scrollY > 0 || scrollY < scrollDiff - 1
    }

    private fun showAttachmentMenu() {
        // Bottom sheet with two entries, camera capture and picking from the library; both start
        // activities whose results come back through onActivityResult.
        BottomMenuDialog.Builder()
            .setTitle(
                getString(R.string.more),
                ContextCompat.getDrawable(this, R.drawable.ic_back)
            )
            .addDefaultItem(getString(R.string.take_photo), onTakePhotoClick)
            .addDefaultItem(getString(R.string.photo_library), onPickFileClick)
            .build()
            .showDialog(supportFragmentManager)
    }

    //<editor-fold desc="Click Events">
    //****************************************************************************
    //* Click Events
    //****************************************************************************
    private val onAddClick: View.OnClickListener = View.OnClickListener {
        // Only the add cell in the grid gets this handler.
        showAttachmentMenu()
    }

    private fun onItemClick(item: Any, view: View) {
        // The cast holds because only FeedbackItem cells get this handler.
        openMediaPreview(item as FeedbackItem)
    }

    private val onSendClick: View.OnClickListener = View.OnClickListener {
        sendFeedbackMail()
    }

    private val onCleanConfirmed = DialogInterface.OnClickListener { _: DialogInterface, _: Int ->
        clearDraft = true
        // finish leads to onPause, which sees clearDraft and clears the cache instead of saving.
        finish()
    }

    private val onCleanCancelled = DialogInterface.OnClickListener { _: DialogInterface, _: Int ->
    }
    //</editor-fold>

    //<editor-fold desc="Nav">
    //****************************************************************************
    //* Nav
    //****************************************************************************
    private fun openMediaPreview(item: FeedbackItem) {
        FeedbackMediaActivity.start(this, item)
    }
    //</editor-fold>

    //<editor-fold desc="Media">
    //****************************************************************************
    //* Media
    //****************************************************************************
    private val onTakePhotoClick: View.OnClickListener = View.OnClickListener {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
            // From Q on, the photo goes into the app's private pictures directory, so no storage
            // permission is checked; the file is named with the current time in milliseconds.
            photoPath = ContextFileUtils.getPrivateFilePath(this, Environment.DIRECTORY_PICTURES) + File.separator + System.currentTimeMillis() + ".png"
            val uri = KeyboardUtils.getUriForFile(
                this,
                File(photoPath!!)
            )
            val capture = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            capture.putExtra(MediaStore.EXTRA_OUTPUT, uri)
            startActivityForResult(capture, captureRequestCode)
        }else{
            // Below Q the photo is written to the public DCIM directory, which needs the write
            // permission first.
            if (EasyPermissions.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                photoPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).toString() + File.separator + System.currentTimeMillis() + ".png"
                val uri = KeyboardUtils.getUriForFile(this, File(photoPath!!))
                val capture = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                capture.putExtra(MediaStore.EXTRA_OUTPUT, uri)
                startActivityForResult(capture, captureRequestCode)
            } else {
                // Without permission only the request is made and the camera is not opened; the
                // user has to tap again after granting.
                PermissionUtils.requestPermissions(
                    this,
                    102,
                    arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                    null
                )
            }
        }

    }

    private val onPickFileClick = View.OnClickListener {
        // The storage permission is only checked below Q, matching the camera path.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            if (!EasyPermissions.hasPermissions(
                    this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            ) {
                PermissionUtils.requestPermissions(
                    this,
                    102,
                    arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                    null
                )
                return@OnClickListener
            }
        }
        // Picks from the external files collection with a wildcard type, so any file kind can come
        // back; onActivityResult then classifies it by extension.
        val intent = Intent(Intent.ACTION_PICK, null)
        intent.setDataAndType(
            MediaStore.Files.getContentUri("external"),
            "*/*"
        )
        startActivityForResult(
            intent,
            pickRequestCode
        )
    }
    //</editor-fold>

    //<editor-fold desc="Interactor Events">
    //****************************************************************************
    //* Interactor Events
    //****************************************************************************
    private fun uploadLogs(isUseReal: Boolean) {
        val list = ArrayList<Device>()
        // Collects devices across every home that are online and are either hosts or single items;
        // offline devices and other devices are left out of the device log upload.
        id3Sdk.homeList.forEach { home ->
            id3Sdk.getDeviceListInHome(home.code, true).forEach {
                if (it.isHost || it.isSingleItem) {
                    if (it.isOnline) {
                        list.add(it)
                    }
                }
            }
        }
        // Runs only after the general log upload succeeds, since this method is its success
        // callback.
        val uploadLogDisposable = id3Sdk.doRequestUploadDeviceLog(list)
            .success(this::onDeviceLogSuccess)
            .error(this::onDeviceLogError)
        addObservable(uploadLogDisposable)
    }

    private fun onDeviceLogSuccess(isUseReal: Boolean) {

    }

    private fun onDeviceLogError(error: ApiException) {

    }

    private fun onLogError(error: ApiException) {

    }
    //</editor-fold>

    private val feedbackModel: FeedbackXmlModel
        get() = xmlModel

    override fun createAdapter(): BaseAdapter {
        return object : BaseAdapter() {
            override fun onCreateViewHolder(
                parent: ViewGroup,
                viewType: Int
            ): BaseBindingViewHolder {
                val itemBinding = DataBindingUtil.inflate<ViewDataBinding>(
                    LayoutInflater.from(this@FeedbackActivity),
                    getItemLayoutId(),
                    parent,
                    false
                )

                // The holder's init block sizes the cell as soon as it is created, and its models
                // come from createXmlModel with the position and item passed to bindItem.
                bindingViewHolder =
                    object : BaseBindingViewHolder(itemBinding) {
                        init {
                            this@FeedbackActivity.onViewHolderCreated(binding)
                        }

                        override fun createModel(
                            position: Int,
                            item: Any?
                        ): BaseXmlModel {
                            return this@FeedbackActivity.createXmlModel(position, item, binding)
                        }
                    }
                return bindingViewHolder!!
            }

            override fun getItemCount(): Int {
                // Keeps one extra cell for adding while fewer than nine attachments exist; for
                // example, 3 items give 4 cells and 9 items give 9.
                return if (items?.size == 9) 9 else (items?.size ?: 0) + 1
            }

            override fun onBindViewHolder(holder: BaseBindingViewHolder, position: Int) {
                // The trailing add cell is bound with a null item, which createXmlModel turns into
                // the add model.
                if (!(items?.size == 9) && position == itemCount - 1) {
                    holder.bindItem(position, null)
                } else {
                    holder.bindItem(position, getItem(position))
                }
            }
        }
    }

    override fun getItemDecoration(): RecyclerView.ItemDecoration {
        return object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                // Every cell gets the same offset on all four sides.
                outRect.right = resources.getDimensionPixelOffset(R.dimen.ico_grid_divider_height)
                outRect.bottom = resources.getDimensionPixelOffset(R.dimen.ico_grid_divider_height)
                outRect.top = resources.getDimensionPixelOffset(R.dimen.ico_grid_divider_height)
                outRect.left = resources.getDimensionPixelOffset(R.dimen.ico_grid_divider_height)
            }
        }
    }

    override fun getRecyclerView(): RecyclerView {
        return binding?.recyclerView!!
    }

    override fun getLayoutManager(): RecyclerView.LayoutManager {
        // Three columns, matching the division by three in onViewHolderCreated.
        return GridLayoutManager(this, 3)
    }

    override fun getItemLayoutId(): Int {
        return R.layout.item_feedback
    }
}
