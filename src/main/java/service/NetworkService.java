package service;

import android.content.Context;

/**
 * HTTP access of the SDK: tracker URLs and requests to the ad server.
 */
public interface NetworkService {
    void init(Context context);

    void request(String url, ResponseListener listener);

    void request(String path, String body, ResponseListener listener);

    interface ResponseListener {
        void onSuccess(Object result);

        void onFailed(String message);
    }
}
