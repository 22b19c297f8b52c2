// Part of the CropIwa stand-in (CropIwa is not served by any registry).
package com.steelkiwi.cropiwa;

public class AspectRatio {
    private final int width;
    private final int height;

    public AspectRatio(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public float getRatio() {
        return width / (float) height;
    }
}
