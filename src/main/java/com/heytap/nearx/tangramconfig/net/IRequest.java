/*
 * Holds an HTTP request's url, headers, query params and timeout configs, built through the nested
 * Builder. ICloudHttpClient.DEFAULT reads these maps when it sends the request.
 */
package com.heytap.nearx.tangramconfig.net;

import java.util.HashMap;
import java.util.Map;

/**
 * A GET request of the config client: url, headers, query params and configs (the timeouts).
 */
public class IRequest {
    /**
     * These are keys into configs, whose values are the millisecond Integers set by setTimeOut.
     */
    public static final String CONNECT_TIMEOUT = "connectTimeout";
    public static final String READ_TIMEOUT = "readTimeout";
    public static final String WRITE_TIMEOUT = "writeTimeout";

    private final String url;
    private final Map<String, String> header;
    private final Map<String, String> params;
    /**
     * The maps are kept exactly as passed in, with no copy, so later changes to them show through.
     */
    private final Map<String, Object> configs;

    public IRequest(String url, Map<String, String> header, Map<String, String> params, Map<String, Object> configs) {
        this.url = url;
        this.header = header;
        this.params = params;
        this.configs = configs;
    }

    public String getUrl() {
        return url;
    }

    public Map<String, String> getHeader() {
        return header;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public Map<String, Object> getConfigs() {
        return configs;
    }

    /**
     * Collects the url, headers and timeouts, and has no method for adding params.
     */
    public static class Builder {
        private String url;
        private final Map<String, String> header = new HashMap<>();
        private final Map<String, Object> configs = new HashMap<>();

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder addHeader(String key, String value) {
            header.put(key, value);
            return this;
        }

        /**
         * Timeouts in milliseconds; a negative one is left unset.
         */
        public Builder setTimeOut(int connect, int read, int write) {
            // All three values are stored even when negative, and the sender decides whether to
            // skip them.
            configs.put(CONNECT_TIMEOUT, connect);
            configs.put(READ_TIMEOUT, read);
            configs.put(WRITE_TIMEOUT, write);
            return this;
        }

        public IRequest build() {
            // params is always a new empty map. The header and configs maps are shared with the
            // builder, so using the builder after build also changes requests it already built.
            return new IRequest(url, header, new HashMap<>(), configs);
        }
    }
}
