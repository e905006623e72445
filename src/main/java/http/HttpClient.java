/*
 * Builds one HTTP request from a URL, headers and an optional body, then sends it with
 * HttpURLConnection on a ThreadHelper background thread. send does the blocking exchange and
 * returns the body as UTF-8 text. The two execute methods wrap send and route either the result or
 * the failure to a callback.
 */
package http;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import threading.ThreadHelper;

/**
 * One HTTP call, run on a background thread: a GET, or a JSON POST when a body is set. The
 * callback is called on that thread.
 */
public final class HttpClient {
    public String url;
    public String body;
    /**
     * Insertion-ordered; adding a header whose name is already present replaces its value.
     */
    public final Map<String, String> headers = new LinkedHashMap<>();

    public HttpClient(String url) {
        this.url = url;
    }

    public static HttpClient forUrl(String url) {
        return new HttpClient(url);
    }

    public static HttpClient withBaseUrl(String baseUrl) {
        return new HttpClient(baseUrl);
    }

    public HttpClient path(String path) {
        // Plain concatenation: no slash is added or removed between the base and the path.
        url = url + path;
        return this;
    }

    public HttpClient header(String name, String value) {
        if (value != null) headers.put(name, value);
        return this;
    }

    public HttpClient body(String body) {
        this.body = body;
        return this;
    }

    public void execute(StringCallback callback) {
        ThreadHelper.getInstance().runInBackground(() -> {
            String result;
            try {
                result = send();
            } catch (Exception e) {
                callback.onError(String.valueOf(e));
                return;
            }
            // onSuccess runs outside the try, so an exception from the callback itself is not
            // reported through onError.
            callback.onSuccess(result);
        });
    }

    public void execute(JsonCallback callback) {
        ThreadHelper.getInstance().runInBackground(() -> {
            JSONObject result;
            try {
                result = new JSONObject(send());
            } catch (JSONException e) {
                callback.onError("Invalid JSON: " + e.getMessage());
                return;
            } catch (Exception e) {
                callback.onError(String.valueOf(e));
                return;
            }
            callback.onSuccess(result);
        });
    }

    public String send() throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(10_000);
        connection.setReadTimeout(10_000);
        for (Map.Entry<String, String> header : headers.entrySet()) {
            connection.setRequestProperty(header.getKey(), header.getValue());
        }
        try {
            // An empty body counts as none, so the request stays a GET.
            if (body != null && !body.isEmpty()) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                // Set after the custom headers, so it replaces any Content-Type given through
                // header().
                connection.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            int code = connection.getResponseCode();
            // Any status outside 200 to 299 throws with the code, such as "HTTP 500", and the
            // error body is not read.
            if (code < 200 || code > 299) {
                throw new Exception("HTTP " + code);
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                in.transferTo(bytes);
            }
            return bytes.toString(StandardCharsets.UTF_8.name());
        } finally {
            connection.disconnect();
        }
    }
}
