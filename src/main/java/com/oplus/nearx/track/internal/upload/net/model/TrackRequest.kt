/*
 * Built only through its Builder, since the constructor is private. The builder starts as a GET
 * with empty maps, and the url is given last, at build time.
 */
package com.oplus.nearx.track.internal.upload.net.model

/**
 * A request of the track SDK: method, url, headers, query params and configs (the timeouts).
 */
class TrackRequest private constructor(
    val requestMethod: String,
    val url: String,
    val header: Map<String, String>,
    val params: Map<String, String>,
    val configs: Map<String, String>
) {
    class Builder {
        private var requestMethod = "GET"
        private val header = mutableMapOf<String, String>()
        private val params = mutableMapOf<String, String>()
        private val configs = mutableMapOf<String, String>()

        fun setRequestMethod(method: String) = apply { requestMethod = method }

        fun addConfig(key: String, value: String) = apply { configs[key] = value }

        fun addHeader(key: String, value: String) = apply { header[key] = value }

        /**
         * Merges the given map in; a key already present takes the new value.
         */
        fun addParams(params: Map<String, String>) = apply { this.params += params }

        /**
         * Passes the builder's own maps, so later builder calls also change requests already
         * built.
         */
        fun build(url: String) = TrackRequest(requestMethod, url, header, params, configs)
    }
}
