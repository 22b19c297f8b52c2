package com.solmeno.id3.sdk.data;

import java.io.Serializable;

/** The newest version of the app (type 1) or of a device's firmware (type 5). */
public class AppVersion implements Serializable {

    private static final long serialVersionUID = 1L;

    private String lastVersion;

    private String description;

    private String url;

    /** What doRequestDeviceVersionUpdate sends to ask the device for this version. */
    private String versionCode;

    private String productLineCode;

    public String getLastVersion() {
        return lastVersion;
    }

    public String getDescription() {
        return description;
    }

    public String getUrl() {
        return url;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public String getProductLineCode() {
        return productLineCode;
    }
}
