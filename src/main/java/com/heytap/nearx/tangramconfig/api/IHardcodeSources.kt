package com.heytap.nearx.tangramconfig.api

/**
 * A config shipped with the app, as the bytes of its signed container.
 */
interface IHardcodeSources {
    fun sourceBytes(): ByteArray
}
