package com.brinerix.sdk.media;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brinerix.sdk.common.error.SdkError;
import com.brinerix.sdk.common.listener.BeesVideoAdEventListener;
import com.brinerix.sdk.common.listener.BeesVideoSettingsCallback;
import com.brinerix.sdk.listener.BeesVideoAdListener;
import com.tellevo.ads.core.ad.listener.OnVideoAdListener;
import com.tellevo.ads.core.ad.media.MediaVideo;

import error.AdError;
import callback.AdSettingsCallback;

/**
 * BeesMediaVideo is a wrapper class for the {@link MediaVideo} class. It provide a way to use MediaVideo in the SDK package.
 */
public class BeesMediaVideo {

    /**
     * Built once in the constructor. Every public method of this class delegates to it.
     */
    public final MediaVideo mediaVideo;

    /**
     * Purposes of a view registered as a friendly obstruction.
     */
    public static final class FriendlyObstructionPurpose {

        /**
         * Obstruction provides an interactive control.
         */
        public static final int VIDEO_CONTROLS = 0;

        /**
         * Obstruction closes or otherwise interferes with the ad experience.
         */
        public static final int CLOSE_AD = 1;

        /**
         * Obstruction is not visible to the user.
         */
        public static final int NOT_VISIBLE = 2;

        /**
         * Other obstruction.
         */
        public static final int OTHER = 3;
    }

    /**
     * The Builder class for BeesMediaVideo.
     */
    public static class Builder {

        /**
         * Holds the core builder directly. Each setter writes straight through to it and returns
         * this, so calls can be chained.
         */
        public final MediaVideo.Builder mediaVideoBuilder;

        /**
         * Construct an BeesMediaVideo Builder object.
         *
         * @param context    Application or Activity context.
         * @param adUnitCode The ad unit code of the video ad.
         */
        public Builder(Context context, final String adUnitCode) {
            // The core builder is created here, so the context and ad unit code are fixed when
            // this Builder is created.
            mediaVideoBuilder = new MediaVideo.Builder(context, adUnitCode);
        }

        /**
         * Sets the timeout.
         *
         * @param timeout The timeout for this ad.
         * @return A builder object for chaining setter calls.
         */
        public Builder setTimeout(int timeout) {
            // Passed through unchanged, with no range check at this level.
            mediaVideoBuilder.setTimeout(timeout);
            return this;
        }

        /**
         * Sets the video content progress provider.
         *
         * @param contentProgressProvider The content progress provider.
         * @return A builder object for chaining setter calls.
         */
        public Builder setContentProgressProvider(final Object contentProgressProvider) {
            mediaVideoBuilder.setContentProgressProvider(contentProgressProvider);
            return this;
        }

        /**
         * Sets the initial volume state of the ad.
         *
         * @param mute If true, the video will start muted.
         * @return A builder object for chaining setter calls.
         */
        public Builder setVideoMute(final boolean mute) {
            mediaVideoBuilder.setVideoMute(mute);
            return this;
        }

        /**
         * Sets whether to request the preloading of video ad media before the ad is displayed.
         *
         * @param preload If preloading of video ads is enabled.
         * @return A builder object for chaining setter calls.
         */
        public Builder setVideoPreload(final boolean preload) {
            mediaVideoBuilder.setVideoPreload(preload);
            return this;
        }

        /**
         * Sets the flag indicating if we should show the ad label component.
         *
         * @param showAdLabelUI Show ad label.
         * @return A builder object for chaining setter calls.
         */
        public Builder setShowAdLabelUI(final boolean showAdLabelUI) {
            mediaVideoBuilder.setShowAdLabelUI(showAdLabelUI);
            return this;
        }

        /**
         * Sets the flag indicating if we should show the countdown component.
         *
         * @param showCountdownUI Show countdown.
         * @return A builder object for chaining setter calls.
         */
        public Builder setShowCountdownUI(final boolean showCountdownUI) {
            mediaVideoBuilder.setShowCountdownUI(showCountdownUI);
            return this;
        }

        /**
         * Sets the ad language.
         *
         * @param language The preferred ad language.
         * @return A builder object for chaining setter calls.
         */
        public Builder setLanguage(final String language) {
            mediaVideoBuilder.setLanguage(language);
            return this;
        }

        /**
         * Enables or disables the debug mode for this ad loader.
         *
         * @param debugMode Whether the debug mode is enabled or not.
         * @return A builder object for chaining setter calls.
         */
        public Builder setDebugMode(boolean debugMode) {
            mediaVideoBuilder.setDebugMode(debugMode);
            return this;
        }

        /**
         * Build an BeesMediaVideo from this Builder.
         *
         * @return The created BeesMediaVideo object.
         */
        public BeesMediaVideo build() {
            // Each call makes a new BeesMediaVideo, whose constructor calls build() on the same
            // core builder again.
            return new BeesMediaVideo(mediaVideoBuilder);
        }
    }

    /**
     * This public constructor builds at once. Setters called on the core builder afterwards do not
     * reach this instance's mediaVideo.
     */
    public BeesMediaVideo(MediaVideo.Builder builder) {
        mediaVideo = builder.build();
    }

    /**
     * Sets a listener to be invoked when ad events occur.
     *
     * @param videoAdListener The listener to be notified about ad events.
     */
    public void setAdListener(@Nullable final BeesVideoAdListener videoAdListener) {
        // A null listener returns early, so null never reaches the core object.
        if (videoAdListener == null) return;
        // This anonymous adapter forwards each core video callback, one to one, to the Bees
        // listener.
        mediaVideo.setAdListener(new OnVideoAdListener() {
            @Override
            public void onAdLoadSuccess(@NonNull String adUnitId) {
                videoAdListener.onAdLoadSuccess(adUnitId);
            }

            @Override
            public void onAdLoadFailed(@NonNull AdError error) {
                // The core AdError becomes an SdkError with the same code and message. Display
                // failures below are converted the same way.
                videoAdListener.onAdLoadFailed(new SdkError(error.getCode(), error.getMessage()));
            }

            @Override
            public void onAdDisplayed() {
                videoAdListener.onAdDisplayed();
            }

            @Override
            public void onContentPause() {
                videoAdListener.onContentPause();
            }

            @Override
            public void onContentResume() {
                videoAdListener.onContentResume();
            }

            @Override
            public void onAdDisplayFailed(@NonNull AdError error) {
                videoAdListener.onAdDisplayFailed(new SdkError(error.getCode(), error.getMessage()));
            }

            @Override
            public void onAdVideoStarted() {
                videoAdListener.onAdVideoStarted();
            }

            @Override
            public void onAdVideoCompleted() {
                videoAdListener.onAdVideoCompleted();
            }

            @Override
            public void onAdClicked() {
                videoAdListener.onAdClicked();
            }

            @Override
            public void onAdHidden() {
                videoAdListener.onAdHidden();
            }

            @Override
            public void onAdSkip() {
                videoAdListener.onAdSkip();
            }

            @Override
            public void onAdPause() {
                videoAdListener.onAdPause();
            }

            @Override
            public void onAdResume() {
                videoAdListener.onAdResume();
            }

            @Override
            public void onAdProgress(long current, long total) {
                // The current and total values are passed on unchanged.
                videoAdListener.onAdProgress(current, total);
            }

            @Override
            public void onAdTapped() {
                videoAdListener.onAdTapped();
            }
        });
    }

    /**
     * Sets a callback that can be used to configure settings for the ad request: the ads request,
     * the IMA SDK settings and the rendering settings.
     *
     * @param videoSettingsCallback The callback for configuring the settings.
     */
    public void setAdSettingsCallback(@Nullable final BeesVideoSettingsCallback videoSettingsCallback) {
        // A null callback returns early, so null never reaches the core object.
        if (videoSettingsCallback == null) return;
        // The request, IMA settings and rendering settings are typed as Object and forwarded
        // unchanged for the caller to cast.
        mediaVideo.setAdSettingsCallback(new AdSettingsCallback() {
            public void onAdsRequest(@NonNull Object adsRequest) {
                videoSettingsCallback.onAdsRequest(adsRequest);
            }

            public void onImaSdkSettings(@NonNull Object imaSdkSettings) {
                videoSettingsCallback.onImaSdkSettings(imaSdkSettings);
            }

            public void onRenderingSettings(@NonNull Object renderingSettings) {
                videoSettingsCallback.onRenderingSettings(renderingSettings);
            }
        });
    }

    /**
     * Sets a listener to be invoked when ad events occur.
     *
     * @param videoAdEventListener The listener to be notified about ad events.
     */
    public void setAdEventListener(@Nullable final BeesVideoAdEventListener videoAdEventListener) {
        // A null listener returns early. The adapter below is only ever built with a non-null
        // listener.
        if (videoAdEventListener == null) return;
        mediaVideo.setAdEventListener(new VideoAdEventListenerAdapter(videoAdEventListener));
    }

    /**
     * Registers a friendly obstruction view.
     *
     * @param friendlyObstruction a friendly obstruction
     * @param purpose             the purpose of this friendly obstruction, one of {@link FriendlyObstructionPurpose}
     * @param reason              an optional detailed reason for using a friendly obstruction
     */
    public void registerFriendlyObstruction(
            @Nullable View friendlyObstruction, @IntRange(from = 0L, to = 3L) int purpose,
            @Nullable String reason) {
        // The purpose should be 0 to 3, matching FriendlyObstructionPurpose. @IntRange is only a
        // lint check, so this method does not enforce the range at runtime.
        mediaVideo.registerFriendlyObstruction(friendlyObstruction, purpose, reason);
    }

    /**
     * Unregisters all previously registered friendly obstructions.
     */
    public void unregisterAllFriendlyObstructions() {
        mediaVideo.unregisterAllFriendlyObstructions();
    }

    /**
     * Loads an media video ad and attaches them to the given view group.
     *
     * @param parent    The view group containing ad view.
     * @param adRequest The ad request object.
     */
    public void loadAd(ViewGroup parent, Object adRequest) {
        mediaVideo.loadAd(parent, adRequest);
    }

    /**
     * Returns true if the ad is ready to be shown.
     *
     * @return True if the ad is ready for display, otherwise false.
     */
    public boolean isReady() {
        return mediaVideo.isReady();
    }

    /**
     * Starts the ad display.
     */
    public void start() {
        mediaVideo.start();
    }

    /**
     * Pauses the ad.
     */
    public void pause() {
        mediaVideo.pause();
    }

    /**
     * Resumes the ad.
     */
    public void resume() {
        mediaVideo.resume();
    }

    /**
     * Destroys the ad and frees all associated resources.
     */
    public void destroy() {
        mediaVideo.destroy();
    }
}
