package com.solmeno.id3.sdk.utils;

import android.app.Application;
import android.content.pm.ApplicationInfo;

import com.solmeno.id3.sdk.ID3Sdk;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicLong;

public class Utils {

    private static final AtomicLong lastMsgId = new AtomicLong();

    /** The JSON without its mqMsg member (the MQ credentials), for the log. */
    public static String removeMqMsg(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        object.remove("mqMsg");
        return object.toString();
    }

    /** Whether the host application is a debug build. */
    public static boolean isDebug() {
        Application application = ID3Sdk.getInstance().application;
        return application != null && (application.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /** The phone's time zone id, e.g. "Europe/Paris". */
    public static String getCurrentTimeZone() {
        return TimeZone.getDefault().getID();
    }

    /** The current time in milliseconds, moved on by one when it would repeat the last id. */
    public static long generateTimeBasedMsgId() {
        return lastMsgId.updateAndGet(last -> Math.max(last + 1, System.currentTimeMillis()));
    }
}
