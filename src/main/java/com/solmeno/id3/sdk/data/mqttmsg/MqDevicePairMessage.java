/*
 * Carries the outcome of a device commissioning: a result number, a MAC and device type, an
 * optional device list, and JSON text in deviceMsg. getChildDevice and getErrorCode parse
 * deviceMsg again on every call. They fall back to null or 0 when it is empty or not valid JSON,
 * printing the parse error instead of throwing.
 */
package com.solmeno.id3.sdk.data.mqttmsg;

import android.text.TextUtils;

import com.solmeno.id3.sdk.data.Device;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class MqDevicePairMessage implements Serializable {
    private static final long serialVersionUID = 4852229123396841130L;
    private int commissionResult;
    private String deviceMsg;
    private String deviceType;
    private String mac;
    private ArrayList<Device> devices;

    public Device getChildDevice(){
        if (!TextUtils.isEmpty(deviceMsg)){
            try {
                Device childDevice=new Device();
                JSONObject deviceJson=new JSONObject(deviceMsg);
                childDevice.setMac(deviceJson.optString("slaveMac"));
                // Unlike the action acknowledgement message, the sub-device type is read from
                // slaveDeviceType here. Reading deviceType instead would leave the child's type
                // empty for this message.
                childDevice.setDeviceType(deviceJson.optString("slaveDeviceType"));
                return childDevice;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public int getErrorCode() {
        if (!TextUtils.isEmpty(deviceMsg)) {
            try {
                JSONObject deviceJson = new JSONObject(deviceMsg);
                // An absent or non-numeric errCode also gives 0, matching the fallback for an
                // empty or unparsable deviceMsg.
                return deviceJson.optInt("errCode");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    public int getCommissionResult() {
        return commissionResult;
    }

    public String getDeviceMsg() {
        return deviceMsg;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public ArrayList<Device> getDevices() {
        return devices;
    }

    public String getMac() {
        return mac;
    }

    public void setCommissionResult(int commissionResult) {
        this.commissionResult = commissionResult;
    }

    public void setDeviceMsg(String deviceMsg) {
        this.deviceMsg = deviceMsg;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setDevices(ArrayList<Device> devices) {
        this.devices = devices;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }
}
