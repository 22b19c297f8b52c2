/*
 * User is a serializable account record that holds profile fields and the access and refresh
 * tokens. Two users are equal when their emails match or, when both emails are null, when their
 * user names match. hashCode follows email alone, so it agrees with that rule. updateUserInfo
 * refreshes the profile from a user-info response without touching the tokens, and updateUserToken
 * replaces only the two tokens.
 */
package com.solmeno.id3.sdk.data;

import com.solmeno.id3.sdk.data.response.UserInfoResponse;
import com.solmeno.id3.sdk.data.response.UserTokenResponse;

import java.io.Serializable;

public class User implements Serializable, Cloneable {

	private static final long serialVersionUID = -1119858524700777267L;
	private String accessToken;

	private String appCode;
	private String email;
	private String logo;
	private String nickName;

	private String refreshToken;
	private String sex;
	private String userCode;
	private String userName;
	
	@Override
	public boolean equals(Object object) {
		if(this == object) return true;
		
		if(object == null) return false;
		
		if(getClass() != object.getClass()) return false;
		
		User comp = (User)object;
		
		if(this.email == null) {
			// When both emails are null, this userName must be non-null, since equals is called on
			// it directly.
			if(comp.email == null && userName.equals(comp.userName)) return true;
		} else if(email.equals(comp.email)) {
			return true;
		}
		
		return false;
	}
	
	@Override
	public int hashCode() {
		final int prime = 31;
		
		// Users with a null email all hash to 31, which keeps null-email users that are equal by
		// userName in the same bucket.
		int result = (email == null ? 0 : email.hashCode());
		
		result += prime;
		
		return result;
	}
	
	public void updateUserInfo(UserInfoResponse response) {
		User other = response.getUser();
		// A response without a user leaves this instance unchanged.
		if(other == null) return;
		
		// The tokens are not touched here, so a profile refresh keeps the current access and
		// refresh tokens.
		email = other.email;
		nickName = other.nickName;
		logo = other.logo;
		sex = other.sex;
		userCode = other.userCode;
		appCode = other.appCode;
		userName = other.userName;
	}
	
	public void updateUserToken(UserTokenResponse response) {
		this.accessToken = response.getAccessToken();
		this.refreshToken = response.getRefreshToken();
	}

	public String getAccessToken() {
		return accessToken;
	}

	public String getAppCode() {
		return appCode;
	}

	public String getEmail() {
		return email;
	}

	public String getLogo() {
		return logo;
	}

	public String getNickName() {
		return nickName;
	}

	public String getRefreshToken() {
		return refreshToken;
	}
	
	public String getSex() {
		return sex;
	}

	public String getUserCode() {
		return userCode;
	}
	
	public String getUserName() {
		return userName;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public void setAppCode(String appCode) {
		this.appCode = appCode;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setRefreshToken(String refreshToken) {
		this.refreshToken = refreshToken;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
}
