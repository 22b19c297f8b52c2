/*
 * Shows one feedback attachment passed in the Intent under "object" and lets the user confirm its
 * removal. setupData picks a display from two checks: whether the file exists on disk, and whether
 * the item says it is a photo, a video or neither. A video loops after its first completion,
 * pauses in onPause, resumes in onResume and stops in onDestroy. Confirming the dialog sends the
 * same item back with RESULT_OK and closes the screen, so the caller that launched it does the
 * deletion. setupData dereferences feedbackItem with !!, so it relies on initViews having set it
 * first.
 */
package com.solmeno.id3.ui.module.feedback

import android.app.Activity
import android.content.Intent
import android.media.MediaPlayer
import android.view.Menu
import android.view.MenuItem
import android.view.View
import com.acomaxhome.app.acomax.R
import com.davemorrissey.labs.subscaleview.ImageSource
import com.solmeno.id3.ui.base.BaseBindingActivity
import com.solmeno.id3.ui.databinding.ActivityFeedbackMediaBinding
import com.solmeno.id3.ui.view.CustomDialog
import java.io.File
import unnamed.FeedbackItem
import unnamed.KeyboardUtils
import androidx.core.content.ContextCompat

class FeedbackMediaActivity : BaseBindingActivity<ActivityFeedbackMediaBinding>() {

    private var feedbackItem: FeedbackItem? = null

    override fun getLayoutId() = R.layout.activity_feedback_media

    override fun initViews() {
        // A missing extra leaves the field null, and the activity then finishes.
        feedbackItem = intent.getSerializableExtra("object") as FeedbackItem?

        if (feedbackItem == null) {
            finish()
        }
    }

    override fun initListeners() {}

    override fun setupData() {
        // Existence is checked before the type, so a file that is gone always gets the not-exist
        // drawable, whatever its type.
        val file = File(feedbackItem!!.getPath())

        if (file.exists()) {
            if (feedbackItem!!.isPhoto())
            {
                // The title reuses the delete string, matching the title showDeleteDialog shows
                // for photos.
                title = getString(R.string.title_delete_photo)

                binding?.A?.visibility = View.VISIBLE
                // The photo is given as a URI from KeyboardUtils.getUriForFile, while the video
                // below uses the raw path.
                binding?.A?.setImage(ImageSource.uri( KeyboardUtils.getUriForFile(this, file)))
            }
            else if (feedbackItem!!.isVideo())
            {
                title = getString(R.string.title_delete_video)

                // The listener is set before playback starts, so the first completion restarts the
                // video and turns looping on.
                binding?.C?.setOnCompletionListener { player -> startLooping(player) }
                binding?.C?.visibility = View.VISIBLE

                binding?.C?.setVideoPath(feedbackItem!!.getPath())
                binding?.C?.start()
            }
            else
            {
                // An existing file that is neither a photo nor a video gets the generic
                // placeholder.
                binding?.B?.visibility = View.VISIBLE
                binding?.B?.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_placeholder_big))
            }
        }
        else
        {
            binding?.B?.visibility = View.VISIBLE
            binding?.B?.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_photo_not_exist_big))
        }
    }

    companion object {
        fun start(activity: Activity, feedbackItem: FeedbackItem) {
            // Request code 1; the caller gets the item back only after a confirmed delete.
            activity.startActivityForResult(
                Intent(activity, FeedbackMediaActivity::class.java)
                    .putExtra("object", feedbackItem),
                1
            )
        }

        private fun startLooping(player: MediaPlayer?) {
            // A null player is ignored; start runs before looping is set.
            player?.start()
            player?.isLooping = true
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // Item id 2 with an empty title, shown as a trash icon when the action bar has room.
        menu?.add(
            0,
            2,
            0, ""
        )?.setIcon(R.drawable.ic_trash)?.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_IF_ROOM)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        showDeleteDialog()
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
        // Pausing keeps the playback position, so onResume continues from there.
        binding?.C?.pause()
    }

    override fun onDestroy() {
        super.onDestroy()
        binding?.C?.stopPlayback()
    }

    override fun onResume() {
        super.onResume()
        // A null binding or view makes this null rather than false, so start is skipped.
        if (binding?.C?.isPlaying == false) {
            binding?.C?.start()
        }
    }

    private fun showDeleteDialog() {
        // An item of neither type gets the generic delete title but the photo message.
        CustomDialog.showYesCancelDialog(
            this,
            when {
                feedbackItem?.isPhoto() == true -> getString(R.string.title_delete_photo)
                feedbackItem?.isVideo() == true -> getString(R.string.title_delete_video)
                else -> getString(R.string.delete)
            },
            when {
                feedbackItem?.isPhoto() == true -> getString(R.string.dialog_message_delete_photo)
                feedbackItem?.isVideo() == true -> getString(R.string.dialog_message_delete_video)
                else -> getString(R.string.dialog_message_delete_photo)
            },
            getString(R.string.delete)
        ) { _, _ ->
            val data = Intent().apply {
                // The same key that start writes, so the caller can tell which attachment to
                // remove.
                putExtra("object", feedbackItem)
            }
            // Closing any other way leaves Android's default RESULT_CANCELED.
            setResult(Activity.RESULT_OK, data)
            finish()
        }
    }
}
