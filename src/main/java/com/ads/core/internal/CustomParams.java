package com.ads.core.internal;

import java.util.HashMap;

/**
 * Free key-value pairs of a bid request or bid ("ext").
 */
public final class CustomParams {
    public final HashMap<String, Object> params = new HashMap<>();
}
