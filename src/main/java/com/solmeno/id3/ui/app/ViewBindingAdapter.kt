/*
 * Top-level functions that push bound values into custom views: a device seek bar, an image loaded
 * with Glide, a wheel list and a time-offset seek bar. Each function only calls the view's
 * setters, and replaces null flags with its own defaults. imageUri stores the last uri that loaded
 * successfully in the view tag R.id.indexTag. A repeat call with an equal uri therefore returns
 * early, while any other uri clears the tag and starts a new load.
 */
package com.solmeno.id3.ui.app

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import com.acomaxhome.app.acomax.R
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.solmeno.id3.ui.view.DeviceSeekBar
import com.solmeno.id3.ui.view.TimerSeekBar
import com.libra.wheelview.LoopView
import unnamed.CornerTransformation

/**
 * hasPoint picks one of two setups: only an explicit false gives the open/close/pause listener
 * setup, while true or null gives the point setup with second progress, move-all and status
 * listeners. offline falls back to false and controlStatus to true when null.
 */
fun deviceSeekBar(seekBar: DeviceSeekBar, progress: Int,
                  changedListener: DeviceSeekBar.ProgressChangedListener?, deviceModel: Int?,
                  offline: Boolean?, hasPoint: Boolean?, resetOnOpen: Boolean?,
                  onOpenListener: View.OnClickListener?, onCloseListener: View.OnClickListener?,
                  onPauseListener: View.OnClickListener?, onLeftStatusListener: View.OnClickListener?,
                  onRightStatusListener: View.OnClickListener?, onCenterStatusListener: View.OnClickListener?,
                  secondProgress: Int, hasMoveAll: Boolean?, controlStatus: Boolean?) {
    if (deviceModel != null) {
        seekBar.setDeviceMode(deviceModel)
    }
    if (hasPoint == false) {
        seekBar.setHasPoint(false)
        // reset runs before setProgress, so the progress passed in is applied after the reset.
        if (resetOnOpen == true) {
            seekBar.reset()
        }
        seekBar.setProgress(progress)
        seekBar.setOnOpenListener(onOpenListener)
        seekBar.setOnCloseListener(onCloseListener)
        seekBar.setOnPauseListener(onPauseListener)
    } else {
        seekBar.setHasPoint(true)

        seekBar.setProgress(progress)
        seekBar.setSecondProgress(secondProgress)
        seekBar.setMoveAll(hasMoveAll ?: false)
        seekBar.setOnProgressChangedListener(changedListener)
        seekBar.setOnLeftStatusListener(onLeftStatusListener)
        seekBar.setOnRightStatusListener(onRightStatusListener)
        seekBar.setOnCenterStatusListener(onCenterStatusListener)
    }
    seekBar.setOffLine(offline ?: false)
    seekBar.setControl(controlStatus ?: true)
}

@SuppressLint("CheckResult")
fun imageUri(imageView: ImageView, uri: Any?, placeholder: Drawable?, isCircular: Boolean?,
             topCorners: Boolean?, bottomCorners: Boolean?, cornerRadius: Float?) {
    // Skip reloading when the view already shows this uri
    val tempTag = imageView.getTag(R.id.indexTag)
    // Comparison uses equals, so an equal uri object also counts as already shown.
    if (tempTag != null && tempTag == uri) {
        return
    }
    // The view is about to load another uri, so it no longer shows the tagged one.
    imageView.setTag(R.id.indexTag, null)

    // The radius comes from the dimen resource unless cornerRadius is given, and only the corner
    // transformation uses it; circleCrop ignores it.
    var radius = imageView.context.resources.getDimension(R.dimen.corner_radius)
    if (cornerRadius != null) {
        radius = cornerRadius
    }
    // A positive layout width, such as a fixed dp size, fixes the request size to the layout width
    // and height, adds fitCenter and passes the width to CornerTransformation. MATCH_PARENT (-1),
    // WRAP_CONTENT (-2) or 0 take the else branch, which has none of these.
    if (imageView.layoutParams.width > 0) {
        val options: RequestOptions = RequestOptions().override(imageView.layoutParams.width, imageView.layoutParams.height)
                .placeholder(placeholder).fitCenter()
        if (isCircular == true) {
            // The options object is changed in place and the returned value is dropped, which is
            // why CheckResult is suppressed.
            options.circleCrop()
        } else {
            var type: CornerTransformation.CornerType? = null
            // Both flags give ALL, only topCorners gives LEFT, and only bottomCorners gives RIGHT.
            // With neither flag, no corner transform is added.
            if (topCorners == true && bottomCorners == true) {
                type = CornerTransformation.CornerType.ALL
            } else if (topCorners == true) {
                type = CornerTransformation.CornerType.LEFT
            } else if (bottomCorners == true) {
                type = CornerTransformation.CornerType.RIGHT
            }
            if (type != null) {
                options.transform(CornerTransformation(radius, 0, type, imageView.layoutParams.width))
            }
        }
        Glide.with(imageView.context)
                .load(uri)
                .apply(options)
                .listener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(e: GlideException?, model: Any?,
                                              target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                        // Returning false lets Glide carry on with its default failure handling.
                        // The tag stays cleared, so the next call with this uri loads again.
                        return false
                    }

                    override fun onResourceReady(resource: Drawable?, model: Any?,
                                                 target: Target<Drawable>?, dataSource: DataSource?,
                                                 isFirstResource: Boolean): Boolean {
                        // The tag is set only after a successful load. Returning false still lets
                        // Glide place the drawable into the view.
                        imageView.setTag(R.id.indexTag, uri)
                        return false
                    }
                })
                .into(imageView)
    } else {
        // Same rules as the branch above, but without size override, fitCenter or a width for
        // CornerTransformation.
        val options: RequestOptions = RequestOptions().placeholder(placeholder)
        if (isCircular == true) {
            options.circleCrop()
        } else {
            var type: CornerTransformation.CornerType? = null
            if (topCorners == true && bottomCorners == true) {
                type = CornerTransformation.CornerType.ALL
            } else if (topCorners == true) {
                type = CornerTransformation.CornerType.LEFT
            } else if (bottomCorners == true) {
                type = CornerTransformation.CornerType.RIGHT
            }
            if (type != null) {
                options.transform(CornerTransformation(radius, 0, type))
            }
        }

        Glide.with(imageView.context)
                .load(uri)
                .apply(options)
                .listener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(e: GlideException?, model: Any?,
                                              target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                        return false
                    }

                    override fun onResourceReady(resource: Drawable?, model: Any?,
                                                 target: Target<Drawable>?, dataSource: DataSource?,
                                                 isFirstResource: Boolean): Boolean {
                        // Marks the uri as shown only on success, as in the sized branch.
                        imageView.setTag(R.id.indexTag, uri)
                        return false
                    }
                })
                .into(imageView)
    }
}

fun loopView(loopView: LoopView, initPosition: Int, data: MutableList<String>?) {
    // Null data becomes an empty list. Items are set before the initial position.
    loopView.setItems(data ?: mutableListOf())
    loopView.setInitPosition(initPosition)
}

fun timeOffsetSeekBar(seekBar: TimerSeekBar, value: Int, onSeekBarChange: TimerSeekBar.ProgressChangedListener?,
                      leftRange: Int, rightRange: Int) {
    seekBar.setProgress(value)
    seekBar.setOnProgressChangedListener(onSeekBarChange)
    // Thresholds change only inside these ranges. For example, a leftRange of 0 or -150 leaves the
    // left threshold as the view already had it.
    if (leftRange in -120..-1) {
        seekBar.setLeftThreshold(leftRange)
    }
    if (rightRange in 1..120) {
        seekBar.setRightThreshold(rightRange)
    }
}
