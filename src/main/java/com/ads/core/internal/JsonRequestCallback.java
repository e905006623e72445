/*
 * Adapts the HTTP client's JSON callback to a NetworkService.ResponseListener, posting both the
 * JSONObject result and the error reason to the main thread through ThreadHelper.
 */
package com.ads.core.internal;

import androidx.annotation.NonNull;

import http.JsonCallback;

import org.json.JSONObject;

import service.NetworkService;

import threading.ThreadHelper;

class JsonRequestCallback extends JsonCallback {

    public final NetworkService.ResponseListener listener;

    public JsonRequestCallback(NetworkService.ResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public void onError(@NonNull String reason) {
        ThreadHelper.getInstance().runOnMainThread(() -> listener.onFailed(reason));
    }

    @Override
    public void onSuccess(@NonNull JSONObject result) {
        ThreadHelper.getInstance().runOnMainThread(() -> listener.onSuccess(result));
    }
}
