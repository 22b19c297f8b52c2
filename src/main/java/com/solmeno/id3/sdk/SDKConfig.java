package com.solmeno.id3.sdk;

import android.text.TextUtils;

/**
 * Settings of the SDK. ID3Sdk.initConfig overwrites them from the host application's manifest
 * meta-data; the defaults below are what a build without meta-data uses.
 */
public class SDKConfig {
    public static boolean MQ_SSL_ENABLE = false;
    /** With MQ_SSL_ENABLE, whether the broker's certificate is checked. */
    public static boolean MQ_SSL_SERVER_AUTH_ENABLE = true;
    public static boolean HTTP_SSL_ENABLE = false;

    public static int API_TCP_PORT = 8091;
    public static int MQ_TCP_PORT = 3010;

    public static String DEVICE_KEY = null;
    public static String API_URL = "http://api.vendor.example:8091";
    public static String API_HTTPS_URL = "https://api.vendor.example:8443";
    /** "host:port", no scheme. */
    public static String MQ_URI = "api.vendor.example:3010";
    public static String MQ_URI_SSL = "api.vendor.example:3443";
    public static String APP_CODE = "YOUR_APP_CODE";
    public static String DOMAIN = "api.vendor.example";
    public static String DOMAIN_DEVICE = "device.vendor.example";

    /** A device in its own access-point mode takes the Wi-Fi settings here (UdpManager). */
    public static int DEVICE_AP_PORT = 6600;
    /** Devices on the LAN take commands here (LanControl, UdpManager). */
    public static int DEVICE_LAN_PORT = 6601;
    /** Where devices announce themselves on the LAN (MulticastManager). */
    public static String MULTICAST_GROUP = "239.255.66.2";
    public static int MULTICAST_PORT = 6602;

    /** The address of an image the server names; a full URL is kept as it is. */
    public static String imageUrl(String image) {
        if (TextUtils.isEmpty(image) || image.startsWith("http://") || image.startsWith("https://")) {
            return image;
        }
        return (HTTP_SSL_ENABLE ? API_HTTPS_URL : API_URL) + "/image/" + image;
    }
}
