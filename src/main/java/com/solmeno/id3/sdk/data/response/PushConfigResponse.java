/*
 * Response holding four notification channel settings, each kept as a string status. getPushConfig
 * copies them into a new PushConfig on every call, with no conversion or checks.
 */
package com.solmeno.id3.sdk.data.response;

import com.solmeno.id3.sdk.data.PushConfig;

public class PushConfigResponse extends BaseResponse {

    private static final long serialVersionUID = -6097063219466699027L;
    // 微信推送设置
    private String weixinPushStatus;
    // 短信推送设置
    private String smsPushStatus;
    // APP推送设置
    private String appPushStatus;
    // 邮件推送设置
    private String emailPushStatus;

    /**
     * Each channel maps to the PushConfig field of the same name, and the order of the setter
     * calls does not matter. A channel missing from the response is passed on as null.
     */
    public PushConfig getPushConfig(){
        PushConfig pushConfig=new PushConfig();
        pushConfig.setAppPushStatus(appPushStatus);
        pushConfig.setEmailPushStatus(emailPushStatus);
        pushConfig.setSmsPushStatus(smsPushStatus);
        pushConfig.setWeixinPushStatus(weixinPushStatus);
        return pushConfig;
    }

    public String getAppPushStatus() {
        return appPushStatus;
    }

    public String getEmailPushStatus() {
        return emailPushStatus;
    }

    public String getSmsPushStatus() {
        return smsPushStatus;
    }

    public String getWeixinPushStatus() {
        return weixinPushStatus;
    }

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
