package com.solmeno.id3.sdk;

import android.app.Application;

/**
 * Listens for the announcements devices make on the LAN.
 */
public class MulticastManager {

    private static final MulticastManager instance = new MulticastManager();

    private SDKListener sdkListener;

    public static MulticastManager getInstance() {
        return instance;
    }

    public void init(Application application) {
    }

    public void setSDKListener(SDKListener sdkListener) {
        this.sdkListener = sdkListener;
    }
}
