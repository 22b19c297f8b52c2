package unnamed

import android.content.Intent

/** The scene code a launcher shortcut carries under "object". */
object SceneCodeReader {
    fun readSceneCode(intent: Intent): String? = intent.getStringExtra("object")
}
