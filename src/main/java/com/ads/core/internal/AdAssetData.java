package com.ads.core.internal;

/**
 * A data asset of native markup: 1 body, 2 advertiser, 3 call to action, 4 star rating, 5 price.
 */
public final class AdAssetData {
    public final int type;
    public final String value;

    public AdAssetData(int type, String value) {
        this.type = type;
        this.value = value;
    }

    public int getType() {
        return type;
    }
}
