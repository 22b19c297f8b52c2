/*
 * Server response that describes one area. toArea turns it into an Area by copying all eleven
 * fields one to one. The shared and default flags stay as ints rather than booleans and are passed
 * on unchanged. Device and child-area lists are handed over as they were received.
 */
package com.solmeno.id3.sdk.data.response;

import com.solmeno.id3.sdk.data.Area;
import com.solmeno.id3.sdk.data.Device;

import java.util.ArrayList;

public class AreaResponse extends BaseResponse {

    private String areaCode;
    private String areaLogo;
    private String areaName;
    private int areaLevel;
    private ArrayList<Device> devices;
    private ArrayList<Area> childAreas;
    private int isShared;
    private String sharedBy;
    private int isDefault;
    /**
     * Latitude and longitude are doubles, so an area sent without coordinates keeps 0.0 for both.
     * toArea passes that on exactly like a real position at 0,0.
     */
    private double lat;
    private double lng;

    /**
     * Builds a new Area on every call. Any field the response lacked reaches the Area as null for
     * strings and lists, or 0 for numbers.
     */
    public Area toArea() {
        Area area = new Area();
        area.setAreaCode(areaCode);
        area.setAreaName(areaName);
        area.setAreaLevel(areaLevel);
        area.setAreaLogo(areaLogo);
        area.setChildAreas(childAreas);
        area.setDevices(devices);
        area.setIsShared(isShared);
        area.setSharedBy(sharedBy);
        area.setIsDefault(isDefault);
        area.setLat(lat);
        area.setLng(lng);
        return area;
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
