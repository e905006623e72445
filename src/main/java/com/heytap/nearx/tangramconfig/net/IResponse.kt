package com.heytap.nearx.tangramconfig.net

/**
 * The answer to an [IRequest]. The body is read once, on the first call of [body], and kept.
 */
class IResponse(
    val code: Int,
    val message: String?,
    val header: Map<String, String>,
    bodyFunction: () -> ByteArray?,
    contentLengthFunction: () -> Long,
    val configs: Map<String, String>
) {
    private val bodyBytes by lazy(bodyFunction)

    val contentLength by lazy(contentLengthFunction)

    val isSuccess: Boolean
        get() = code in 200..299

    fun body(): ByteArray? = bodyBytes
}
