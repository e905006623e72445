package com.ads.core.internal;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.tellevo.ads.core.AdsSdkSettings;
import com.tellevo.ads.core.AdsSdkUtils;
import com.tellevo.ads.core.ad.listener.OnSdkInitializationListener;

import errors.SdkError;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import logging.SdkLogger;

import locator.ServiceLocator;

import service.DeviceDataChecker;
import service.DeviceService;
import service.NetworkService;
import service.PrebidBidder;

import threading.ThreadHelper;

import privacy.PrivacySettings;

/**
 * Runs SDK start-up once; listeners that arrive before it completes are held and notified together
 * on the main thread.
 */
public final class AdSdkInitializer {
    /**
     * Static, so every instance shares this one lock for initState.
     */
    public static final Object lock = new Object();
    public final AdsSdkSettings settings;
    public final String appId;
    public final Context appContext;
    //Used to indicate the state of the SDK, 0 indicating not initialized, 1 indicating initializing 2 for initialized
    public int initState = 0;
    //The listeners that have not yet been notified
    public final ArrayList<OnSdkInitializationListener> pendingListeners = new ArrayList<>();

    //Constructor gets the SDK settings plus an application Id
    public AdSdkInitializer(Context context, AdsSdkSettings settings, String appId) {
        this.appId = appId;
        this.settings = settings;
        //Set the global application context
        appContext = context.getApplicationContext();
        // Set before any service starts, since NetworkRetryManager reads the app context from
        // AppContextHolder.
        AppContextHolder.contextRef = new WeakReference<>(appContext);
        settings.setContext(appContext);
        settings.setAppId(appId);
        // ServiceLocator is set up here so that doInitialize can look up services later.
        ServiceLocator.getInstance().initialize(context);
        //Set the logging details here before logging anything
        SdkLogger.setVerboseLogging(AdsSdkUtils.readVerboseLoggingEnabled() || settings.isDebug());
        SdkLogger.setInfoLogging(AdsSdkUtils.readInfoLoggingEnabled(settings.getPackName()));
    }

    //Registers a listener and starts initialization when it has not started yet
    public final void addInitListener(OnSdkInitializationListener initializationListener) {
        synchronized (lock) {
            // When already initialized, the listener is called at once on the main thread and is not
            // stored.
            if (initState == 2) {
                if (initializationListener != null) {
                    ThreadHelper.getInstance().runOnMainThread(initializationListener::onInitializeSuccess);
                }
                return;
            }
            // While start-up is in progress, the listener only waits in pendingListeners.
            if (initState == 1) {
                pendingListeners.add(initializationListener);
                return;
            }
            // Only a call that sees state 0 gets here and starts initialization; later calls see 1 and
            // wait.
            initState = 1;
            //Add this listener to the list of listeners
            pendingListeners.add(initializationListener);
        }
        SdkLogger.log("Initializing %s SDK...", settings.getApiName());
        SdkLogger.log("SDK Version: " + settings.getVersion());
        //Start initialization in the background
        ThreadHelper.getInstance().runInBackground(this::doInitialize);
    }

    /**
     * Runs on a background thread. The services start in order: network, device info, data
     * checker, prebid, and they start even if the app ID then fails validation.
     */
    public final void doInitialize() {
        //Using the context, initialize services here
        SdkLogger.debug("Initializing Ad Service");
        
        NetworkService networkService = ServiceLocator.getInstance().getService(NetworkService.class);
        if (networkService != null) {
            networkService.init(appContext);
        }
        //Initialize the core device info service
        DeviceService deviceService = ServiceLocator.getInstance().getService(DeviceService.class);
        if (deviceService != null) {
            deviceService.init(appContext);
        }
        
        DeviceDataChecker deviceDataChecker = ServiceLocator.getInstance().getService(DeviceDataChecker.class);
        if (deviceDataChecker != null) {
            deviceDataChecker.init(appContext);
        }

        //initialize the prebid bidder service
        PrebidBidder prebidBidder = ServiceLocator.getInstance().getService(PrebidBidder.class);
        // The prebid bidder is skipped only for a null app ID; an empty or wrong-length ID still
        // reaches it.
        if (prebidBidder != null && this.appId != null) {
            prebidBidder.init(appContext, this.appId);
        }
        //Initialize the ad service
        SdkLogger.debug("Initializing Ad Core");
        //Some basic validation
        if (TextUtils.isEmpty(this.appId)) {
            SdkError error = SdkError.missingAppId(settings.getAppIdKey(), settings.getApiName());
            SdkLogger.error(error.getMessage());
            postInitFailure(error);
        } else if (appId.length() != 8) {
            SdkError error = SdkError.invalidAppIdLength();
            SdkLogger.error(error.getMessage());
            postInitFailure(error);
        } else {
            try {
                // The privacy configuration is applied before MobileAds.initialize, so it is
                // already in place when the SDK starts.
                applyRequestConfiguration();
                MobileAds.disableMediationAdapterInitialization(appContext);
                MobileAds.initialize(appContext);
                // Success is posted as soon as initialize returns, without waiting for a
                // completion callback.
                notifyInitSuccess();
            } catch (NoClassDefFoundError noClassDefFoundError) {
                SdkError error = SdkError.sdkClassMissing();
                SdkLogger.error(error.getMessage());
                postInitFailure(error);
            }
        }
    }
    
    /**
     * Maps PrivacySettings onto the global Mobile Ads request configuration.
     */
    public final void applyRequestConfiguration() {
        RequestConfiguration.Builder configurationBuilder = MobileAds.getRequestConfiguration()
                .toBuilder();
        //P = privacySettings.hasCoppaSetting(), Q = privacySettings.isChildDirected()
        //tagForTreatment = !P ? UNSPECIFIED :  Q ?1:0
        int tagForTreatment = -1;
        if (PrivacySettings.getInstance(appContext).hasCoppaSetting()) {
            tagForTreatment = PrivacySettings.getInstance(appContext).isChildDirected() ? 1 : 0;
        }
        if (tagForTreatment == -1) {
            SdkLogger.info("privacy", "ChildDirectedTreatment: UNSPECIFIED");
            SdkLogger.info("privacy", "UnderAgeOfConsent: UNSPECIFIED");
        } else if (tagForTreatment == 1) {
            SdkLogger.info("privacy", "ChildDirectedTreatment: True");
            SdkLogger.info("privacy", "UnderAgeOfConsent: True");
        } else {
            SdkLogger.info("privacy", "ChildDirectedTreatment: False");
            SdkLogger.info("privacy", "UnderAgeOfConsent: False");
        }
        // -1, 0 and 1 match the SDK's unspecified, false and true tags; one value drives both the
        // child-directed and the under-age-of-consent tag.
        configurationBuilder.setTagForChildDirectedTreatment(tagForTreatment);
        configurationBuilder.setTagForUnderAgeOfConsent(tagForTreatment);
        //The publisher privacy personalization state is only set on Mobile Ads SDK 23 and later
        try {
            // Runtimes older than major version 23 skip this; the catch covers runtimes that lack
            // the class entirely.
            if (MobileAds.getVersion().getMajorVersion() >= 23) {
                // Same mapping: no setting gives DEFAULT, allowed gives ENABLED, not allowed gives
                // DISABLED.
                int personalization = -1;
                if (PrivacySettings.getInstance(appContext)
                        .hasAdPersonalizationSetting()) {
                    personalization = PrivacySettings.getInstance(appContext)
                            .isAdPersonalizationAllowed() ? 1 : 0;
                }
                if (personalization == -1) {
                    SdkLogger.info("privacy", "PublisherPrivacyPersonalizationState: DEFAULT");
                    configurationBuilder.setPublisherPrivacyPersonalizationState(RequestConfiguration.PublisherPrivacyPersonalizationState.DEFAULT);
                } else if (personalization == 1) {
                    SdkLogger.info("privacy", "PublisherPrivacyPersonalizationState: ENABLED");
                    configurationBuilder.setPublisherPrivacyPersonalizationState(RequestConfiguration.PublisherPrivacyPersonalizationState.ENABLED);
                } else {
                    SdkLogger.info("privacy", "PublisherPrivacyPersonalizationState: DISABLED");
                    configurationBuilder.setPublisherPrivacyPersonalizationState(RequestConfiguration.PublisherPrivacyPersonalizationState.DISABLED);
                }
            }
        } catch (NoClassDefFoundError noClassDefFoundError) {
            SdkLogger.error("not support set publisher privacy personalization state!");
        }
        
        String maxAdContentRating = PrivacySettings.getInstance(appContext).getMaxAdContentRating();
        SdkLogger.info("privacy", "MaxAdContentRating: " + (TextUtils.isEmpty(maxAdContentRating) ? "UNSPECIFIED" : maxAdContentRating));
        configurationBuilder.setMaxAdContentRating(maxAdContentRating);
        // Set once, after every field is filled, replacing the global configuration.
        MobileAds.setRequestConfiguration(configurationBuilder.build());
    }
    
    //Block of initialization to be posted to the main thread, if initialization fails.
    public final void handleInitFailure(SdkError error) {
        //Clear the reference to the context
        AppContextHolder.contextRef = null;
        SdkLogger.log("Initializing %s SDK Failed! %s", settings.getApiName(), error.getMessage());
        // Back to state 0 with the notified listeners taken out, so a later listener starts it again.
        ArrayList<OnSdkInitializationListener> listeners;
        synchronized (lock) {
            initState = 0;
            listeners = new ArrayList<>(pendingListeners);
            pendingListeners.clear();
        }
        //Listeners are notified on the main thread
        if (!listeners.isEmpty()) {
            // Each stored listener gets the same error; null entries are skipped.
            for (OnSdkInitializationListener initListener : listeners) {
                if (initListener != null) {
                    initListener.onInitializeFailed(error);
                }
            }
        }
    }
    
    public final void postInitFailure(SdkError error) {
        // Failure is always reported from the main thread, whatever thread detected it.
        ThreadHelper.getInstance().runOnMainThread(() -> handleInitFailure(error));
    }
    
    //Block of initialization to be posted to the main thread, if initialization succeeds.
    public final void notifyInitSuccess() {
        // The state turns to 2 on the main thread just before the listeners run, so isInitialized
        // stays false until then.
        ThreadHelper.getInstance().runOnMainThread(() -> {
            //Set the SDK new initialization state in memory (2 for initialized)
            ArrayList<OnSdkInitializationListener> listeners;
            synchronized (lock) {
                initState = 2;
                listeners = new ArrayList<>(pendingListeners);
                pendingListeners.clear();
            }
            SdkLogger.log("Initializing %s SDK Success!", settings.getApiName());
            //Listeners are notified on the main thread
            if (!listeners.isEmpty()) {
                for (OnSdkInitializationListener initListener : listeners) {
                    if (initListener != null) {
                        initListener.onInitializeSuccess();
                    }
                }
            }
        });
    }
    
    //Returns true if the initialization is complete
    public final boolean isInitialized() {
        synchronized (lock) {
            return initState == 2;
        }
    }
    
    /**
     * Returns 0, 1 or 2, as described at initState.
     */
    public final int getInitState() {
        synchronized (lock) {
            return initState;
        }
    }
}
