package com.solmeno.id3.sdk;

import android.bluetooth.le.ScanResult;

import com.solmeno.id3.sdk.data.Cmd;
import com.solmeno.id3.sdk.data.Device;
import com.solmeno.id3.sdk.data.mqttmsg.MqMsgMessage;
import com.solmeno.id3.sdk.service.ApiException;

import java.util.ArrayList;

/**
 * What the SDK reports to the screen in front. Only one listener is kept (ID3Sdk.setSDKListener);
 * every callback runs on the main thread. A String mac is followed by the device type.
 */
public interface SDKListener {
    /** The server rejected the access token. */
    void didNeedReLogin();

    /** New device data, already merged into the cached device. */
    void didDeviceDataReceive(String mac, String deviceType, ArrayList<Cmd.DataCmd<Object>> cmds);

    /** The device acknowledged a command. */
    void didDeviceStatusReceive(String mac, String deviceType, ArrayList<Cmd.DataCmd<Object>> cmds);

    void didDeviceBind(String mac, String deviceType, ArrayList<Device> devices);

    void didDeviceUpdate(String mac, String deviceType);

    void didDeviceUpdateMsgReceive(String mac, String deviceType, String extra1, String extra2);

    void didDevicePair(boolean isSuccess, ApiException e, String hostMac, String hostType, Device child);

    void didDeviceWifiSetResult(boolean isSuccess, ApiException e, String mac, String deviceType);

    void didDeviceOnline(String mac, String deviceType);

    void didDeviceOffline(String mac, String deviceType);

    void didBluetoothDeviceDataReceive(ScanResult scanResult);

    void didChildDeviceDelete(boolean isSuccess, ApiException e, String mac, String deviceType);

    void didDeviceVersionUpdate(boolean isSuccess, ApiException e, String mac, String deviceType);

    void didDeviceVersionUpdateProgress(ApiException e, String mac, String deviceType, int progress);

    void didDeviceApConfigResult(boolean isSuccess, ApiException e, String mac, String deviceType);

    void didBleConnectionStateChanged(boolean isConnected);

    void msgReceive(MqMsgMessage mqMsgMessage);

    void didMqConnectionStateChanged(boolean isConnected);
}
