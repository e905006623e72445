package com.ads.core.internal;

/**
 * An image asset of native markup: type 1 icon, 3 main image.
 */
public final class ImageAsset {
    public final int type;
    public final String url;

    public ImageAsset(int type, String url) {
        this.type = type;
        this.url = url;
    }
}
