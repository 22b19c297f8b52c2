package com.solmeno.id3.sdk;

import android.content.Context;

import androidx.preference.PreferenceManager;

import com.solmeno.id3.sdk.data.Cmd;
import com.solmeno.id3.sdk.utils.Utils;

import java.util.ArrayList;

/**
 * Control of devices on the LAN, signed with the access token (request formats: UdpManager).
 * Each request goes out sendCount times with one msgId, as UDP may drop a datagram.
 */
public class LanControl {

    private static final int PACK_SEND_COUNT = 3;

    private static Context context;
    private static String accessToken;

    /**
     * Reads the stored access token with the given context (this runs before DataManager has
     * one); later requests read it again, so a new sign-in is followed.
     */
    public static void loadAccessToken(Context context) {
        LanControl.context = context.getApplicationContext();
        accessToken = PreferenceManager.getDefaultSharedPreferences(LanControl.context).getString("accessToken", null);
    }

    public static int getPackSendCount() {
        return PACK_SEND_COUNT;
    }

    private static void send(String cmd, long msgId, int sendCount, Object... pairs) {
        if (context != null) {
            loadAccessToken(context);
        }
        UdpManager.getInstance().sendLanSigned("token", accessToken, cmd, msgId, sendCount, pairs);
    }

    public static void deviceControl(String mac, String deviceType, ArrayList<Cmd.DataCmd> datas) {
        deviceControl(mac, deviceType, datas, Utils.generateTimeBasedMsgId(), PACK_SEND_COUNT);
    }

    public static void deviceControl(String mac, String deviceType, ArrayList<Cmd.DataCmd> datas, long msgId, int sendCount) {
        send(UdpManager.CMD_DEVICE_CONTROL, msgId, sendCount, "mac", mac, "deviceType", deviceType, "data", UdpManager.toData(datas));
    }

    public static void getDeviceList() {
        getDeviceList(Utils.generateTimeBasedMsgId(), PACK_SEND_COUNT);
    }

    public static void getDeviceList(long msgId, int sendCount) {
        send(UdpManager.CMD_DEVICE_LIST, msgId, sendCount);
    }

    public static void readDeviceState(String mac, String deviceType) {
        readDeviceState(mac, deviceType, Utils.generateTimeBasedMsgId(), PACK_SEND_COUNT);
    }

    public static void readDeviceState(String mac, String deviceType, long msgId, int sendCount) {
        send(UdpManager.CMD_READ_STATE, msgId, sendCount, "mac", mac, "deviceType", deviceType);
    }

    public static void sceneExec(String sceneId) {
        sceneExec(sceneId, Utils.generateTimeBasedMsgId(), PACK_SEND_COUNT);
    }

    public static void sceneExec(String sceneId, long msgId, int sendCount) {
        send(UdpManager.CMD_SCENE_EXEC, msgId, sendCount, "sceneId", sceneId);
    }
}
