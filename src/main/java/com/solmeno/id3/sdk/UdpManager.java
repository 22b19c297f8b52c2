package com.solmeno.id3.sdk;

import android.app.Application;

import com.solmeno.id3.sdk.data.Cmd;

import java.util.ArrayList;

/**
 * Wi-Fi provisioning of a device in access-point mode, and the LAN exchanges.
 */
public class UdpManager {

    private static final UdpManager instance = new UdpManager();

    private SDKListener sdkListener;

    public static UdpManager getInstance() {
        return instance;
    }

    public void init(Application application) {
    }

    public void setSDKListener(SDKListener sdkListener) {
        this.sdkListener = sdkListener;
    }

    public void deviceApNet(String token, String ssid, String pwd, String deviceType, int apiVersion, String[] params, boolean isUdp) {
    }

    public void deviceApNet(String token, String ssid, String pwd, String deviceType, boolean isUdp) {
    }

    public void deviceApNet(String token, String ssid, String pwd, String deviceType, boolean isUdp, int apiVersion) {
    }

    public void deviceWifiSet(String ssid, String pwd, String mac, String deviceType, int apiVersion, String[] params, boolean isUdp) {
    }

    public void deviceWifiSet(String ssid, String pwd, String mac, String deviceType, boolean isUdp) {
    }

    public void stopTimer() {
    }

    public void sceneExecute(String userCode, String sceneId) {
    }

    public void deviceExecute(String userCode, String mac, String deviceType, ArrayList<Cmd.DataCmd> datas) {
    }

    public void deviceDataRequest(String userCode, String mac, String deviceType) {
    }

    public void timeCheck(String userCode) {
    }
}
