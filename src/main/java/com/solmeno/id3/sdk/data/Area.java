/*
 * Models one node of a location tree, where each Area can hold child areas and a device list, and
 * turns that node into a Home, Zone or Room object. Identity is the area code alone: equals and
 * hashCode both use it, so hash sets and maps treat Areas with the same code as one key. The
 * update method refreshes a node in place and shares the newer node's lists rather than copying
 * them.
 */
package com.solmeno.id3.sdk.data;

import java.io.Serializable;
import java.util.ArrayList;

public class Area implements Serializable {
    
    private static final long serialVersionUID = 8458236783636454133L;
    
    private String areaCode;
    
    private int areaLevel;
    
    private String areaLogo;
    
    private String areaName;
    
    /**
     * Sub-areas nested under this one; toHome, toZone and toRoom leave it out, so the object they
     * return carries no tree.
     */
    private ArrayList<Area> childAreas;
    
    private ArrayList<Device> devices;
    
    private int isDefault;
    
    private int isShared;
    
    private double lat;
    
    private double lng;
    
    // 分享人
    private String sharedBy;
    
    public Area() {
        
    }
    
    /**
     * Returns true only when both codes match and this code is non-null. Two Areas with null codes
     * differ unless they are the same instance. Names, devices and coordinates are ignored, so an
     * Area coded "A1" equals any other Area coded "A1".
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Area)) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        Area area = (Area) obj;
        if (areaCode != null && areaCode.equals(area.getAreaCode())) {
            return true;
        }
        return false;
    }
    
    /**
     * Builds a Home from this node's fields and drops areaLevel and childAreas. The Home receives
     * the same devices list reference, so a device added through either object shows in both.
     */
    public Home toHome() {
        Home home = new Home();
        home.setCode(areaCode);
        home.setName(areaName);
        home.setLogo(areaLogo);
        home.setDevices(devices);
        home.setIsShared(isShared);
        home.setSharedBy(sharedBy);
        home.setIsDefault(isDefault);
        home.setLat(lat);
        home.setLng(lng);
        return home;
    }
    
    /**
     * Builds a Room whose parent zone is set from zoneCode; isDefault, lat and lng are not carried
     * over.
     */
    public Room toRoom(String zoneCode) {
        Room room = new Room();
        room.setCode(areaCode);
        room.setName(areaName);
        room.setLogo(areaLogo);
        room.setDevices(devices);
        room.setIsShared(isShared);
        room.setSharedBy(sharedBy);
        room.setZoneCode(zoneCode);
        return room;
    }
    
    /**
     * Builds a Zone tied to homeCode. Unlike toRoom it keeps isDefault, but lat and lng are still
     * not carried over.
     */
    public Zone toZone(String homeCode) {
        Zone zone = new Zone();
        zone.setCode(areaCode);
        zone.setName(areaName);
        zone.setLogo(areaLogo);
        zone.setDevices(devices);
        zone.setIsShared(isShared);
        zone.setSharedBy(sharedBy);
        zone.setHomeCode(homeCode);
        zone.setIsDefault(isDefault);
        return zone;
    }
    
    /**
     * Overwrites every field with newArea's values, nulls included; childAreas and devices become
     * the very lists that newArea holds.
     */
    public void update(Area newArea) {
        areaCode = newArea.getAreaCode();
        areaLogo = newArea.getAreaLogo();
        areaLevel = newArea.getAreaLevel();
        areaName = newArea.getAreaName();
        childAreas = newArea.getChildAreas();
        isShared = newArea.getIsShared();
        sharedBy = newArea.getSharedBy();
        devices = newArea.getDevices();
        isDefault = newArea.getIsDefault();
        lat = newArea.getLat();
        lng = newArea.getLng();
    }
    
    public String getAreaCode() {
        return areaCode;
    }
    
    public int getAreaLevel() {
        return areaLevel;
    }
    
    public String getAreaLogo() {
        return areaLogo;
    }
    
    public String getAreaName() {
        return areaName;
    }
    
    public ArrayList<Area> getChildAreas() {
        return childAreas;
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
    
    public String getSharedBy() {
        return sharedBy;
    }
    
    /**
     * Hashes only areaCode, to match equals. A null areaCode hashes as 0.
     */
    @Override
    public int hashCode() {
        // For example, areaCode "A1" gives "A1".hashCode() + 37, and a null code gives 0 + 37 =
        // 37.
        return (areaCode == null ? 0 : areaCode.hashCode()) + 37;
    }
    
    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }
    
    public void setAreaLevel(int areaLevel) {
        this.areaLevel = areaLevel;
    }
    
    public void setAreaLogo(String areaLogo) {
        this.areaLogo = areaLogo;
    }
    
    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }
    
    public void setChildAreas(ArrayList<Area> childAreas) {
        this.childAreas = childAreas;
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
    
    public void setSharedBy(String sharedBy) {
        this.sharedBy = sharedBy;
    }
}
