/*
 * Represents one device and, through childs, its sub-devices, carrying identity, status flags,
 * sort orders and a raw JSON status string. Readings such as battery percent, key count and
 * positions are not kept in fields; each getter parses them from that JSON on every call through
 * getCmd, which wraps a matched entry in a DataCmd. Identity is the MAC address alone, used by
 * equals and hashCode. update refreshes server-side fields in place, while updateExtra copies only
 * the two sort orders, so a refresh and a reorder can be applied separately.
 */
package com.solmeno.id3.sdk.data;

import com.solmeno.id3.sdk.data.Cmd.CommonCmd;
import com.solmeno.id3.sdk.data.Cmd.DataCmd;
import com.solmeno.id3.sdk.utils.JSONUtils;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Map.Entry;

public class Device implements Serializable, Cloneable {
    
    /**
     * Compared with deviceOnline by isOnline; any stored value other than ONLINE counts as not
     * online.
     */
    public static final int OFFLINE = 0;
    
    public static final int ONLINE = 1;
    
    private static final long serialVersionUID = 5645395886768490332L;
    
    /**
     * These are the three mainType codes checked by isHost, isSubSet and isSingleItem; a mainType
     * that matches none of them, or is null, makes all three checks return false.
     */
    public static final String HOST = "0";
    
    public static final String SUBSET = "1";
    
    public static final String SINGLE_ITEM = "2";
    
    private int battery;
    
    /**
     * Gson writes this as "deviceAlias" and also accepts "slaveAlias" when reading, so both
     * payload shapes fill the same field; deviceType and mac below follow the same pattern.
     */
    @SerializedName(value = "deviceAlias", alternate = { "slaveAlias" })
    private String deviceAlias;
    
    private ArrayList<Device> childs;
    
    /**
     * JSON object text whose top-level keys are command names such as "batteryPercent". getCmd
     * parses it again on each read, so a new value set here shows up in the next getter call.
     */
    private String deviceData;
    
    private int deviceOnline;
    
    private String deviceLogo;
    
    private String deviceSignCode;
    
    @SerializedName(value = "deviceType", alternate = { "slaveType" })
    private String deviceType;
    
    private String fwVersion;
    
    private String intranet;
    
    private int isShared;
    
    private String mainType;
    
    @SerializedName(value = "mac", alternate = { "slaveMac" })
    private String mac = "";
    
    private String modelCode;
    
    private int order;
    
    private int orderInRoom;
    
    private String serialNo;
    
    private int status;
    
    private String version;
    
    // 分享人
    private String sharedBy;
    
    private String ssid;
    
    private int batteryPercent;
    
    private int numberOfKeys;
    
    /**
     * Created lazily by getKeylist, so reads through that getter never see null.
     */
    private Key keylist;
    
    public Device() {
        
    }
    
    /**
     * Returns true when the MACs match and this MAC is non-null; alias, status and every other
     * field are ignored.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Device)) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        Device device = (Device) obj;
        if (mac != null && mac.equals(device.getMac())) {
            return true;
        }
        return false;
    }
    
    /**
     * Returns -1 when deviceData has no "batteryPercent" key. Otherwise the value is cast to
     * Number and truncated by intValue, so 85.0 gives 85. The position and key-count getters below
     * work the same way.
     */
    public int getBatteryPercent() {
        DataCmd<?> dataCmd = getCmd(CommonCmd.BATTERY_PERCENT.getCmdName());
        return dataCmd == null ? -1 : ((Number) dataCmd.getData()).intValue();
    }
    
    /**
     * Parses deviceData into an ordered map and returns a DataCmd for the first key equal to
     * cmdName. Returns null when parsing yields null or no key matches, and cmdName must be
     * non-null. For {"batteryPercent":85,"numberOfKeys":3}, asking for "numberOfKeys" yields a
     * DataCmd named "numberOfKeys" holding the parsed 3.
     */
    public DataCmd<?> getCmd(String cmdName) {
        Map<String, Object> map = (Map<String, Object>) JSONUtils.fromJson(deviceData, new TypeToken<LinkedHashMap<String, Object>>() {
        }.getType());
        if (map != null) {
            for (Entry<String, Object> entry : map.entrySet()) {
                String key = entry.getKey();
                if (cmdName.equals(key)) {
                    return Cmd.Factory.createCmd(entry.getKey(), entry.getValue());
                }
            }
        }
        return null;
    }
    
    public int getCurrentPosition() {
        DataCmd<?> dataCmd = getCmd(CommonCmd.CURRENT_POSITION.getCmdName());
        return dataCmd == null ? -1 : ((Number) dataCmd.getData()).intValue();
    }
    
    /**
     * Creates and keeps an empty Key on first read, so this never returns null.
     */
    public Key getKeylist() {
        if (keylist == null) {
            keylist = new Key();
        }
        return keylist;
    }
    
    public int getNumberOfKeys() {
        DataCmd<?> dataCmd = getCmd(CommonCmd.NUMBERS_OF_KEYS.getCmdName());
        return dataCmd == null ? -1 : ((Number) dataCmd.getData()).intValue();
    }
    
    public int getTargetPosition() {
        DataCmd<?> dataCmd = getCmd(CommonCmd.TARGET_POSITION.getCmdName());
        return dataCmd == null ? -1 : ((Number) dataCmd.getData()).intValue();
    }
    
    /**
     * Copies server-side fields from newDevice and leaves order and orderInRoom untouched. childs
     * and keylist become newDevice's own objects, and reading its keylist through getKeylist gives
     * newDevice an empty Key if it had none.
     */
    public void update(Device newDevice) {
        mac = newDevice.getMac();
        deviceAlias = newDevice.getDeviceAlias();
        deviceType = newDevice.getDeviceType();
        deviceLogo = newDevice.getDeviceLogo();
        version = newDevice.getVersion();
        battery = newDevice.getBattery();
        modelCode = newDevice.getModelCode();
        deviceSignCode = newDevice.getDeviceSignCode();
        serialNo = newDevice.getSerialNo();
        status = newDevice.getStatus();
        deviceOnline = newDevice.getDeviceOnline();
        deviceData = newDevice.getDeviceData();
        isShared = newDevice.getIsShared();
        sharedBy = newDevice.getSharedBy();
        mainType = newDevice.getMainType();
        fwVersion = newDevice.getFwVersion();
        childs = newDevice.getChilds();
        intranet = newDevice.getIntranet();
        ssid = newDevice.getSsid();
        keylist = newDevice.getKeylist();
    }
    
    /**
     * Carries over only the two sort positions, read straight from the other device's fields.
     */
    public void updateExtra(Device device) {
        this.order = device.order;
        this.orderInRoom = device.orderInRoom;
    }
    
    public int getBattery() {
        return battery;
    }
    
    public ArrayList<Device> getChilds() {
        return childs;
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
    
    public int getOrder() {
        return order;
    }
    
    public int getOrderInRoom() {
        return orderInRoom;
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
    
    /**
     * Returns false for both a null and an empty child list.
     */
    public boolean hasChildDevice() {
        return childs != null && !childs.isEmpty();
    }
    
    @Override
    public int hashCode() {
        // With the default empty MAC this gives "".hashCode() + 37 = 37.
        return mac.hashCode() + 37;
    }
    
    /**
     * Only a status of exactly 1 counts as active; 0, 2 or any other value returns false.
     */
    public boolean isActive() {
        return status == 1;
    }
    
    public boolean isHost() {
        return HOST.equals(mainType);
    }
    
    public boolean isOnline() {
        return deviceOnline == ONLINE;
    }
    
    public boolean isShared() {
        return isShared == 1;
    }
    
    public boolean isSingleItem() {
        return SINGLE_ITEM.equals(mainType);
    }
    
    public boolean isSubSet() {
        return SUBSET.equals(mainType);
    }
    
    public void setBattery(int battery) {
        this.battery = battery;
    }
    
    public void setBatteryPercent(int batteryPercent) {
        this.batteryPercent = batteryPercent;
    }
    
    public void setChilds(ArrayList<Device> childs) {
        this.childs = childs;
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
    
    public void setKeylist(Key keylist) {
        this.keylist = keylist;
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
    
    public void setNumberOfKeys(int numberOfKeys) {
        this.numberOfKeys = numberOfKeys;
    }
    
    public void setOrder(int order) {
        this.order = order;
    }
    
    public void setOrderInRoom(int orderInRoom) {
        this.orderInRoom = orderInRoom;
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
