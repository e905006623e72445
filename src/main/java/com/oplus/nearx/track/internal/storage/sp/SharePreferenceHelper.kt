package com.oplus.nearx.track.internal.storage.sp

import android.content.SharedPreferences

object SharePreferenceHelper {
    /** The track SDK's preferences, set when the track SDK starts. */
    lateinit var trackSp: SharedPreferences
}
