package com.tellevo.ads.core.ad.listener;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

import error.AdError;

public interface OnSdkInitializationListener {

    /**
     * Notify when sdk initialization successful.
     */
    @MainThread
    void onInitializeSuccess();

    /**
     * Notify when sdk initialization failed.
     *
     * @param error Specific information about the error.
     */
    @MainThread
    void onInitializeFailed(@NonNull AdError error);
}
