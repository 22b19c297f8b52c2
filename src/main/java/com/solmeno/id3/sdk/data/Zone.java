/*
 * Zone is a serializable area record identified by its code and tied to a home through homeCode.
 * equals and hashCode read only code, so zones with the same code match in collections. update
 * copies the descriptive fields including isDefault, updateExtra carries over only order, and
 * homeCode is copied by neither.
 */
package com.solmeno.id3.sdk.data;

import java.io.Serializable;
import java.util.ArrayList;

public class Zone implements Serializable {

	private static final long serialVersionUID = 8458236783636454133L;

	//区域编码，即区域唯一标识码
	private String code = "";
	private String logo;
	private String name;
	
	private int isDefault;
	private ArrayList<Device> devices;
	//分享模式下，是否被分享，1：是， 0：否
	private int isShared;
	private String sharedBy;
	private int order;
	//区域所属房屋编码
	private String homeCode;

	@Override
	public boolean equals(Object o) {
		if(!(o instanceof Zone)) return false;
		
		if(this == o) return true;
		
		Zone other = (Zone)o;
		// A null code never matches another zone, though the identity check above still makes a
		// zone equal to itself.
		if(code == null || !code.equals(other.getCode())) return false;
		
		return true;
	}
	
	public void update(Zone other) {
		this.code = other.getCode();
		this.logo = other.getLogo();
		this.name = other.getName();
		// The device list is assigned by reference, so it is shared with the other zone.
		this.devices = other.getDevices();
		this.isShared = other.getIsShared();
		this.sharedBy = other.sharedBy;
		this.isDefault = other.isDefault;
	}

	public String getCode() {
		return code;
	}
	
	public ArrayList<Device> getDevices() {
		return devices;
	}

	public String getHomeCode() {
		return homeCode;
	}
	
	public int getIsDefault() {
		return isDefault;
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

	@Override
	public int hashCode() {
		int hash = 37;

		// Reads code without a null check, so code must stay non-null; it starts as an empty
		// string.
		hash += code.hashCode();

		return hash;
	}

	public void setCode(String code) {
		this.code = code;
	}
	
	public void setDevices(ArrayList<Device> devices) {
		this.devices = devices;
	}

	public void setHomeCode(String homeCode) {
		this.homeCode = homeCode;
	}
	
	public void setIsDefault(int isDefault) {
		this.isDefault = isDefault;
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

	public void updateExtra(Zone other) {
		this.order = other.order;
	}
}
