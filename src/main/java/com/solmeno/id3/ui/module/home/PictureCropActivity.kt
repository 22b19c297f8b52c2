/*
 * Lets the user crop an image, given by uri, to a square PNG and returns the saved file's path as
 * the activity result. Launcher starts it for a result; initViews reads the uri, and setupData
 * sets up the crop view with a square overlay, a minimum scale and two listeners. Picking the menu
 * item runs cropImage after a short delay. cropImage writes a 300x300 PNG under the app's external
 * files directory. onCropSaved then returns that path under BUNDLE_IMAGE, while showCropError
 * clears croppedFile so the crop can be run again.
 */
package com.solmeno.id3.ui.module.home

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Handler
import android.view.Menu
import android.view.MenuItem
import com.solmeno.id3.ui.base.BaseBindingActivity
import com.solmeno.id3.ui.databinding.ActivityPictureCropBinding
import com.solmeno.id3.ui.view.CustomDialog
import com.steelkiwi.cropiwa.AspectRatio
import com.steelkiwi.cropiwa.config.CropIwaSaveConfig
import java.io.File
import unnamed.KeyboardUtils

class PictureCropActivity : BaseBindingActivity<ActivityPictureCropBinding>() {

    companion object Launcher {
        const val BUNDLE_IMAGE = "object"
        private val REQUEST_CODE = 0x102

        /**
         * Exposes the private code so callers can match it in onActivityResult.
         */
        val requestCode: Int get() = REQUEST_CODE

        fun start(activity: Activity, imageUri: Uri?) {
            val code = requestCode
            val intent = Intent(activity, PictureCropActivity::class.java)
            // A null uri is not put into the intent at all
            imageUri?.let { intent.putExtra(BUNDLE_IMAGE, it) }
            activity.startActivityForResult(intent, code)
        }
    }

    private var imageUri: Uri? = null
    private var croppedFile: File? = null
    /**
     * Runs the delayed crop on the thread that built the activity; pending posts are cleared in
     * onDestroy.
     */
    private val handler = Handler()

    override fun getLayoutId() = com.acomaxhome.app.acomax.R.layout.activity_picture_crop

    override fun initViews() {
        imageUri = intent.getParcelableExtra<Uri>(BUNDLE_IMAGE)
        // With no uri there is nothing to crop, so the activity closes.
        if (imageUri == null) finish()
    }

    override fun initListeners() {

    }

    override fun setupData() {
        try {
            val width = resources.displayMetrics.widthPixels
            // Example: on a 1080 px wide screen, 1080 * 2 / 3 = 720, giving a 720:720 ratio, which
            // is a square overlay.
            val cropWidth = width * 2 / 3
            val cropHeight = cropWidth
            binding?.cropView?.setImageUri(imageUri)
            binding?.cropView?.configureOverlay()?.setAspectRatio(AspectRatio(cropWidth, cropHeight))?.apply()
            binding?.cropView?.configureImage()?.setMinScale(0.3f)?.apply()
            binding?.cropView?.setCropSaveCompleteListener { onCropSaved(it) }
            binding?.cropView?.setErrorListener { showCropError(it) }
        } catch (e: Exception) {
            // Setup failures are only logged and the activity stays open.
            e.printStackTrace()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menu.add(Menu.NONE, Menu.FIRST + 1, Menu.NONE, getString(com.acomaxhome.app.acomax.R.string.done)).setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_IF_ROOM)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The crop runs 200 ms after the item is picked.
        handler.postDelayed({
            cropImage()
        }, 200)
        return super.onOptionsItemSelected(item)
    }

    private fun onCropSaved(uri: Uri?) {
        Intent().run {
            // Returns the path of croppedFile, not the uri argument; cropImage set that path
            // before the crop started.
            putExtra(BUNDLE_IMAGE, croppedFile?.absolutePath)
            setResult(Activity.RESULT_OK, this)
        }
        finish()
    }

    private fun cropImage() {
        // While croppedFile is set, further presses do nothing; showCropError clears it so the
        // crop can be retried.
        if (croppedFile != null) return
        val pngPath = getExternalFilesDir(null)?.absolutePath + File.separator + "image"
        val pngDir = File(pngPath)
        if (!pngDir.exists()) pngDir.mkdirs()
        // Using the current time in milliseconds as the name gives each crop its own file.
        val pngFilePath = pngDir.absolutePath + File.separator + System.currentTimeMillis() + ".png"
        croppedFile = File(pngFilePath)
        // The result arrives through onCropSaved or showCropError.
        binding?.cropView?.crop(CropIwaSaveConfig.Builder(KeyboardUtils.getUriForFile(this, croppedFile!!))
                .setCompressFormat(Bitmap.CompressFormat.PNG)
                .setSize(300, 300)
                .setQuality(100)
                .build())
    }

    private fun showCropError(e: Throwable) {
        // Clearing this lets the guard in cropImage accept the next attempt.
        croppedFile = null
        CustomDialog.showMessage(this, e.message)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels a crop that is still pending, so it cannot run after the activity is destroyed.
        handler.removeCallbacksAndMessages(null)
    }
}
