package com.heytap.nearx.tangramconfig.api

/**
 * Where the config server is: its base URL, or a pattern holding "/v3/sdk/%scheckUpdate".
 */
interface AreaHost {
    val configUpdateUrl: String
}
