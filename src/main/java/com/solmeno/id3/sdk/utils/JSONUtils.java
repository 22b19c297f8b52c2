package com.solmeno.id3.sdk.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;

import java.lang.reflect.Type;

/**
 * Gson in one place. Numbers in Object and Map slots come back as Integer when they are whole
 * (Scene, Timer, Device and the UI cast them so), as Long past the int range, else as Double.
 */
public class JSONUtils {

    private static final Gson GSON = new GsonBuilder()
            .setObjectToNumberStrategy(reader -> {
                Number number = ToNumberPolicy.LONG_OR_DOUBLE.readNumber(reader);
                if (number instanceof Long && number.longValue() == number.intValue()) {
                    return number.intValue();
                }
                return number;
            })
            .create();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> cls) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return GSON.fromJson(json, cls);
    }

    public static <T> T fromJson(String json, Type type) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return GSON.fromJson(json, type);
    }
}
