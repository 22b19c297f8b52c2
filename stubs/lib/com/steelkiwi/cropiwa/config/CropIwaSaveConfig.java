// Part of the CropIwa stand-in: where and how a crop is saved.
package com.steelkiwi.cropiwa.config;

import android.graphics.Bitmap;
import android.net.Uri;

public class CropIwaSaveConfig {
    final Uri dst;
    Bitmap.CompressFormat format = Bitmap.CompressFormat.PNG;
    int width;
    int height;
    int quality = 90;

    CropIwaSaveConfig(Uri dst) {
        this.dst = dst;
    }

    public Uri getDstUri() {
        return dst;
    }

    public Bitmap.CompressFormat getCompressFormat() {
        return format;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getQuality() {
        return quality;
    }

    public static class Builder {
        private final CropIwaSaveConfig config;

        public Builder(Uri dst) {
            config = new CropIwaSaveConfig(dst);
        }

        public Builder setCompressFormat(Bitmap.CompressFormat format) {
            config.format = format;
            return this;
        }

        public Builder setSize(int width, int height) {
            config.width = width;
            config.height = height;
            return this;
        }

        public Builder setQuality(int quality) {
            config.quality = quality;
            return this;
        }

        public CropIwaSaveConfig build() {
            return config;
        }
    }
}
