/*
 * Sets a bid request's appId from the filler's own id, but only when StringUtils.isNotEmpty
 * accepts it, so an empty id never overwrites an earlier value.
 */
package com.ads.core.internal;

import util.StringUtils;

public final class AppIdFiller extends RequestParamsFiller {
    public final String appId;

    public AppIdFiller(String appId) {
        this.appId = appId;
    }

    @Override
    public void fill(BidRequest request) {
        if (StringUtils.isNotEmpty(appId)) {
            request.appId = appId;
        }
    }
}
