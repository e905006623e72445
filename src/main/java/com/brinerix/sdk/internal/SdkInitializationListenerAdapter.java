package com.brinerix.sdk.internal;

import com.brinerix.sdk.common.error.SdkError;
import com.tellevo.ads.core.ad.listener.OnSdkInitializationListener;

import error.AdError;

/**
 * Adapter that forwards SDK initialization results to a Bees SDK listener.
 *
 * It converts the core error into an `SdkError` before passing it on.
 */
public final class SdkInitializationListenerAdapter implements OnSdkInitializationListener {
    /**
     * May be null. Both callbacks check for null before forwarding.
     */
    public final com.brinerix.sdk.listener.OnSdkInitializationListener listener;

    /**
     * Constructor for SdkInitializationListenerAdapter.
     *
     * @param listener The listener for handling initialization results. Can be null.
     */
    public SdkInitializationListenerAdapter(final com.brinerix.sdk.listener.OnSdkInitializationListener listener) {
        this.listener = listener;
    }

    /**
     * Callback method called when the SDK initialization fails.
     *
     * @param error The `AdError` object containing details about the initialization failure.
     */
    @Override
    public final void onInitializeFailed(final AdError error) {
        // The core AdError becomes an SdkError with the same code and message, so callers only
        // ever see the SDK's own error type.
        if (listener != null)
            listener.onInitializeFailed(new SdkError(error.getCode(), error.getMessage())); // Translate the error
    }

    /**
     * Callback method called when the SDK initialization is successful.
     */
    @Override
    public final void onInitializeSuccess() {
        if (listener != null) listener.onInitializeSuccess();
    }
}
