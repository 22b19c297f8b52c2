/*
 * StaffInfo is a serializable staff profile with a number, name, email, logo and registration
 * time. update overwrites all five fields from another instance, and clone gives a field-by-field
 * copy.
 */
package com.solmeno.id3.sdk.data;

import java.io.Serializable;

public class StaffInfo implements Serializable, Cloneable {

	private static final long serialVersionUID = 8058834775662752465L;
	private String email;
	private String logo;
	private String name;
	private String registTime;
	private String staffNo;
	
	public void update(StaffInfo other) {
		this.staffNo = other.getStaffNo();
		this.logo = other.getLogo();
		this.email = other.getEmail();
		this.registTime = other.getRegistTime();
		this.name = other.getName();
	}
	
	@Override
	public StaffInfo clone() {
		try {
			// Object.clone copies each field; all of them are Strings, which cannot change, so the
			// copy shares nothing mutable with the original.
			return (StaffInfo) super.clone();
		} catch (CloneNotSupportedException e) {
			// The class implements Cloneable, so this exception cannot be thrown here.
			throw new AssertionError();
		}
	}
	
	public String getEmail() {
		return email;
	}
	
	public String getLogo() {
		return logo;
	}
	
	public String getName() {
		return name;
	}
	
	public String getRegistTime() {
		return registTime;
	}

	public String getStaffNo() {
		return staffNo;
	}
	
	public void setEmail(String email) {
		this.email = email;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public void setName(String name) {
		this.name = name;
	}
	
	public void setRegistTime(String registTime) {
		this.registTime = registTime;
	}

	public void setStaffNo(String staffNo) {
		this.staffNo = staffNo;
	}
}
