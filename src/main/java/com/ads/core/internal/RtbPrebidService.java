/*
 * Builds an RTB bid request for one ad unit and sends it to "/app/rtb" through the registered
 * NetworkService. prebid checks the ad unit id on the caller's thread, then runs requestBid on a
 * background thread. There, a fixed chain of fillers writes app id, orientation, SDK, device,
 * network and privacy data into one BidRequest. The callback gets either an immediate failure code
 * or whatever NetworkService reports. init is expected before prebid, otherwise the fillers
 * receive a null appId.
 */
package com.ads.core.internal;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.auto.service.AutoService;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONObject;

import error.AdError;

import logging.SdkLogger;

import locator.ServiceLocator;

import service.DeviceService;
import service.PrebidBidder;
import service.NetworkService;

import threading.ThreadHelper;

@AutoService(PrebidBidder.class)
public class RtbPrebidService implements PrebidBidder {
    
    public String appId;
    public final NetworkService networkService;
    
    
    /**
     * The NetworkService is resolved only once. If none is registered, prebid returns without ever
     * calling the callback.
     */
    public RtbPrebidService() {
        networkService = ServiceLocator.getInstance().getService(NetworkService.class);
    }
    
    
    @Override
    public void init(@NonNull Context context, @NonNull String appId) {
        this.appId = appId;
    }
    
    @Override
    public void prebid(@NonNull String adUnitId,
                       int adType,
                       int width,
                       int height,
                       @Nullable Map<String, Object> customParams,
                       @NonNull NetworkService.ResponseListener callback)
    {
        if (TextUtils.isEmpty(adUnitId)) {
            // Ad type 6 gets its own missing-id error and every other type gets the general one,
            // each sent as its code's decimal string.
            if (adType == 6) {
                callback.onFailed(String.valueOf(AdError.nativeAdUnitIdMissing().getCode()));
            } else {
                callback.onFailed(String.valueOf(AdError.adUnitIdMissing().getCode()));
            }
            return;
        }
        
        if (networkService == null) {
            return;
        }
        
        ThreadHelper.getInstance().runInBackground(() -> requestBid(adUnitId, adType, width, height, customParams, callback));
    }
    
    public final void requestBid(String adUnitId,
                           int adType,
                           int width,
                           int height,
                           Map<String, Object> customParams,
                           NetworkService.ResponseListener callback)
    {
        final AdRequestParams requestParams = new AdRequestParams(adType, adUnitId, width, height);
        if (requestParams.customParams == null) {
            requestParams.customParams = new CustomParams();
        }
        final CustomParams params = requestParams.customParams;
        // Caller parameters are copied key by key into the request's custom params, and a null map
        // adds nothing.
        if (customParams != null) {
            for (String key : customParams.keySet()) {
                params.params.put(key, customParams.get(key));
            }
        }
        
        // The DeviceService is looked up on every request. When none is registered, the device and
        // network fillers receive null and write none of their fields.
        final DeviceService deviceService = ServiceLocator.getInstance().getService(DeviceService.class);
        final BidRequest bidRequest = new BidRequest();
        
        final ArrayList<RequestParamsFiller> fillerList = new ArrayList<>();
        fillerList.add(new AppIdFiller(appId));
        fillerList.add(new DeviceOrientationEnricher(requestParams, deviceService));
        fillerList.add(new SdkInfoFiller(appId, deviceService));
        fillerList.add(new DeviceParamsFiller(deviceService));
        fillerList.add(new NetworkParamsFiller(deviceService));
        fillerList.add(new PrivacyParamsFiller());
    
        // All fillers write into one BidRequest in list order. The device and network fillers
        // share its device section but set separate fields.
        for (RequestParamsFiller filler : fillerList) {
            filler.fill(bidRequest);
        }
        
        // An empty JSON object or a conversion failure leaves the body as an empty string, and the
        // request is still sent with it.
        String requestString = "";
        try {
            final JSONObject requestJson = bidRequest.toJson();
            if (requestJson.length() > 0) {
                requestString = requestJson.toString();
            }
        } catch (Exception e) {
            SdkLogger.error("build request params has error: %s", e.getMessage());
        }
        
        networkService.request("/app/rtb", requestString, callback);
    }
}
