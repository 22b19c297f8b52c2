/*
 * Carries the acknowledgement of a device action. The plain fields hold the result number, MAC,
 * device type, action type and command text as given. Extra details travel as JSON text in
 * deviceMsg. Three helper getters parse deviceMsg again on every call: one builds a child Device
 * from its sub-device MAC and type, one reads a version string, and one reads an error code. Each
 * helper falls back to null, an empty string or 0 when deviceMsg is null, empty or not valid JSON.
 * It prints the parse error instead of throwing.
 */
package com.solmeno.id3.sdk.data.mqttmsg;

import android.text.TextUtils;

import com.solmeno.id3.sdk.data.Device;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class MqDeviceActionAckMessage implements Serializable {
    private static final long serialVersionUID = 5442189357593412305L;
    private int actionResult;
    private String mac;
    private String deviceType;
    private String actionType;
    private String commandMsg;
    private String deviceMsg;

    /**
     * Returns a new Device with only the MAC and type filled. optString gives an empty string for
     * an absent key, so valid JSON without these keys still yields a Device rather than null.
     */
    public Device getChildDevice() {
        if (!TextUtils.isEmpty(deviceMsg)) {
            try {
                Device childDevice = new Device();
                JSONObject deviceJson = new JSONObject(deviceMsg);
                childDevice.setMac(deviceJson.optString("slaveMac"));
                childDevice.setDeviceType(deviceJson.optString("deviceType"));
                return childDevice;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public String getDeviceVersion() {
        if (!TextUtils.isEmpty(deviceMsg)) {
            try {
                JSONObject deviceJson = new JSONObject(deviceMsg);
                // The key is read as "Version" with a capital V. If it is absent, optString gives
                // an empty string, the same as the fallback below, so callers cannot tell the two
                // cases apart.
                return deviceJson.optString("Version");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    public int getErrorCode() {
        if (!TextUtils.isEmpty(deviceMsg)) {
            try {
                JSONObject deviceJson = new JSONObject(deviceMsg);
                // optInt gives 0 for an absent or non-numeric errCode, so a 0 result looks the
                // same whether the code was missing, the JSON was invalid or deviceMsg was empty.
                return deviceJson.optInt("errCode");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    public int getActionResult() {
        return actionResult;
    }

    public String getActionType() {
        return actionType;
    }

    public String getCommandMsg() {
        return commandMsg;
    }

    public String getDeviceMsg() {
        return deviceMsg;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getMac() {
        return mac;
    }

    public void setActionResult(int actionResult) {
        this.actionResult = actionResult;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public void setCommandMsg(String commandMsg) {
        this.commandMsg = commandMsg;
    }

    public void setDeviceMsg(String deviceMsg) {
        this.deviceMsg = deviceMsg;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }
}
