package com.solmeno.id3.sdk;

import android.content.Context;

import com.solmeno.id3.sdk.data.Cmd;

import java.util.ArrayList;

/**
 * Control of devices on the LAN, signed with the access token.
 */
public class LanControl {

    private static final int PACK_SEND_COUNT = 3;

    public static void loadAccessToken(Context context) {
    }

    public static int getPackSendCount() {
        return PACK_SEND_COUNT;
    }

    public static void deviceControl(String mac, String deviceType, ArrayList<Cmd.DataCmd> datas) {
    }

    public static void deviceControl(String mac, String deviceType, ArrayList<Cmd.DataCmd> datas, long msgId, int sendCount) {
    }

    public static void getDeviceList() {
    }

    public static void getDeviceList(long msgId, int sendCount) {
    }

    public static void readDeviceState(String mac, String deviceType) {
    }

    public static void readDeviceState(String mac, String deviceType, long msgId, int sendCount) {
    }

    public static void sceneExec(String sceneId) {
    }

    public static void sceneExec(String sceneId, long msgId, int sendCount) {
    }
}
