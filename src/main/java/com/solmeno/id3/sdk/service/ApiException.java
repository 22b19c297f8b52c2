package com.solmeno.id3.sdk.service;

import java.io.IOException;

/**
 * An error answer of the server (its code and message), or a failure on the way: an IO failure
 * carries the message "Http connection exception", which the UI compares against.
 */
public class ApiException extends Exception {
    public static final String CODE_TOKEN = "401";
    public static final String CODE_NETWORK = "-1";
    public static final String CODE_UNKNOWN = "-2";
    public static final String HTTP_CONNECTION_EXCEPTION = "Http connection exception";

    private final String code;

    public ApiException(String code, String message) {
        super(message);
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    /** The throwable as an ApiException: kept when it is one, an IO failure by its fixed message. */
    public static ApiException error(Throwable throwable) {
        if (throwable instanceof ApiException) {
            return (ApiException) throwable;
        }
        if (throwable instanceof IOException) {
            return new ApiException(CODE_NETWORK, HTTP_CONNECTION_EXCEPTION);
        }
        return new ApiException(CODE_UNKNOWN, String.valueOf(throwable.getMessage()));
    }
}
