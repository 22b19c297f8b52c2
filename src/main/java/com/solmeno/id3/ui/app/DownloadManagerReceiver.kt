/*
 * Reacts to a download-complete broadcast by opening the package installer on the downloaded file,
 * but only for the download id stored through setDownLoadId.
 */
package com.solmeno.id3.ui.app

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/** Installs the app update that SettingActivity queued with DownloadManager once its download completes. */
class DownloadManagerReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L)
        // -1 is both the extra's default and the unset id, so nothing installs before an id is
        // stored.
        if (id == -1L || id != downLoadId) {
            return
        }
        val manager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        // This is null when the download did not succeed.
        val uri = manager.getUriForDownloadedFile(id) ?: return
        val install = Intent(Intent.ACTION_VIEW)
            .setDataAndType(uri, "application/vnd.android.package-archive")
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)
        context.startActivity(install)
    }

    companion object {
        private var downLoadId = -1L

        fun setDownLoadId(id: Long) {
            downLoadId = id
        }
    }
}
