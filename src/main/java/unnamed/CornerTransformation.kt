/*
 * Glide transformation that paints the source through a shader into a pooled bitmap of the same
 * size, as a rounded rectangle inset by margin. For one-sided rounding it paints a plain rectangle
 * over the opposite half to square those corners again. equals, hashCode and the disk cache key
 * all use the four constructor values, so Glide keeps each combination apart.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

/**
 * Rounds the corners of an image: all of them, or those of one side. The radius is in pixels of the
 * view; with the view's width given, it is scaled to the bitmap.
 */
class CornerTransformation(
    private val radius: Float,
    private val margin: Int,
    private val type: CornerType,
    private val width: Int = 0
) : BitmapTransformation() {

    enum class CornerType { ALL, LEFT, RIGHT }

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val w = toTransform.width
        val h = toTransform.height
        // Scales the radius from view pixels to bitmap pixels: radius 20, view width 200 and
        // bitmap width 400 give 40.
        val r = if (width > 0) radius * w / width else radius
        // The output matches the input size; outWidth and outHeight are not read.
        val result = pool.get(w, h, Bitmap.Config.ARGB_8888)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.shader = BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        val canvas = Canvas(result)
        val m = margin.toFloat()
        canvas.drawRoundRect(RectF(m, m, w - m, h - m), r, r, paint)
        when (type) {
            // LEFT squares the right half, leaving only the left corners round; RIGHT does the
            // opposite.
            CornerType.LEFT -> canvas.drawRect(RectF(w / 2f, m, w - m, h - m), paint)
            CornerType.RIGHT -> canvas.drawRect(RectF(m, m, w / 2f, h - m), paint)
            CornerType.ALL -> Unit
        }
        return result
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update("CornerTransformation($radius,$margin,$type,$width)".toByteArray())
    }

    override fun equals(other: Any?) = other is CornerTransformation &&
            other.radius == radius && other.margin == margin && other.type == type && other.width == width

    override fun hashCode() = "CornerTransformation($radius,$margin,$type,$width)".hashCode()
}
