/*
 * Holds one push status string for each of four channels, set through setters. The class has no
 * getters, and a channel whose setter is never called stays null.
 */
package com.solmeno.id3.sdk.data;

import java.io.Serializable;

/** The user's push settings, one status string a channel. */
public class PushConfig implements Serializable {

    private static final long serialVersionUID = 1L;

    private String appPushStatus;

    private String emailPushStatus;

    private String smsPushStatus;

    private String weixinPushStatus;

    public void setAppPushStatus(String appPushStatus) {
        this.appPushStatus = appPushStatus;
    }

    public void setEmailPushStatus(String emailPushStatus) {
        this.emailPushStatus = emailPushStatus;
    }

    public void setSmsPushStatus(String smsPushStatus) {
        this.smsPushStatus = smsPushStatus;
    }

    public void setWeixinPushStatus(String weixinPushStatus) {
        this.weixinPushStatus = weixinPushStatus;
    }
}
