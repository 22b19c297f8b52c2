package com.solmeno.id3.ui.app

import android.app.Application
import com.solmeno.id3.sdk.ID3Sdk
import unnamed.PushManager

/**
 * The application: starts the SDK (settings from the manifest meta-data, cache, cloud API,
 * MQTT, LAN and log) before any screen asks it for data, and opens the push message store.
 */
class ID3Application : Application() {

    override fun onCreate() {
        super.onCreate()
        ID3Sdk.getInstance().init(this)
        PushManager.getInstance().init(this)
    }
}
