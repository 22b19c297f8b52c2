package unnamed

import android.content.Context

/** Deletes the app's cached files. */
object CacheCleaner {
    fun clear(context: Context) {
        context.cacheDir.deleteRecursively()
        context.externalCacheDir?.deleteRecursively()
    }
}
