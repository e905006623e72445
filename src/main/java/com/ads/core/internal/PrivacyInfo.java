package com.ads.core.internal;

/**
 * The regulation part of a bid request.
 */
public final class PrivacyInfo {
    public int coppa;
}
