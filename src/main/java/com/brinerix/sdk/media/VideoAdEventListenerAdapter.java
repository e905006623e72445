package com.brinerix.sdk.media;

import com.brinerix.sdk.common.listener.BeesVideoAdEventListener;

import callback.AdEventListener;

/**
 * VideoAdEventListenerAdapter is an implementation of the AdEventListener interface,
 * which is used to listen for video ad events.
 */
public final class VideoAdEventListenerAdapter implements AdEventListener {

    /**
     * The wrapped Bees listener. BeesMediaVideo only builds this adapter after checking that the
     * listener is non-null.
     */
    public final BeesVideoAdEventListener videoAdEventListener;

    /**
     * Constructs a VideoAdEventListenerAdapter with the specified listener.
     *
     * @param videoAdEventListener The listener to handle video ad events.
     */
    public VideoAdEventListenerAdapter(BeesVideoAdEventListener videoAdEventListener) {
        this.videoAdEventListener = videoAdEventListener;
    }
}
