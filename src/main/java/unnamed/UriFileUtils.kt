package unnamed

import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import java.io.File

/** Files behind content Uris the pickers return. */
object UriFileUtils {
    /** The file path the media store keeps for the Uri, or else its display name. */
    fun getPath(context: Context, uri: Uri): String? {
        if (uri.scheme == "file") {
            return uri.path
        }
        context.contentResolver.query(uri, null, null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) {
                for (column in arrayOf(MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DISPLAY_NAME)) {
                    val index = cursor.getColumnIndex(column)
                    if (index >= 0 && !cursor.isNull(index)) {
                        return cursor.getString(index)
                    }
                }
            }
        }
        return null
    }

    /** Copies the content into the app's own image or video folder and returns the copy's path. */
    fun copyToAppFile(context: Context, uri: Uri, isImage: Boolean): String {
        val dir = File(context.getExternalFilesDir(null), if (isImage) "image" else "video")
        dir.mkdirs()
        val name = File(getPath(context, uri) ?: uri.lastPathSegment ?: "file").name
        val target = File(dir, System.currentTimeMillis().toString() + "_" + name)
        context.contentResolver.openInputStream(uri)?.use { input ->
            target.outputStream().use { input.copyTo(it) }
        }
        return target.absolutePath
    }
}
