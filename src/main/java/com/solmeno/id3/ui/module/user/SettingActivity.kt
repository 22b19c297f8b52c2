/*
 * Runs the user settings screen: it fills a lazily created SettingXmlModel from the SDK's current
 * user, binds it to the layout and routes each click to a handler that either opens another screen
 * or sends an SDK request through trackRequest. Changing the avatar is a chain across several
 * calls: the photo menu launches the camera or gallery, onActivityResult sends the image to
 * PictureCropActivity, and the crop result's path goes to uploadUserLogo. photoUri is the state
 * shared along that chain, set before the camera starts or when a gallery image returns. Reporting
 * logs is also a chain, where a successful log upload triggers a device-log upload over every
 * home.
 */
package com.solmeno.id3.ui.module.user

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.view.View

import com.acomaxhome.app.acomax.R
import com.solmeno.id3.sdk.data.Device
import com.solmeno.id3.sdk.service.ApiException
import com.solmeno.id3.sdk.utils.ContextFileUtils
import com.solmeno.id3.sdk.utils.Utils
import com.solmeno.id3.ui.app.DownloadManagerReceiver
import com.solmeno.id3.ui.base.BaseBindingActivity
import com.solmeno.id3.ui.databinding.ActivitySettingBinding
import com.solmeno.id3.ui.module.feedback.FeedbackActivity
import com.solmeno.id3.ui.module.home.MainActivity
import com.solmeno.id3.ui.module.home.NameActivity
import com.solmeno.id3.ui.module.home.PictureCropActivity
import com.solmeno.id3.ui.module.user.xmlmodel.SettingXmlModel
import com.solmeno.id3.ui.view.BottomMenuDialog
import com.solmeno.id3.ui.view.CustomDialog

import java.io.File

import pub.devrel.easypermissions.EasyPermissions

import unnamed.DeviceHelper
import unnamed.KeyboardUtils
import unnamed.PermissionHelper
import androidx.core.content.ContextCompat

class SettingActivity : BaseBindingActivity<ActivitySettingBinding>() {

    companion object {
        /**
         * Starts the screen with a plain intent that carries no extras, so all displayed data
         * comes from the SDK in initListeners.
         */
        fun start(activity: Activity) {
            val intent = Intent(activity, SettingActivity::class.java)
            activity.startActivity(intent)
        }
    }

    /**
     * The model is created on its first use in initListeners, and every handler below reads or
     * updates this one instance.
     */
    private val xmlModel by lazy { SettingXmlModel() }
    /**
     * Holds the camera output target or the picked gallery image between launching the picker and
     * handling its result, and onActivityResult reads it to start cropping.
     */
    public var photoUri: Uri? = null
    /**
     * These codes separate the camera and gallery results in onActivityResult, so they must not
     * equal 1 or PictureCropActivity.requestCode, which take earlier branches there.
     */
    private val requestCodeCamera = 256
    private val requestCodeGallery = 257

    override fun getLayoutId(): Int {
        return R.layout.activity_setting
    }

    override fun initViews() {

    }

    override fun initListeners() {
        // The name and logo are seeded before the binding is attached, so the layout shows the
        // current user's values as soon as it binds.
        xmlModel.userName.set(DeviceHelper.getUserName(sdk.curUser))
        xmlModel.userLogo.set(sdk.imageUrl(sdk.curUser?.logo))
        xmlModel.setNameClick { v -> onChangeName(v) }
        xmlModel.setIconClick { v -> onIconClick(v) }
        xmlModel.setChangePasswordClick { v -> onChangePasswordClick(v) }
        xmlModel.setCheckUpdateClick { v -> onCheckUpdateClick(v) }
        xmlModel.setReportClick { v -> onReportClick(v) }
        xmlModel.setAboutClick { v -> onAboutClick(v) }
        xmlModel.setSignOutClick { v -> onSignOutClick(v) }
        xmlModel.setCancellationClick { v -> onCancellationClick(v) }
        xmlModel.setPermissionClick { v -> onPermissionClick(v) }
        xmlModel.setFeedbackClick { v -> onFeedbackClick(v) }
        xmlModel.debugVisible.set(Utils.isDebug());

        // The binding is nullable, and when it is null the model is never attached to any view.
        binding?.setXmlModel(xmlModel)
    }

    private fun onChangeName(view: View?) {
        chooseName()
    }

    private fun onIconClick(view: View?) {
        showPhotoMenu()
    }

    private fun onChangePasswordClick(view: View?) {
        openChangePassword()
    }

    private fun onCheckUpdateClick(view: View?) {
        checkUpdate()
    }

    private fun onReportClick(view: View?) {
        requestLogUpload()
    }

    private fun onAboutClick(view: View?) {
        openAbout()
    }

    private fun onSignOutClick(view: View?) {
        logout()
    }

    private fun onCancellationClick(view: View?) {
        showCancellationDialog()
    }

    private fun onPermissionClick(view: View?) {
        onStoragePermission()
    }

    private fun onFeedbackClick(view: View?) {
        openFeedback()
    }



    private fun chooseName() {
        // Passes the displayed name and request code 0, and takes the new name through the
        // callback rather than through onActivityResult.
        NameActivity.startForResultWithCallback(this, xmlModel.userName.get(), 0) {
            updateNickname(it)
        }
    }

    private fun updateNickname(name: String?) {
        // Only the nickname is sent and the other eight fields are null. NameActivity.noti is told
        // the outcome, and when it is null nothing is notified while the model still updates on
        // success.
        trackRequest(sdk.doRequestUpdateUserInfo(name, null, null, null, null, null, null, null, null)
            .success(){
                NameActivity.noti?.ok?.invoke()
                xmlModel.userName.set(name)
            }
            .error(){
                NameActivity.noti?.fail?.invoke(it?.message)
            })
    }


    private fun uploadUserLogo(logoPath: String?) {
        showDefaultLoading()
        // A null path throws here before any request is made; otherwise the loading shown above is
        // dismissed in both the success and error branches.
        trackRequest(sdk.doRequestUploadUserLogo(File(logoPath!!))
            .success { s ->
                dismissLoading()
                // The server's returned value is turned into a displayable URL with sdk.imageUrl
                // before it is stored in the model.
                xmlModel.userLogo.set(sdk.imageUrl(s))
            }
            .error { e -> showLogoUploadError(e) })
    }

    private fun showLogoUploadError(e: ApiException?) {
        dismissLoading()
        CustomDialog.reminderDialog(this, e?.message)
    }

    private fun showPhotoMenu() {
        // Offers two items, camera and photo library, and each receives the tapped view.
        val dialog = BottomMenuDialog.Builder()
            .setTitle(getString(R.string.more), ContextCompat.getDrawable(
                    this, R.drawable.ic_back
                ))
            .addDefaultItem(getString(R.string.take_photo)) { it1 -> takePhoto(it1) }
            .addDefaultItem(getString(R.string.photo_library)) { it1 -> pickPhoto(it1) }
            .build()
        dialog.showDialog(supportFragmentManager)
    }

    private fun openAbout() {
        AboutActivity.start(this)
    }

    private fun openChangePassword() {
        ChangePasswordActivity.start(this)
    }

    private fun openFeedback() {
        FeedbackActivity.start(this)
    }

    private fun showCancellationDialog() {
        val title = getString(R.string.dialog_cancellation_title)
        val titleColor = ContextCompat.getColor(this, R.color.red)
        val message = getString(R.string.dialog_cancellation_message)
        val ok = getString(R.string.delete)
        val cancel = getString(R.string.cancel)
        // Only the delete button has an action, since the cancel listener is empty.
        CustomDialog.showCustomDialog(this, title, titleColor, message, ok, { dialog, which ->
            destroyAccount(dialog, which)
        }, cancel, { dialog, which -> })
    }

    private fun destroyAccount(dialog: DialogInterface?, which: Int) {
        // Sends the first two entries of sdk.loginInfo. On success the app returns to MainActivity
        // and this screen finishes, and on failure the user stays here and sees the error.
        trackRequest(sdk.destroyGdprRelatedUserAccout(
            sdk.loginInfo[0],
            sdk.loginInfo[1],
            true
        )
            .success { b ->
                MainActivity.startWithTagFlag(this)
                finish()
            }
            .error { e -> showAccountDestroyError(e) })
    }

    private fun showAccountDestroyError(e: ApiException) {
        CustomDialog.reminderDialog(this, e.message)
    }

    private fun checkUpdate() {
        showDefaultLoading()
        // The loading indicator is dismissed as soon as the version reply arrives, before it is
        // compared or any dialog is built.
        trackRequest(sdk.doRequestAppVersion(packageName)
            .success { v ->
                dismissLoading()
                try {
                    val lastVersion = v?.lastVersion
                    // Versions are compared part by part as numbers, so "1.10" is newer than "1.9";
                    // the update prompt appears only for a strictly greater value.
                    if (lastVersion != null && KeyboardUtils.compareVersions(lastVersion,
                            KeyboardUtils.getVersionName(
                                this
                            )
                        ) > 0
                    ) {
                        val title = getString(R.string.dialog_title_tips)
                        val message = getString(R.string.dialog_message_version,
                            v?.description ?: "")
                        // Confirming starts the APK download with an empty URL when none was
                        // given, stores the returned download id in DownloadManagerReceiver and
                        // shows a toast.
                        CustomDialog.showOkCancelDialog(this, title, message) { dialog, which ->
                            DownloadManagerReceiver.setDownLoadId(
                                DeviceHelper.downloadApk(this,
                                    v?.url ?: "",
                                    this@SettingActivity.getString(R.string.app_name),
                                    ""
                                )
                            )
                            KeyboardUtils.showToast(
                                this,
                                R.string.new_download_start
                            )
                        }
                    } else {
                        val title = getString(R.string.dialog_title_tips)
                        val message = getString(R.string.dialog_message_version_isnew)
                        CustomDialog.showOkDialog(this, title, message)
                    }
                } catch (e: Exception) {
                }
            }
            .error { e -> showVersionError(e) })
    }

    private fun showVersionError(e: ApiException?) {
        dismissLoading()
        CustomDialog.reminderDialog(this, e?.message)
    }

    private fun takePhoto(view: View?) {
        // From Android Q the photo goes to the app's private Pictures folder, so no storage
        // permission is needed on that path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val path = ContextFileUtils.getPrivateFilePath(this, Environment.DIRECTORY_PICTURES)
            // The file is named by the current time in milliseconds, so each capture gets a new
            // file, for example 1712345678901.png.
            val file = File(path + File.separator + System.currentTimeMillis() + ".png")
            photoUri = KeyboardUtils.getUriForFile(this, file)
            val intent = Intent("android.media.action.IMAGE_CAPTURE")
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
            this.startActivityForResult(intent, requestCodeCamera)
            return
        }
        // Below Q the public DCIM folder needs WRITE_EXTERNAL_STORAGE. Without it the permission
        // is requested with code 102 and the method returns, so the user has to tap again after
        // granting.
        if (!EasyPermissions.hasPermissions(this, *arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE))) {
            PermissionHelper.requestPermissions(this,
                    102, arrayOf(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ), null
                )
            return
        }

        val file = File(
            Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DCIM
            )
                .toString() + File.separator + System.currentTimeMillis() + ".png"
        )
        photoUri = KeyboardUtils.getUriForFile(this, file)

        val intent = Intent("android.media.action.IMAGE_CAPTURE")
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
        this.startActivityForResult(intent, requestCodeCamera)
    }

    private fun pickPhoto(view: View?) {
        // Any image type is accepted from the external media store.
        val intent = Intent("android.intent.action.PICK", null)
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
        this.startActivityForResult(intent, requestCodeGallery)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == RESULT_OK) {
            // A result with code 1 sets the name from the "object" extra.
            if (requestCode == 1) {
                xmlModel.userName.set(data?.getStringExtra("object"))
            } else if (requestCode == requestCodeCamera) {
                // The camera wrote to photoUri through EXTRA_OUTPUT, so its result intent is not
                // read and the stored URI is cropped.
                cropPicture(photoUri)
            } else if (requestCode == requestCodeGallery) {
                if (data != null && data.data != null) {
                    // The gallery result replaces photoUri, and a result with no data is ignored.
                    photoUri = data.data
                    cropPicture(photoUri)
                }
            } else if (requestCode == PictureCropActivity.requestCode && data != null) {
                // The crop screen returns a file path in "object", which uploadUserLogo needs to
                // be non-null.
                uploadUserLogo(data.getStringExtra("object"))
            }
        }
        // super is called for every result, including the ones handled above.
        super.onActivityResult(requestCode, resultCode, data)
    }

    private fun cropPicture(uri: Uri?) {
        PictureCropActivity.start(this, uri)
    }

    private fun requestLogUpload() {
        // The storage permission is checked only below Q. When it is missing, the request uses the
        // same code 102 as the camera and no upload starts.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) if (!EasyPermissions.hasPermissions(
                this,
                *arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            )
        ) {
            PermissionHelper.requestPermissions(
                this,
                102, arrayOf(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ), null
            )
            return
        }
        showDefaultLoading()
        // The loading shown here stays up through both uploads and is dismissed only when the
        // device-log request finishes.
        trackRequest(sdk.doRequestUploadLog()
                .success { b -> uploadDeviceLog(b) }
                .error { e -> showLogUploadError(e) })
    }

    private fun showLogUploadError(e: ApiException?) {
        dismissLoading()
        CustomDialog.reminderDialog(this, e?.message)
    }

    private fun uploadDeviceLog(b: Boolean?) {
        // For each home this collects every host plus the devices whose isSingleItem is true. A
        // device returned by both lists is added twice, because nothing filters duplicates.
        val  deviceList = ArrayList<Device>();
        sdk.homeList.forEach {
            val code = it.code
            sdk.getHostList(code).forEach {
                deviceList.add(it);
            }
            sdk.getDeviceListInHome(code).forEach {
                if(it.isSingleItem){
                    deviceList.add(it);
                }
            }
        }
        // Success and failure are handled the same way, so the user gets the same log-uploaded
        // notice either way.
        trackRequest(sdk.doRequestUploadDeviceLog(deviceList)
                .success{b->
                    dismissLoading()
                    KeyboardUtils.notifyLogUploaded(this)
                }
                .error {e->
                    dismissLoading()
                    KeyboardUtils.notifyLogUploaded(this)
                })
    }

    private fun logout() {
        // The logout request's outcome is ignored. The app moves to MainActivity and finishes this
        // screen right away, without waiting for the reply.
        trackRequest(sdk.doRequestLogout(sdk.loginInfo[0])
                .success { b -> }
                .error { e -> })
        MainActivity.startWithTagFlag(this)
        finish()
    }

    private fun onStoragePermission() {
        // Storage permissions are handled on a separate screen rather than requested here.
        PermissionActivity.start(this)
    }
}
