/*
 * Decides whether device data may be used by reading privacy settings from PrivacySettings. Access
 * is allowed only when none of the GDPR, CCPA, COPPA or ad-personalization checks reports a
 * restriction, and init must run first to load the settings.
 */
package com.ads.core.internal;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.auto.service.AutoService;

import service.DeviceDataChecker;

import privacy.PrivacySettings;

@AutoService(DeviceDataChecker.class)
public class DeviceDataAccessChecker implements DeviceDataChecker {

    public PrivacySettings privacySettings;

    @Override
    public void init(@NonNull Context context) {
        this.privacySettings = PrivacySettings.getInstance(context);
    }

    @Override
    public boolean subjectToCOPPA() {
        // Before init, privacySettings is null and every check returns false, so
        // checkDeviceDataAccess returns true.
        if (privacySettings == null) {
            return false;
        }

        if (privacySettings.hasCoppaSetting()) {
            return privacySettings.isChildDirected();
        }

        return false;
    }

    public boolean subjectToGDPR() {
        if (privacySettings == null) {
            return false;
        }

        // A setting that is not present counts as unrestricted; a GDPR setting with consent not
        // given makes this true and checkDeviceDataAccess false.
        if (privacySettings.hasGdprSetting()) {
            return !privacySettings.isGdprConsentGiven();
        }

        return false;
    }

    public boolean subjectToCCPA() {
        if (privacySettings == null) {
            return false;
        }

        if (privacySettings.hasCcpaSetting()) {
            return privacySettings.isCcpaOptOut();
        }

        return false;
    }

    public boolean subjectToAdPersonalized() {
        if (privacySettings == null) {
            return false;
        }

        if (privacySettings.hasAdPersonalizationSetting()) {
            return !privacySettings.isAdPersonalizationAllowed();
        }

        return false;
    }

    @Override
    public boolean checkDeviceDataAccess() {
        return !subjectToGDPR() &&
                !subjectToCCPA() &&
                !subjectToCOPPA() &&
                !subjectToAdPersonalized();
    }
}
