package com.solmeno.id3.sdk.utils;

import org.json.JSONException;
import org.json.JSONObject;

public class Utils {

    /** The JSON without its mqMsg member (the MQ credentials), for the log. */
    public static String removeMqMsg(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        object.remove("mqMsg");
        return object.toString();
    }
}
