package com.oplus.nearx.track.internal.common.content

/** Runs a log call; whatever it throws stays here, away from the caller. */
fun safeLogWithUrl(block: () -> Unit) {
    try {
        block()
    } catch (e: Throwable) {
    }
}
