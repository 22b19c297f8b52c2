/*
 * Holds the user profile as compressed text and turns it into a User on demand.
 */
package com.solmeno.id3.sdk.data.response;

import com.solmeno.id3.sdk.data.User;
import com.solmeno.id3.sdk.utils.GzipUtils;
import com.solmeno.id3.sdk.utils.JSONUtils;
import com.solmeno.id3.sdk.utils.Utils;
import com.orhanobut.logger.Logger;

import org.json.JSONException;

public class UserInfoResponse extends BaseResponse {

    private static final long serialVersionUID = -4790270483112683777L;
    private String userData;

    /**
     * Each call decompresses and parses userData again. The User is parsed before logging, so a
     * JSONException from removeMqMsg only skips the log output and the parsed user is still
     * returned.
     */
    public User getUser() {
        String decData = GzipUtils.decompress(userData);
        User user = JSONUtils.fromJson(decData, User.class);
        try {
            Logger.json(Utils.removeMqMsg(decData));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return user;
    }

    public String getUserData() {
        return userData;
    }

    public void setUserData(String userData) {
        this.userData = userData;
    }
}
