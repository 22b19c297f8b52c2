/*
 * Reports the platform's maximum image count for the photo picker.
 */
package unnamed

import android.provider.MediaStore

object PickImageLimits {
    fun getMaxLimit(): Int {
        return MediaStore.getPickImagesMaxLimit()
    }
}
