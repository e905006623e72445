package com.ads.core.internal;

/**
 * A title asset of native markup.
 */
public final class NativeHeadline {
    public final String text;

    public NativeHeadline(String text) {
        this.text = text;
    }
}
