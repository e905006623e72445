// Stand-in for Google Mobile Ads' AdValue (com.google.android.gms.ads.AdValue): a paid event's value and its
// precision type.
package com.google.android.gms.ads;

public final class AdValue {
    public static final int PRECISION_UNKNOWN = 0;
    public static final int PRECISION_ESTIMATED = 1;
    public static final int PRECISION_PUBLISHER_PROVIDED = 2;
    public static final int PRECISION_PRECISE = 3;

    private final int precisionType;
    private final long valueMicros;

    public AdValue(int precisionType, long valueMicros) {
        this.precisionType = precisionType;
        this.valueMicros = valueMicros;
    }

    public int getPrecisionType() {
        return precisionType;
    }

    public long getValueMicros() {
        return valueMicros;
    }
}
