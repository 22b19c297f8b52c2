/*
 * Activity with no lasting screen that triggers one scene and then closes. An intent built by
 * Launcher starts it, and the scene code is read from that intent. The phone vibrates and the SDK
 * trigger request runs; the success or error callback then shows a toast and finishes without a
 * transition animation. With no scene code, it finishes at once.
 */
package com.solmeno.id3.ui.module.scene

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import com.acomaxhome.app.acomax.R
import com.solmeno.id3.sdk.service.ApiException
import com.solmeno.id3.ui.base.BaseBindingActivity
import com.solmeno.id3.ui.databinding.ActivitySceneExecuteBinding
import unnamed.KeyboardUtils
import unnamed.SceneCodeReader

class SceneExecuteActivity : BaseBindingActivity<ActivitySceneExecuteBinding>() {
    companion object {
        val launcher = Launcher()
    }

    class Launcher {
        fun createShortcutIntent(context: Context, shortcutId: String): Intent {
            val intent = Intent(context, SceneExecuteActivity::class.java)
            intent.putExtra("object", shortcutId)
            intent.action = "solmeno.id3.shortcut.execute"
            // FLAG_ACTIVITY_NEW_TASK lets the intent be started from a context that is not an
            // activity.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_NO_ANIMATION
            return intent
        }
    }

    /**
     * The code is read once, on first access; later reads return the same value.
     */
    val sceneCode: String? by lazy {
        SceneCodeReader.readSceneCode(intent)
    }

    override fun getLayoutId() = R.layout.activity_scene_execute

    override fun initViews() {
        // Nothing to trigger without a scene code
        if (sceneCode.isNullOrEmpty()) {
            finishWithoutAnimation()
            return
        }
        vibrate()
        // A code the SDK doesn't know is still sent as is; a known scene sends its own sceneCode.
        val scene = id3Sdk.getScene(sceneCode)
        if (scene == null) {
            triggerScene(sceneCode!!)
        } else {
            triggerScene(scene.sceneCode)
        }
    }

    fun triggerScene(s: String) {
        val observable = id3Sdk.doRequestTriggerScene(s)
            .success { onTriggerSuccess(this, it) }
            .error { onTriggerError(this, it) }
        trackRequest(observable)
    }

    fun vibrate() {
        val v = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        if (v.hasVibrator()) {
            // VibrationEffect exists from API 26; older versions use the deprecated millisecond
            // overload, and both vibrate for 300 ms.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                v.vibrate(VibrationEffect.createOneShot(300, VibrationEffect.DEFAULT_AMPLITUDE))
            } else {
                v.vibrate(300)
            }
        }
    }

    fun finishWithoutAnimation() {
        // Zero transitions are set both before and after finish(), so no transition animation
        // plays when the activity closes.
        overridePendingTransition(0, 0)
        finish()
        overridePendingTransition(0, 0)
    }

    override fun initListeners() {
    }
}

fun onTriggerSuccess(activity: SceneExecuteActivity, b: Boolean?) {
    activity.run {
        KeyboardUtils.showToast(this, getString(R.string.scene_executed))
        finishWithoutAnimation()
    }
}

fun onTriggerError(activity: SceneExecuteActivity, e: ApiException?) {
    activity.run {
        KeyboardUtils.showToast(this, e?.message)
        finishWithoutAnimation()
    }
}
