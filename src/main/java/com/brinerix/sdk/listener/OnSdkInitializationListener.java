package com.brinerix.sdk.listener;

import androidx.annotation.MainThread;

import com.brinerix.sdk.common.error.SdkError;

/**
 * Result of the Bees SDK start-up, on the main thread.
 */
public interface OnSdkInitializationListener {
    @MainThread
    void onInitializeSuccess();

    @MainThread
    void onInitializeFailed(SdkError error);
}
