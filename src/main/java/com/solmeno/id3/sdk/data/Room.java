/*
 * Room is a serializable record of a room whose identity is its code. equals and hashCode read
 * only code, so two instances with the same code match in sets and maps whatever their other
 * fields hold. update copies the listing fields from another instance, updateExtra carries over
 * only order, and zoneCode is copied by neither.
 */
package com.solmeno.id3.sdk.data;

import java.io.Serializable;
import java.util.ArrayList;

public class Room implements Serializable {

	private static final long serialVersionUID = 8458236783636454133L;
	//房间编码，即房间唯一标识码
	private String code = "";
	private String logo;
	private String name;

	private ArrayList<Device> devices;
	//分享模式下，是否被分享，1：是， 0：否
	private int isShared;
	private String sharedBy;
	private int order;
	private String zoneCode;

	@Override
	public boolean equals(Object o) {
		if(!(o instanceof Room)) return false;

		if(this == o) return true;

		Room other = (Room)o;
		// A null code never matches another instance, though the identity check above still makes
		// an instance equal to itself.
		if(code == null || !code.equals(other.getCode())) return false;

		return true;
	}

	public void update(Room other) {
		this.code = other.getCode();
		this.logo = other.getLogo();
		this.name = other.getName();
		// The device list is assigned by reference, so later changes made through either room show
		// in both.
		this.devices = other.getDevices();
		this.isShared = other.getIsShared();
		this.sharedBy = other.sharedBy;
	}
	
	public String getCode() {
		return code;
	}
	
	public ArrayList<Device> getDevices() {
		return devices;
	}
	
	public int getIsShared() {
		return isShared;
	}
	
	public String getLogo() {
		return logo;
	}
	
	public String getName() {
		return name;
	}
	
	public int getOrder() {
		return order;
	}
	
	public String getSharedBy() {
		return sharedBy;
	}
	
	public String getZoneCode() {
		return zoneCode;
	}

	@Override
	public int hashCode() {
		int hash = 37;

		// Reads code without a null check, so code must stay non-null; it starts as an empty
		// string.
		hash += code.hashCode();

		return hash;
	}

	public boolean isShared() {
		// Only the value 1 counts as shared; 0 and any other value give false.
		return isShared == 1;
	}
	
	public void setCode(String code) {
		this.code = code;
	}
	
	public void setDevices(ArrayList<Device> devices) {
		this.devices = devices;
	}
	
	public void setIsShared(int isShared) {
		this.isShared = isShared;
	}
	
	public void setLogo(String logo) {
		this.logo = logo;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public void setOrder(int order) {
		this.order = order;
	}

	public void setSharedBy(String sharedBy) {
		this.sharedBy = sharedBy;
	}

	public void setZoneCode(String zoneCode) {
		this.zoneCode = zoneCode;
	}

	public void updateExtra(Room other) {
		this.order = other.order;
	}
}
