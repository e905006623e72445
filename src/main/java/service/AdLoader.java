package service;

import android.content.Context;

import java.util.HashMap;

import callback.AdLoadCallback;

/**
 * Loads a video ad; the provider is found through ServiceLocator.
 */
public interface AdLoader {
    void load(Context context, String adUnitId, HashMap<String, Object> parameters, AdLoadCallback callback);
}
