package com.solmeno.id3.sdk.utils.wifi;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/** The phone's Wi-Fi connection. */
public class Wifi {

    private static final String UNKNOWN_SSID = "<unknown ssid>";

    private static WifiManager manager(Context context) {
        return (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    /** The SSID without its quotes; "" when the phone is on no Wi-Fi (or may not know it). */
    public static String getCurrentWifiSSID(Context context) {
        WifiInfo info = manager(context).getConnectionInfo();
        String ssid = info == null ? null : info.getSSID();
        if (ssid == null || UNKNOWN_SSID.equals(ssid)) {
            return "";
        }
        if (ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    /** Whether the current connection is on the 5 GHz band. */
    public static boolean is5GWiFi(Context context) {
        WifiInfo info = manager(context).getConnectionInfo();
        return info != null && is5GHz(info.getFrequency());
    }

    /** Whether the network of that name was last seen on the 5 GHz band. */
    public static boolean is5GWiFi(Context context, String ssid) {
        for (ScanResult result : manager(context).getScanResults()) {
            if (result.SSID != null && result.SSID.equals(ssid)) {
                return is5GHz(result.frequency);
            }
        }
        return false;
    }

    private static boolean is5GHz(int frequency) {
        return frequency > 4900 && frequency < 5900;
    }
}
