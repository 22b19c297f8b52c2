package unnamed

import android.app.Application
import com.solmeno.id3.sdk.ID3Sdk

/** Whether the server offers a newer version of the app than the one installed. */
class UpdateManager private constructor() {
    private var application: Application? = null
    private var hasUpdate = false

    fun init(application: Application) {
        this.application = application
    }

    /** Asks the server for the latest version; names are compared part by part, numerically where both parts are numbers. */
    fun refresh() {
        val app = application ?: return
        ID3Sdk.getInstance().doRequestAppVersion(app.packageName)
            .success { version ->
                val latest = version?.lastVersion
                hasUpdate = latest != null && KeyboardUtils.compareVersions(latest, KeyboardUtils.getVersionName(app)) > 0
            }
            .error { }
            .subscribe()
    }

    fun hasUpdate() = hasUpdate

    companion object {
        private val manager = UpdateManager()

        fun getInstance() = manager
    }
}
