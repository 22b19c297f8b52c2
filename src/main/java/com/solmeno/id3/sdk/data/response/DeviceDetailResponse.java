/*
 * Server response with the full details of one device, turned into a Device by toDevice. toDevice
 * copies each of the eighteen fields through this class's own getters, so overriding a getter in a
 * subclass changes what the Device receives. The online state, battery, status and shared flag are
 * plain ints. The LAN flag is kept as a string. All of them are passed on without conversion.
 */
package com.solmeno.id3.sdk.data.response;

import com.solmeno.id3.sdk.data.Device;

public class DeviceDetailResponse extends BaseResponse {

    private static final long serialVersionUID = 7987603225964528795L;
    private String mac;
    private String deviceType;
    private String deviceAlias;
    private String serialNo;
    /**
     * Kept apart from fwVersion. toDevice copies each one into its own Device field, so neither
     * stands in for the other.
     */
    private String version;
    private String deviceSignCode;
    /**
     * Defaults to 0 when the response omits it, so after toDevice a missing value looks the same
     * as a reported 0.
     */
    private int battery;
    private String modelCode;
    private int status;
    // 设备在线/离线
    private int deviceOnline;
    /**
     * Raw text handed to the Device unparsed; this class never reads inside it.
     */
    private String deviceData;
    private String deviceLogo;
    // 设备是否是被分享的
    private int isShared;
    private String sharedBy;
    // 固件版本
    private String fwVersion;
    private String mainType;
    // 是否在局域网
    private String intranet;
    private String ssid;

    /**
     * Builds a new Device on every call. Strings absent from the response arrive as null, and
     * absent ints arrive as 0; for example, a response with only mac set gives a Device with that
     * MAC, battery 0 and a null alias.
     */
    public Device toDevice() {
        Device device = new Device();
        device.setMac(getMac());
        device.setDeviceAlias(getDeviceAlias());
        device.setDeviceType(getDeviceType());
        device.setVersion(getVersion());
        device.setBattery(getBattery());
        device.setModelCode(getModelCode());
        device.setDeviceSignCode(getDeviceSignCode());
        device.setSerialNo(getSerialNo());
        device.setStatus(getStatus());
        device.setDeviceOnline(getDeviceOnline());
        device.setDeviceData(getDeviceData());
        device.setDeviceLogo(getDeviceLogo());
        device.setIsShared(getIsShared());
        device.setSharedBy(getSharedBy());
        device.setFwVersion(getFwVersion());
        device.setMainType(getMainType());
        device.setIntranet(getIntranet());
        device.setSsid(getSsid());
        return device;
    }

    public int getBattery() {
        return battery;
    }

    public String getDeviceAlias() {
        return deviceAlias;
    }

    public String getDeviceData() {
        return deviceData;
    }

    public String getDeviceLogo() {
        return deviceLogo;
    }

    public int getDeviceOnline() {
        return deviceOnline;
    }

    public String getDeviceSignCode() {
        return deviceSignCode;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getFwVersion() {
        return fwVersion;
    }

    public String getIntranet() {
        return intranet;
    }

    public int getIsShared() {
        return isShared;
    }

    public String getMac() {
        return mac;
    }

    public String getMainType() {
        return mainType;
    }

    public String getModelCode() {
        return modelCode;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public String getSharedBy() {
        return sharedBy;
    }

    public String getSsid() {
        return ssid;
    }

    public int getStatus() {
        return status;
    }

    public String getVersion() {
        return version;
    }

    public void setBattery(int battery) {
        this.battery = battery;
    }

    public void setDeviceAlias(String deviceAlias) {
        this.deviceAlias = deviceAlias;
    }

    public void setDeviceData(String deviceData) {
        this.deviceData = deviceData;
    }

    public void setDeviceLogo(String deviceLogo) {
        this.deviceLogo = deviceLogo;
    }

    public void setDeviceOnline(int deviceOnline) {
        this.deviceOnline = deviceOnline;
    }

    public void setDeviceSignCode(String deviceSignCode) {
        this.deviceSignCode = deviceSignCode;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setFwVersion(String fwVersion) {
        this.fwVersion = fwVersion;
    }

    public void setIntranet(String intranet) {
        this.intranet = intranet;
    }

    public void setIsShared(int isShared) {
        this.isShared = isShared;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setMainType(String mainType) {
        this.mainType = mainType;
    }

    public void setModelCode(String modelCode) {
        this.modelCode = modelCode;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public void setSharedBy(String sharedBy) {
        this.sharedBy = sharedBy;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
