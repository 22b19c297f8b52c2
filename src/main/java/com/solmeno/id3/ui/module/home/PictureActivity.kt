/*
 * Shows a three-column grid of built-in icons for a scene, room, timer or device and returns the
 * one tapped, or lets the user take or pick a photo, crop it and return that instead. initViews
 * loads the icon resource IDs chosen by the "pictype" extra, and onStart hands them to the
 * adapter. Photo requests pass through onActivityResult: a camera or gallery result goes to
 * PictureCropActivity, and its result is passed on. Results go to the static callback set through
 * launch when one exists, else back as an activity result; with a callback, loading stays visible
 * until the Noti exposed by getNoti reports ok or fail.
 */
package com.solmeno.id3.ui.module.home

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.res.TypedArray
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.acomaxhome.app.acomax.R
import com.solmeno.id3.sdk.utils.ContextFileUtils
import com.solmeno.id3.ui.app.Noti
import com.solmeno.id3.ui.base.BaseSingleRecyclerViewActivity
import com.solmeno.id3.ui.base.BaseXmlModel
import com.solmeno.id3.ui.databinding.ActivityPictureBinding
import com.solmeno.id3.ui.module.home.xmlmodel.PictureXmlModel
import com.solmeno.id3.ui.view.BottomMenuDialog
import com.solmeno.id3.ui.view.CustomDialog
import pub.devrel.easypermissions.EasyPermissions
import unnamed.DeviceIconProvider
import unnamed.KeyboardUtils
import unnamed.PermissionUtils
import java.io.File
import androidx.core.content.ContextCompat

class PictureActivity : BaseSingleRecyclerViewActivity<ActivityPictureBinding>() {
    /**
     * Icon resource IDs shown in the grid, filled once in initViews; it stays empty when "pictype"
     * matches none of the four codes.
     */
    private val iconIds = arrayListOf<Int>()
    /**
     * Camera output target, set before the camera is launched and saved in onSaveInstanceState so
     * the crop step still finds it if the activity is recreated; after a gallery pick it holds the
     * picked URI.
     */
    var photoUri: Uri? = null
    /**
     * Request codes that onActivityResult uses to tell the camera and gallery results apart.
     */
    private val requestCapture: Int = 0x100
    private val requestPick: Int = 0x101
    /**
     * Layout inflated for each grid cell.
     */
    override fun getLayoutId4(): Int {
        return R.layout.item_picture
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_picture
    }

    override fun getRecyclerView(): RecyclerView {
        return binding?.recyclerView!!
    }

    override fun getItemDecoration(): RecyclerView.ItemDecoration? {
        return object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                // The same offset on all four sides gives adjacent cells a gap of twice this value
                // and the grid edges a gap of one.
                val hd =
                    resources.getDimensionPixelOffset(R.dimen.ico_grid_divider_height)
                outRect.right = hd
                outRect.bottom = hd
                outRect.top = hd
                outRect.left = hd
            }
        }
    }

    override fun getLayoutManager(): RecyclerView.LayoutManager {
        return GridLayoutManager(this, 3)
    }

    private var picType: Int = -1
    override fun initViews() {
        picType = intent.getIntExtra("pictype", -1)
        // An unknown code gives null, so no icons load; a TypedArray that was obtained must be
        // recycled after its IDs are copied.
        val array: TypedArray? = when (picType) {
            DeviceIconProvider.getSceneCode() -> resources.obtainTypedArray(R.array.scene_icos)
            DeviceIconProvider.getRoomCode() -> resources.obtainTypedArray(R.array.room_icos)
            DeviceIconProvider.getTimerCode() -> resources.obtainTypedArray(R.array.timer_icos)
            DeviceIconProvider.getDeviceCode() -> resources.obtainTypedArray(R.array.device_icos)
            else -> null
        }
        array?.let {
            for (ico in 0 until it.length()) {
                // An entry that is not a resource reference yields the default 0.
                iconIds.add(it.getResourceId(ico, 0))
            }
        }
        array?.recycle()


    }

    override fun createXmlModel(position: Int, o: Any?, v: ViewDataBinding): BaseXmlModel {
        val xm = PictureXmlModel()
        if (o is Int) {
            xm.image.set(o)
        }
        xm.itemClick = View.OnClickListener {
            // Reports a one-based index, so the first cell gives 1.
            setResult(o, position + 1)
        }
        return xm
    }

    override fun onViewHolderCreated(v: ViewDataBinding) {
        v.root.run {
            // Screen width minus six 16dp margins, split into three square cells; for example, at
            // 1080 px and 3x density, 16dp is 48 px, so (1080 - 288) / 3 = 264 px per side.
            layoutParams.width =
                (this@PictureActivity.resources.displayMetrics.widthPixels - KeyboardUtils.dp2px(
                    this@PictureActivity,
                    16F
                ) * 6) / 3
            layoutParams.height = layoutParams.width
        }


    }

    override fun initListeners() {

    }

    private fun setResult(o: Any?, a: Int) {
        // With a callback, the map carries the icon ID as "ico", the one-based index as "uri" and
        // "file" false, and the screen stays open with loading shown. Without one, the same values
        // return as the "object" and "picInex" extras and the screen finishes.
        if (itemCallback != null) {
            showDefaultLoading()
            itemCallback?.invoke(hashMapOf("ico" to (o as Int), "uri" to a, "file" to false))
        } else {
            setResult(
                Activity.RESULT_OK,
                Intent()
                    .putExtra("object", o as Int)
                    .putExtra("picInex", a)
            )
            finish()
        }
    }


    private fun showMoreMenu() {
        BottomMenuDialog.Builder()
            .setTitle(
                getString(R.string.more),
                ContextCompat.getDrawable(this, R.drawable.ic_back)
            )
            .addDefaultItem(getString(R.string.take_photo)) {
                takePhoto(it)
            }
            .addDefaultItem(getString(R.string.photo_library)) {
                pickPhoto(it)
            }
            .build().showDialog(supportFragmentManager)
    }

    private fun takePhoto(v: View?) {
        // Android 10+ writes into app-private storage; older versions need the storage permission
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // The file name is the current time in milliseconds, so each capture gets a new file.
            val file =
                File(
                    "${ContextFileUtils.getPrivateFilePath(
                        this,
                        Environment.DIRECTORY_PICTURES
                    )}${File.separator}${System.currentTimeMillis()}.png"
                )
            // Stored before launching because the camera writes to this URI and onActivityResult
            // crops from it.
            photoUri = KeyboardUtils.getUriFromFile(this, file)
            val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            startActivityForResult(intent,requestCapture)
            return
        }
        if (EasyPermissions.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            val file =
                File(
                    "${Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)}${File.separator}${System.currentTimeMillis()}.png"
                )
            photoUri = KeyboardUtils.getUriFromFile(this, file)
            val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            startActivityForResult(intent,requestCapture)
        } else {
            // Without the permission, this call only asks for it with request code 102 and
            // launches no camera.
            PermissionUtils.requestPermissions(
                this,
                102,
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                null
            )
        }

    }


    private fun pickPhoto(v: View?) {
        val intent = Intent(Intent.ACTION_PICK, null)
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
        startActivityForResult(intent, requestPick)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Cancelled or failed results, including a cancelled crop, are ignored.
        if (resultCode != Activity.RESULT_OK)
            return
        if (requestCode == requestCapture) {
            // The camera was given EXTRA_OUTPUT, so the image is read from the stored photoUri
            // rather than from data.
            startCrop(photoUri)
        } else if (requestCode == requestPick) {

            if (data?.data == null) {
                return
            }
            photoUri = data.data
            startCrop(photoUri)
        } else if (requestCode == PictureCropActivity.requestCode) {
            // The cropped picture arrives as the "object" string, which becomes empty if absent;
            // it is sent as both "ico" and "uri" with "file" true.
            if (data == null) return
            if (itemCallback != null) {
                showDefaultLoading()
                val uri = data.getStringExtra("object") ?: ""
                itemCallback?.invoke(hashMapOf("ico" to uri, "uri" to uri, "file" to true))
            } else {
                setResult(Activity.RESULT_OK, data)
                finish()
            }

        }

    }


    private fun startCrop(uri: Uri?) {
        PictureCropActivity.start(this, uri)
    }

    companion object {
        /**
         * Held statically because the caller has no instance of this activity; onDestroy clears
         * it once the screen finishes, so a later launch without a callback falls back to
         * returning an activity result.
         */
        private var itemCallback: ((HashMap<String, Any>) -> Unit)? = null

        fun setCallback(callback: ((HashMap<String, Any>) -> Unit)?) {
            itemCallback = callback

        }

        /**
         * The caller receives the result under request code 2.
         */
        fun launchForResult(activity: Activity, picType: Int) {
            activity.startActivityForResult(
                Intent(
                    activity,
                    PictureActivity::class.java
                ).putExtra("pictype", picType),
                2
            )
        }

        /**
         * Passing null clears any earlier callback, so results return as an activity result.
         */
        fun launch(activity: Activity, picType: Int, callback: ((HashMap<String, Any>) -> Unit)?) {
            launchForResult(activity, picType)
            setCallback(callback)
        }
        /**
         * Set in onStart and cleared in onDestroy, so getNoti returns null while no instance is
         * started.
         */
        private var noti: Noti? = null

        fun getNoti(): Noti? {
            return noti
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // onOptionsItemSelected opens the photo menu for any selected item, not only this one.
        menu?.add(0, 2, 0, getString(R.string.picture))
            ?.setIcon(R.drawable.ic_more)
            ?.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_IF_ROOM)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable("photoUri", photoUri)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        photoUri = savedInstanceState.getParcelable("photoUri")
    }

    override fun onDestroy() {
        super.onDestroy()
        noti = null
        // The callback is kept across recreation and cleared only when the screen really finishes.
        if (isFinishing) {
            itemCallback = null
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        showMoreMenu()
        return super.onOptionsItemSelected(item)
    }

    override fun onStart() {
        super.onStart()
        // Refills the grid from iconIds on every start.
        adapter.setAll(iconIds)
        // ok closes the screen after a callback result succeeds; fail keeps it open and shows the
        // message.
        noti = object : Noti {
            override var ok: (() -> Unit)? = {
                dismissLoading()
                finish()

            }
            override var fail: ((String?) -> Unit)? = {
                dismissLoading()
                CustomDialog.showMessage(this@PictureActivity, it)
            }
        }
    }
}
