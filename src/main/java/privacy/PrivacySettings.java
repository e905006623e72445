/*
 * Wraps one private preferences file and has no writes of its own. Each choice has a has…Setting
 * check built on contains, and a getter whose default is false, or null for the rating. Callers
 * can tell an unset choice from a stored false only by asking the has… method first. Each
 * getInstance call builds a new wrapper over the application context's preferences.
 */
package privacy;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's privacy choices, read from the shared preferences "ads_privacy_settings". A choice
 * that was never stored is unset.
 */
public final class PrivacySettings {
    public static final String PREFERENCES = "ads_privacy_settings";
    public final SharedPreferences preferences;

    public PrivacySettings(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public static PrivacySettings getInstance(Context context) {
        return new PrivacySettings(context);
    }

    public boolean hasCoppaSetting() {
        return preferences.contains("coppa");
    }

    public boolean isChildDirected() {
        return preferences.getBoolean("coppa", false);
    }

    public boolean hasGdprSetting() {
        return preferences.contains("gdpr_consent");
    }

    public boolean isGdprConsentGiven() {
        return preferences.getBoolean("gdpr_consent", false);
    }

    public boolean hasCcpaSetting() {
        return preferences.contains("ccpa_opt_out");
    }

    public boolean isCcpaOptOut() {
        return preferences.getBoolean("ccpa_opt_out", false);
    }

    public boolean hasAdPersonalizationSetting() {
        return preferences.contains("ad_personalization");
    }

    /**
     * An unset choice reads as not allowed, because the default passed to getBoolean is false.
     */
    public boolean isAdPersonalizationAllowed() {
        return preferences.getBoolean("ad_personalization", false);
    }

    public String getMaxAdContentRating() {
        return preferences.getString("max_ad_content_rating", null);
    }
}
