// Stand-in for Google Mobile Ads: the privacy tags and content rating applied to every request.
package com.google.android.gms.ads;

public class RequestConfiguration {
    public enum PublisherPrivacyPersonalizationState { DEFAULT, ENABLED, DISABLED }

    private final int tagForChildDirectedTreatment;
    private final int tagForUnderAgeOfConsent;
    private final PublisherPrivacyPersonalizationState publisherPrivacyPersonalizationState;
    private final String maxAdContentRating;

    private RequestConfiguration(Builder builder) {
        tagForChildDirectedTreatment = builder.tagForChildDirectedTreatment;
        tagForUnderAgeOfConsent = builder.tagForUnderAgeOfConsent;
        publisherPrivacyPersonalizationState = builder.publisherPrivacyPersonalizationState;
        maxAdContentRating = builder.maxAdContentRating;
    }

    /**
     * The SDK's class also has getters for the under-age tag and the personalization state; this
     * stub lacks them.
     */
    public int getTagForChildDirectedTreatment() {
        return tagForChildDirectedTreatment;
    }

    public String getMaxAdContentRating() {
        return maxAdContentRating;
    }

    public Builder toBuilder() {
        return new Builder()
                .setTagForChildDirectedTreatment(tagForChildDirectedTreatment)
                .setTagForUnderAgeOfConsent(tagForUnderAgeOfConsent)
                .setPublisherPrivacyPersonalizationState(publisherPrivacyPersonalizationState)
                .setMaxAdContentRating(maxAdContentRating);
    }

    /**
     * The tags are -1 (unspecified), 0 (false) or 1 (true); an empty rating is unspecified.
     */
    public static class Builder {
        private int tagForChildDirectedTreatment = -1;
        private int tagForUnderAgeOfConsent = -1;
        private PublisherPrivacyPersonalizationState publisherPrivacyPersonalizationState = PublisherPrivacyPersonalizationState.DEFAULT;
        private String maxAdContentRating = "";

        /**
         * Any int is stored here, while the SDK's builder ignores a tag other than -1, 0 or 1.
         */
        public Builder setTagForChildDirectedTreatment(int tag) {
            tagForChildDirectedTreatment = tag;
            return this;
        }

        public Builder setTagForUnderAgeOfConsent(int tag) {
            tagForUnderAgeOfConsent = tag;
            return this;
        }

        public Builder setPublisherPrivacyPersonalizationState(PublisherPrivacyPersonalizationState state) {
            publisherPrivacyPersonalizationState = state;
            return this;
        }

        public Builder setMaxAdContentRating(String rating) {
            maxAdContentRating = rating;
            return this;
        }

        public RequestConfiguration build() {
            return new RequestConfiguration(this);
        }
    }
}
