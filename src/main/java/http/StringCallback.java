package http;

/**
 * Text answer of an HttpClient call.
 */
public interface StringCallback {
    void onError(String reason);

    void onSuccess(String result);
}
