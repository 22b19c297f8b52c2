package com.solmeno.id3.sdk

import android.app.Application
import android.bluetooth.BluetoothDevice

/**
 * Bluetooth LE: scan, connect, and Wi-Fi provisioning over GATT.
 */
class BleManager {

    private var sdkListener: SDKListener? = null

    fun init(application: Application) {
    }

    fun setSDKListener(sdkListener: SDKListener?) {
        this.sdkListener = sdkListener
    }

    fun scanDevice() {
    }

    fun stopScan() {
    }

    fun connect(device: BluetoothDevice?) {
    }

    fun stopTimer() {
    }

    fun deviceApNetCodeByBlue(token: String?, ssid: String?, pwd: String?, type: String?, code: Int, apiVersion: Int, aesKey: Array<String>?) {
    }

    fun deviceApNetByBlue(token: String?, ssid: String?, pwd: String?, type: String?, apiVersion: Int) {
    }

    companion object {
        private val instance = BleManager()

        fun getInstance(): BleManager = instance
    }
}
