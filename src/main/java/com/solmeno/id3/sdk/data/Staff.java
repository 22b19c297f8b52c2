/*
 * Staff is a serializable holder for a staff member's number, name and email. It defines no
 * equality of its own, so instances compare by identity.
 */
package com.solmeno.id3.sdk.data;

import java.io.Serializable;

public class Staff implements Serializable, Cloneable {

	private static final long serialVersionUID = 4895208432290279358L;
	private String staffEmail;
	private String staffName;
	private String staffNo;
	
	/**
	 * Overwrites all three fields with the other instance's values, nulls included.
	 */
	public void update(Staff other) {
		this.staffNo = other.getStaffNo();
		this.staffEmail = other.getStaffEmail();
		this.staffName = other.getStaffName();
	}
	
	public String getStaffEmail() {
		return staffEmail;
	}

	public String getStaffName() {
		return staffName;
	}

	public String getStaffNo() {
		return staffNo;
	}

	public void setStaffEmail(String staffEmail) {
		this.staffEmail = staffEmail;
	}

	public void setStaffName(String staffName) {
		this.staffName = staffName;
	}

	public void setStaffNo(String staffNo) {
		this.staffNo = staffNo;
	}
}
