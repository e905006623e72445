/*
 * Adapts the HTTP client's string callback to a NetworkService.ResponseListener; unlike the JSON
 * variant, it calls the listener directly on whatever thread the client reports from.
 */
package com.ads.core.internal;

import androidx.annotation.NonNull;

import http.StringCallback;

import service.NetworkService;

class StringRequestCallback implements StringCallback {

    public final NetworkService.ResponseListener listener;

    public StringRequestCallback(NetworkService.ResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public void onError(@NonNull String reason) {
        listener.onFailed(reason);
    }

    @Override
    public void onSuccess(@NonNull String result) {
        listener.onSuccess(result);
    }
}
