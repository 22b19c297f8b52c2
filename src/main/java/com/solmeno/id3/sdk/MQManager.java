package com.solmeno.id3.sdk;

import android.app.Application;

/**
 * MQTT link to the cloud (Eclipse Paho). Api calls connect(userCode, accessToken) after sign-in
 * and after the token check.
 */
public class MQManager {

    private static final MQManager instance = new MQManager();

    private SDKListener sdkListener;

    public static MQManager getInstance() {
        return instance;
    }

    public void init(Application application) {
    }

    public void setSdkListener(SDKListener sdkListener) {
        this.sdkListener = sdkListener;
    }

    /** Called by Api after sign-in and after the token check. */
    public void connect(String userCode, String accessToken) {
    }

    public boolean isConnected() {
        return false;
    }

    public void disConnect() {
    }
}
