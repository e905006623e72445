package com.oplus.nearx.track.internal.common.content

object GlobalConfigHelper {
    /** Test-device mode switched on by the app itself. */
    var enableLocalTestDeviceMode = false
}
