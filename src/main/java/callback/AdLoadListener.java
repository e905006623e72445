package callback;

/**
 * Result of an ad load.
 */
public interface AdLoadListener {
    void onAdLoadSuccess(Object ad);

    void onAdLoadFailure(String msg);
}
