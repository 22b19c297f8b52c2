package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import android.os.Handler
import android.os.Looper
import java.util.Locale

/** Finds where the phone is, or what address lies at a point, and reports it as an Address. */
class LocationHelper(private val context: Context) {
    private val handler = Handler(Looper.getMainLooper())
    private var onAddress: ((Address) -> Unit)? = null
    private var onError: ((Exception) -> Unit)? = null

    fun onLocation(callback: (Address) -> Unit): LocationHelper {
        onAddress = callback
        return this
    }

    fun onAddress(callback: (Address) -> Unit) = onLocation(callback)

    fun setOnAddress(callback: (Address) -> Unit) = onLocation(callback)

    fun onError(callback: (Exception) -> Unit): LocationHelper {
        onError = callback
        return this
    }

    fun setOnError(callback: (Exception) -> Unit) = onError(callback)

    /** Reverse-geocodes the last position the GPS or the network provider knows. */
    @SuppressLint("MissingPermission")
    fun requestLocation() {
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        try {
            val last: Location? = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER)
                ?: manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)
            if (last == null) {
                onError?.invoke(IllegalStateException("No location known"))
            } else {
                locate(last.latitude, last.longitude)
            }
        } catch (e: SecurityException) {
            onError?.invoke(e)
        }
    }

    fun locateCurrent() = requestLocation()

    fun locate(lat: Double, lng: Double) {
        Thread {
            try {
                val address = Geocoder(context, Locale.getDefault()).getFromLocation(lat, lng, 1)?.firstOrNull()
                    ?: Address(Locale.getDefault()).apply { latitude = lat; longitude = lng }
                handler.post { onAddress?.invoke(address) }
            } catch (e: Exception) {
                handler.post { onError?.invoke(e) }
            }
        }.start()
    }

    /** The same lookup; the device geocoder needs no key. */
    fun locateWithKey(lat: Double, lng: Double, apiKey: String?) = locate(lat, lng)

    companion object {
        fun isGpsEnabled(context: Context): Boolean {
            val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            return manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        }
    }
}

typealias GpsUtils = LocationHelper
