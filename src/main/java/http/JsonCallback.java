package http;

import org.json.JSONObject;

/**
 * JSON answer of an HttpClient call; a body that is no JSON object is an error.
 */
public abstract class JsonCallback {
    public abstract void onError(String reason);

    public abstract void onSuccess(JSONObject result);
}
