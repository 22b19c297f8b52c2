/*
 * Holds one home's display and sharing data plus a local isCurrent flag. Identity is the code
 * alone in equals and hashCode. update refreshes the server-sourced fields in place and keeps
 * isCurrent, while updateExtra copies only that flag, so the two calls can run in either order.
 */
package com.solmeno.id3.sdk.data;

import java.io.Serializable;
import java.util.ArrayList;

public class Home implements Serializable {
    
    private static final long serialVersionUID = 8458236783636454133L;
    
    /**
     * Starts as an empty string, so two Homes that were never given a code compare equal and both
     * hash to "".hashCode() + 37 = 37.
     */
    private String code = "";
    
    private String logo;
    
    private String name;
    
    private ArrayList<Device> devices;
    
    private int isShared;
    
    private int isDefault;
    
    // 分享人
    private String sharedBy;
    
    private double lat;
    
    private double lng;
    
    /**
     * update leaves this alone; only setCurrent and updateExtra change it.
     */
    private boolean isCurrent;
    
    public Home() {
        
    }
    
    /**
     * Returns true when the codes match and this code is non-null; name, devices and coordinates
     * are ignored.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Home)) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        Home home = (Home) obj;
        if (code != null && code.equals(home.getCode())) {
            return true;
        }
        return false;
    }
    
    /**
     * Copies every field except isCurrent, nulls included, and devices becomes newHome's own list.
     * sharedBy and isDefault are read straight from newHome's fields.
     */
    public void update(Home newHome) {
        code = newHome.getCode();
        logo = newHome.getLogo();
        name = newHome.getName();
        devices = newHome.getDevices();
        isShared = newHome.getIsShared();
        sharedBy = newHome.sharedBy;
        isDefault = newHome.isDefault;
        lat = newHome.getLat();
        lng = newHome.getLng();
    }
    
    public void updateExtra(Home newHome) {
        this.isCurrent = newHome.isCurrent();
    }
    
    public String getCode() {
        return code;
    }
    
    public ArrayList<Device> getDevices() {
        return devices;
    }
    
    public int getIsDefault() {
        return isDefault;
    }
    
    public int getIsShared() {
        return isShared;
    }
    
    public double getLat() {
        return lat;
    }
    
    public double getLng() {
        return lng;
    }
    
    public String getLogo() {
        return logo;
    }
    
    public String getName() {
        return name;
    }
    
    public String getSharedBy() {
        return sharedBy;
    }
    
    @Override
    public int hashCode() {
        return code.hashCode() + 37;
    }
    
    public boolean isCurrent() {
        return isCurrent;
    }
    
    /**
     * Only a stored value of 1 counts as true; isShared below follows the same rule.
     */
    public boolean isDefault() {
        return isDefault == 1;
    }
    
    public boolean isShared() {
        return isShared == 1;
    }
    
    public void setCode(String code) {
        this.code = code;
    }
    
    public void setCurrent(boolean isCurrent) {
        this.isCurrent = isCurrent;
    }
    
    public void setDevices(ArrayList<Device> devices) {
        this.devices = devices;
    }
    
    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }
    
    public void setIsShared(int isShared) {
        this.isShared = isShared;
    }
    
    public void setLat(double lat) {
        this.lat = lat;
    }
    
    public void setLng(double lng) {
        this.lng = lng;
    }
    
    public void setLogo(String logo) {
        this.logo = logo;
    }
    
    public void setName(String name) {
        this.name = name;
    }
    
    public void setSharedBy(String sharedBy) {
        this.sharedBy = sharedBy;
    }
}
