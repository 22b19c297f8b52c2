/*
 * Drives a GATT client for one peripheral at a time and runs a resend loop for one provisioning
 * request at a time. connect starts a chain in which each callback triggers the next: connection,
 * then an MTU request, then service discovery, then enabling notifications on the notify
 * characteristic. Scan results, connection changes and notifications cross from Bluetooth threads
 * to the main looper. There the resend runnable and the answer handler share pending, deadline and
 * answer. init must run before scanning or connecting so that the adapter and context are set.
 */
package com.solmeno.id3.sdk

import android.annotation.SuppressLint
import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.orhanobut.logger.Logger
import org.json.JSONException
import org.json.JSONObject
import java.nio.charset.StandardCharsets
import java.util.UUID

/**
 * Bluetooth LE: scan, connect, and Wi-Fi provisioning over GATT. The provisioning request is
 * UdpManager's apConfig JSON (with "code" when given); it is written to WRITE_UUID of SERVICE_UUID
 * every UdpManager.RETRY_INTERVAL_MS until the device notifies its answer on NOTIFY_UUID, stopTimer
 * is called or the provisioning timeout passes, and is reported as didDeviceApConfigResult.
 * Where the phone has no Bluetooth every call does nothing.
 */
@SuppressLint("MissingPermission")
class BleManager {

    private val handler = Handler(Looper.getMainLooper())
    private var context: Context? = null
    private var adapter: BluetoothAdapter? = null
    private var sdkListener: SDKListener? = null
    private var gatt: BluetoothGatt? = null
    /**
     * Non-null only while provisioning runs; once stopTimer clears it, retry and onNotified return
     * at once.
     */
    private var pending: JSONObject? = null
    private var deadline = 0L
    /**
     * Collects notification text across chunks; it is emptied when a request starts and after each
     * complete JSON.
     */
    private val answer = StringBuilder()

    private val scanCallback = object : ScanCallback() {
        override fun onScanResult(callbackType: Int, result: ScanResult?) {
            handler.post { sdkListener?.didBluetoothDeviceDataReceive(result) }
        }
    }

    private val gattCallback = object : BluetoothGattCallback() {
        override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
            val connected = newState == BluetoothProfile.STATE_CONNECTED
            // Any state other than connected, including connecting, is reported to the listener as
            // false.
            if (connected) {
                gatt.requestMtu(MTU)
            }
            handler.post { sdkListener?.didBleConnectionStateChanged(connected) }
        }

        override fun onMtuChanged(gatt: BluetoothGatt, mtu: Int, status: Int) {
            // Discovery follows whatever the MTU status is, so a refused MTU still leads on to
            // discovery.
            gatt.discoverServices()
        }

        override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
            val notify = gatt.getService(SERVICE_UUID)?.getCharacteristic(NOTIFY_UUID) ?: return
            gatt.setCharacteristicNotification(notify, true)
            // Writing the standard 0x2902 descriptor turns notifications on at the peripheral;
            // setCharacteristicNotification alone only routes them on the phone.
            notify.getDescriptor(CLIENT_CONFIG_UUID)?.let {
                it.value = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                gatt.writeDescriptor(it)
            }
        }

        @Deprecated("Deprecated in Java")
        override fun onCharacteristicChanged(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic) {
            if (characteristic.uuid != NOTIFY_UUID) return
            // The bytes are decoded on the callback thread, so only the String crosses to the main
            // looper.
            val text = String(characteristic.value, StandardCharsets.UTF_8)
            handler.post { onNotified(text) }
        }
    }

    fun init(application: Application) {
        context = application
        adapter = (application.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager)?.adapter
    }

    fun setSDKListener(sdkListener: SDKListener?) {
        this.sdkListener = sdkListener
    }

    fun scanDevice() {
        adapter?.bluetoothLeScanner?.startScan(scanCallback)
    }

    fun stopScan() {
        adapter?.bluetoothLeScanner?.stopScan(scanCallback)
    }

    /**
     * Closing first keeps a single connection; a null device leaves gatt null.
     */
    fun connect(device: BluetoothDevice?) {
        gatt?.close()
        gatt = device?.connectGatt(context, false, gattCallback)
    }

    /** Stops provisioning without a report. */
    fun stopTimer() {
        handler.removeCallbacks(retry)
        pending = null
    }

    fun deviceApNetCodeByBlue(token: String?, ssid: String?, pwd: String?, type: String?, code: Int, apiVersion: Int, aesKey: Array<String>?) {
        start(UdpManager.getInstance().apConfigRequest(token, ssid, pwd, type, apiVersion, aesKey).put("code", code))
    }

    fun deviceApNetByBlue(token: String?, ssid: String?, pwd: String?, type: String?, apiVersion: Int) {
        start(UdpManager.getInstance().apConfigRequest(token, ssid, pwd, type, apiVersion, null))
    }

    /**
     * stopTimer cancels any earlier request without reporting it. Posting retry right away makes
     * the first write immediate.
     */
    private fun start(request: JSONObject) {
        stopTimer()
        pending = request
        answer.setLength(0)
        deadline = System.currentTimeMillis() + UdpManager.apConfigTimeoutMs
        handler.post(retry)
    }

    private val retry: Runnable = object : Runnable {
        override fun run() {
            val request = pending ?: return
            // If the timeout were 10000 ms and the interval 2000 ms, writes would go out near 0,
            // 2, 4, 6 and 8 s, and the run near 10 s would report a null answer.
            if (System.currentTimeMillis() >= deadline) {
                stopTimer()
                UdpManager.getInstance().reportApAnswer(UdpManager.CMD_AP_CONFIG, null, request.optString("deviceType"))
                return
            }
            val write = gatt?.getService(SERVICE_UUID)?.getCharacteristic(WRITE_UUID)
            // Before connection or discovery no write is made, yet the loop keeps rescheduling
            // until the deadline.
            if (write != null) {
                write.value = request.toString().toByteArray(StandardCharsets.UTF_8)
                gatt?.writeCharacteristic(write)
            }
            handler.postDelayed(this, UdpManager.RETRY_INTERVAL_MS.toLong())
        }
    }

    /** The answer may come in several notifications; it is whole once it parses as JSON. */
    private fun onNotified(text: String) {
        val request = pending ?: return
        answer.append(text)
        val json = try {
            JSONObject(answer.toString())
        } catch (e: JSONException) {
            Logger.i("BLE partial answer: %s", answer)
            return
        }
        // Cleared even when the msgId then mismatches, so a stale answer does not corrupt the next
        // one.
        answer.setLength(0)
        // optLong gives 0 when the key is missing, so an answer without msgId matches only a
        // request without one. A mismatch keeps the resend loop running.
        if (json.optLong("msgId") != request.optLong("msgId")) return
        stopTimer()
        UdpManager.getInstance().reportApAnswer(UdpManager.CMD_AP_CONFIG, json, request.optString("deviceType"))
    }

    companion object {
        /**
         * Bluetooth base UUID form of 16-bit identifiers.
         */
        val SERVICE_UUID: UUID = UUID.fromString("0000ff10-0000-1000-8000-00805f9b34fb")
        val WRITE_UUID: UUID = UUID.fromString("0000ff11-0000-1000-8000-00805f9b34fb")
        val NOTIFY_UUID: UUID = UUID.fromString("0000ff12-0000-1000-8000-00805f9b34fb")
        private val CLIENT_CONFIG_UUID: UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")
        /**
         * Requested size; the negotiated MTU may be smaller.
         */
        private const val MTU = 512

        private val instance = BleManager()

        fun getInstance(): BleManager = instance
    }
}
