package com.heytap.nearx.tangramconfig.api

/**
 * The device ids sent with a check, given by the app; any may be absent.
 */
interface IIdProvider {
    val imei: String?
    val duid: String?
    val ouid: String?
    val guid: String?
}
