/*
 * Holds one linked-account record: an access token, a refresh token, an expiry value and three
 * status strings, each read and written through plain getters and setters. The update method
 * overwrites an existing instance in place from a newer one, so code holding the old reference
 * sees the new values.
 */
package com.solmeno.id3.sdk.data;

import java.io.Serializable;

public class Amazon implements Serializable, Cloneable {
    
    private static final long serialVersionUID = 3531684373708130100L;
    
    private String amazonAccessToken;
    private String amazonRefreshToken;
    private String enableStatus;
    /**
     * Stored exactly as given, with no unit conversion here, and defaults to 0 when never set.
     */
    private int expireIn;
    private String linkStatus;
    private String linkType;
    
    public Amazon() {
        
    }
    
    /**
     * Copies all six fields from newAmazon, nulls included, so a field that is absent in the newer
     * record is cleared here; newAmazon must not be null.
     */
    public void update(Amazon newAmazon) {
        amazonAccessToken = newAmazon.getAmazonAccessToken();
        amazonRefreshToken = newAmazon.getAmazonRefreshToken();
        expireIn = newAmazon.getExpireIn();
        linkStatus = newAmazon.getLinkStatus();
        enableStatus = newAmazon.getEnableStatus();
        linkType = newAmazon.getLinkType();;
    }
    
    public String getAmazonAccessToken() {
        return amazonAccessToken;
    }
    
    public String getAmazonRefreshToken() {
        return amazonRefreshToken;
    }
    
    public String getEnableStatus() {
        return enableStatus;
    }
    
    public int getExpireIn() {
        return expireIn;
    }
    
    public String getLinkStatus() {
        return linkStatus;
    }
    
    public String getLinkType() {
        return linkType;
    }
    
    public void setAmazonAccessToken(String amazonAccessToken) {
        this.amazonAccessToken = amazonAccessToken;
    }
    
    public void setAmazonRefreshToken(String amazonRefreshToken) {
        this.amazonRefreshToken = amazonRefreshToken;
    }
    
    public void setEnableStatus(String enableStatus) {
        this.enableStatus = enableStatus;
    }
    
    public void setExpireIn(int expireIn) {
        this.expireIn = expireIn;
    }
    
    public void setLinkStatus(String linkStatus) {
        this.linkStatus = linkStatus;
    }
    
    public void setLinkType(String linkType) {
        this.linkType = linkType;
    }
}
