/*
 * Sets coppa to 1 in the request's privacy section when the registered DeviceDataChecker reports
 * that the user is subject to COPPA.
 */
package com.ads.core.internal;

import locator.ServiceLocator;

import service.DeviceDataChecker;

public final class PrivacyParamsFiller extends RequestParamsFiller {
    
    public final DeviceDataChecker privacyService;
    
    
    public PrivacyParamsFiller() {
        privacyService = ServiceLocator.getInstance().getService(DeviceDataChecker.class);
    }
    
    @Override
    public final void fill(BidRequest request) {
        if (request.privacy == null) {
            request.privacy = new PrivacyInfo();
        }
        final PrivacyInfo privacyInfo = request.privacy;
        
        // This filler only ever sets the flag and never clears it. Without a checker the section
        // is created but left as it is.
        if ((privacyService != null) && privacyService.subjectToCOPPA()) {
            privacyInfo.coppa = 1;
        }
    }
}
