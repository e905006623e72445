package callback;

import error.AdError;
import result.AdResult;

/**
 * Result of a video ad load.
 */
public interface AdLoadCallback {
    void onAdLoadFailed(AdError error);

    void onAdLoadSuccess(AdResult adResult);
}
