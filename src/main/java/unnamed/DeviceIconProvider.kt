/*
 * Maps a Device's state to Android resource ids for battery, signal and open/close status icons.
 * Each method reads named commands through getCmd, turns their data into text and then into an
 * integer, and picks a drawable by value ranges or exact codes; R.color.trans is the fallback
 * where no icon applies. The object holds only constants, so its calls may run in any order. A
 * separate helper resolves room, scene, timer and device icons from typed arrays by a one-based
 * number, or else returns the given name.
 */
package unnamed

import android.content.Context
import android.content.res.Resources
import android.content.res.TypedArray
import android.text.TextUtils

import com.acomaxhome.app.acomax.R
import com.solmeno.id3.sdk.data.Cmd
import com.solmeno.id3.sdk.data.Device

object DeviceIconProvider {
    /**
     * Type codes passed to getIconFromArray to choose which icon array it reads.
     */
    @JvmField val ROOM = 1
    @JvmField val DEVICE = 2
    @JvmField val SCENE = 3
    @JvmField val TIMER = 4

    /**
     * Returns plug icons when voltageMode is 0, battery icons when it is 1, and R.color.trans for
     * any other or missing mode; command data that is not numeric makes toInt throw
     * NumberFormatException.
     */
    fun getBatteryIcon(device: Device?): Int {
        val voltageMode = device?.getCmd("voltageMode")?.data?.toString()?.toInt()
        var resId = R.color.trans
        if (voltageMode == 1) {
            // device is non-null here, since voltageMode could only be read from it.
            if (device!!.isOnline) {
                val batteryLevel = if (device.deviceType == "10000001")
                    device.getCmd("batteryLevel_B")?.data?.toString()?.toInt()
                else
                    device.getCmd("batteryLevel")?.data?.toString()?.toInt()
                if (batteryLevel != null) {
                    // The level is stored in hundredths: 1220 becomes 12.2, which falls in the
                    // 11.9 to 13.2 band and shows ic_battery_100.
                    val voltage = batteryLevel / 100f
                    // Each level tests three separate voltage bands. For example, 13.5 maps to
                    // ic_battery_0 and 13.0 maps to ic_battery_100, while values under 6.8 or a
                    // missing level leave R.color.trans.
                    resId = if ((voltage >= 15.9f) || (voltage >= 11.9f && voltage < 13.2f) || (voltage >= 7.9f && voltage < 8.8f)) {
                        R.drawable.ic_battery_100
                    } else if ((voltage >= 14.5f && voltage < 15.9f) || (voltage >= 10.9f && voltage < 11.9f) || (voltage >= 7.3f && voltage < 7.9f)) {
                        R.drawable.ic_battery_50
                    } else if ((voltage >= 14.2f && voltage < 14.5f) || (voltage >= 10.6f && voltage < 10.9f) || (voltage >= 7.1f && voltage < 7.3f)) {
                        R.drawable.ic_battery_20
                    } else if ((voltage >= 14.0f && voltage < 14.2f) || (voltage >= 10.5f && voltage < 10.6f) || (voltage >= 7.0f && voltage < 7.1f)) {
                        R.drawable.ic_battery_10
                    } else if ((voltage >= 13.2f && voltage < 14.0f) || (voltage >= 8.8f && voltage < 10.5f) || (voltage >= 6.8f && voltage < 7.0f)) {
                        R.drawable.ic_battery_0
                    } else {
                        R.color.trans
                    }
                }
            } else {
                resId = R.drawable.ic_battery_offline
            }
        } else if (voltageMode == 0) {
            resId = if (device!!.isOnline) R.drawable.ic_plug else R.drawable.ic_plug_offline
        }
        return resId
    }

    /**
     * Only type code 12 on a 10000000 device, or any 22000000 device, gets the closed selector for
     * 12; every other case, including null, gets R.color.trans.
     */
    fun getTypeStatusIcon(device: Device?): Int {
        device ?: return R.color.trans
        var resId = R.color.trans
        when (device.deviceType) {
            "10000000" -> {
                val deviceType = device.getCmd("type")?.data?.toString()?.toInt()
                resId = when (deviceType) {
                    12 -> R.drawable.selector_status_close_12
                    else -> resId
                }
            }
            "22000000" -> resId = R.drawable.selector_status_close_12
        }
        return resId
    }

    /**
     * Offline devices, a null device or a missing RSSI yield R.color.trans. Online sub-set devices
     * use the finer ic_rssi scale and other devices the ic_wifi scale, so -80 gives ic_rssi_3 on a
     * sub-set device and ic_wifi_1 otherwise.
     */
    fun getSignalIcon(device: Device?): Int {
        var resId = R.color.trans
        when {
            (device == null) || (device.isOnline) -> {
                val rssi = device?.getCmd("RSSI")?.data?.toString()?.toInt()
                when {
                    (rssi != null) && ((device?.isSubSet) == true) -> resId = when {
                        rssi > -75 -> R.drawable.ic_rssi_4
                        rssi > -85 -> R.drawable.ic_rssi_3
                        rssi > -90 -> R.drawable.ic_rssi_2
                        rssi > -95 -> R.drawable.ic_rssi_1
                        else -> R.drawable.ic_rssi_0
                    }
                    rssi != null -> resId = when {
                        rssi > -55 -> R.drawable.ic_wifi_3
                        rssi > -70 -> R.drawable.ic_wifi_2
                        rssi > -85 -> R.drawable.ic_wifi_1
                        else -> R.drawable.ic_wifi_0
                    }
                }
            }

        }
        return resId
    }

    /**
     * Uses the same ic_wifi thresholds as getSignalIcon, but offline devices or a missing RSSI
     * fall back to ic_hub instead of R.color.trans.
     */
    fun getHubSignalIcon(device: Device?): Int {
        var resId = R.drawable.ic_hub
        when {
            (device == null) || (device.isOnline) -> {
                val rssi = device?.getCmd("RSSI")?.data?.toString()?.toInt()
                when {
                    rssi != null -> resId = when {
                        rssi > -55 -> R.drawable.ic_wifi_3
                        rssi > -70 -> R.drawable.ic_wifi_2
                        rssi > -85 -> R.drawable.ic_wifi_1
                        else -> R.drawable.ic_wifi_0
                    }
                }
            }

        }
        return resId
    }

    /**
     * Returns a resource id from the typed array chosen by type, or the name itself when it is not
     * all digits. It returns null when context is null and the name is numeric.
     */
    fun getIconFromArray(context: Context?, name: String?, type: Int): Any? {
        val resources = context?.resources
        // Unknown type codes fall back to the room array.
        val icons = resources?.obtainTypedArray(when (type) {
            ROOM -> R.array.room_icos
            SCENE -> R.array.scene_icos
            TIMER -> R.array.timer_icos
            DEVICE -> R.array.device_icos
            else -> R.array.room_icos
        })
        // A null or empty name is treated as 1, which selects the first icon.
        val safeName = if (TextUtils.isEmpty(name)) "1" else name
        return if (TextUtils.isDigitsOnly(safeName)) {
            // Names are one-based. A digit string too large for Int still throws
            // NumberFormatException, so the array is recycled before the exception is rethrown.
            var score = try { Integer.parseInt(safeName) - 1 } catch (e: NumberFormatException) { icons?.recycle(); throw e }
            // Out-of-range indexes go to the first icon: "0" gives -1 and becomes 0, and a number
            // past the array length also becomes 0.
            score = if (score < 0) 0 else score
            score = if (icons != null && score >= icons.length()) 0 else score
            // getResourceId yields 0 when the entry is not a resource; the array is recycled on
            // every path before returning.
            val color = icons?.getResourceId(score, 0)
            icons?.recycle()
            color
        } else {
            icons?.recycle()
            safeName
        }
    }

    /**
     * Returns the open-state selector. 10000000 devices choose by their type command and default
     * to selector 1; 22000002 uses selector 2 for type 2 and selector 1 otherwise; unknown device
     * types or null give R.color.trans.
     */
    fun getOpenStatusIcon(device: Device?): Int {
        device ?: return R.color.trans
        var resId = R.color.trans
        when (device.deviceType) {
            "10000000" -> {
                resId = R.drawable.selector_status_open_1
                val deviceType = device.getCmd("type")?.data?.toString()?.toInt()
                resId = when (deviceType) {
                    2 -> R.drawable.selector_status_open_2
                    3 -> R.drawable.selector_status_open_3
                    4 -> R.drawable.selector_status_open_4
                    6 -> R.drawable.selector_status_open_6
                    8 -> R.drawable.selector_status_open_8
                    12 -> R.drawable.selector_status_open_12
                    // Types 13 and 14 are cross-mapped: 13 takes close_14 and 14 takes open_13,
                    // and getCloseStatusIcon does the reverse.
                    13 -> R.drawable.selector_status_close_14
                    14 -> R.drawable.selector_status_open_13
                    15 -> R.drawable.selector_status_open_15
                    22 -> R.drawable.selector_status_open_22
                    else -> resId
                }
            }
            "10000001", "10000002" -> resId = R.drawable.selector_status_open_1
            "22000000" -> resId = R.drawable.selector_status_open_12
            "22000001", "22000005" -> resId = R.drawable.selector_status_open_1
            "22000002" -> {
                resId = R.drawable.selector_status_open_1
                val deviceType = device.getCmd("type")?.data?.toString()?.toInt()
                resId = if (deviceType == 1) {
                    resId
                } else if (deviceType == 2) {
                    R.drawable.selector_status_open_2
                } else {
                    resId
                }
            }
        }
        return resId
    }

    /**
     * Mirrors getOpenStatusIcon with close selectors, except that type 12 and 22000000 devices
     * return selector_status_open_12, and type 13 returns selector_status_open_14.
     */
    fun getCloseStatusIcon(device: Device?): Int {
        device ?: return R.color.trans
        var resId = R.color.trans
        when (device.deviceType) {
            "10000000" -> {
                resId = R.drawable.selector_status_close_1
                val deviceType = device.getCmd("type")?.data?.toString()?.toInt()
                resId = when (deviceType) {
                    2 -> R.drawable.selector_status_close_2
                    3 -> R.drawable.selector_status_close_3
                    4 -> R.drawable.selector_status_close_4
                    6 -> R.drawable.selector_status_close_6
                    8 -> R.drawable.selector_status_close_8
                    13 -> R.drawable.selector_status_open_14
                    12 -> R.drawable.selector_status_open_12
                    14 -> R.drawable.selector_status_close_13
                    15 -> R.drawable.selector_status_close_15
                    22 -> R.drawable.selector_status_close_22
                    else -> resId
                }
            }
            "10000001", "10000002" -> resId = R.drawable.selector_status_close_1
            "22000000" -> resId = R.drawable.selector_status_open_12
            "22000005", "22000001" -> resId = R.drawable.selector_status_close_1
            "22000002" -> {
                resId = R.drawable.selector_status_close_1
                val deviceType = device.getCmd("type")?.data?.toString()?.toInt()
                resId = if (deviceType == 1) {
                    resId
                } else if (deviceType == 2) {
                    R.drawable.selector_status_close_2
                } else {
                    resId
                }
            }
        }
        return resId
    }

    /**
     * Each property and function pair returns the same constant; JvmName renames the property
     * getter so it does not clash with the matching get function on the JVM.
     */
    val deviceCode: Int
        @JvmName("deviceCode") get() = DEVICE

    fun getDeviceCode(): Int = DEVICE

    val roomCode: Int
        @JvmName("roomCode") get() = ROOM

    fun getRoomCode(): Int = ROOM

    val sceneCode: Int
        @JvmName("sceneCode") get() = SCENE

    fun getSceneCode(): Int = SCENE

    val timerCode: Int
        @JvmName("timerCode") get() = TIMER

    fun getTimerCode(): Int = TIMER

    /**
     * Uses the same thresholds as the wifi branch of getSignalIcon, for callers holding a raw
     * RSSI; for example, -60 gives ic_wifi_2.
     */
    fun getWifiIconForRssi(rssi: Int) = when {
        rssi > -55 -> R.drawable.ic_wifi_3
        rssi > -70 -> R.drawable.ic_wifi_2
        rssi > -85 -> R.drawable.ic_wifi_1
        else -> R.drawable.ic_wifi_0
    }

}
