/*
 * Gathers the app's package and version, device build facts, screen size and region, plus the
 * caller's custom params, and flattens part of them into a string map for config matching.
 */
package com.heytap.nearx.tangramconfig.device

import android.content.Context
import android.os.Build
import java.util.Locale

/**
 * The conditions a config server matches configs against: the app, the device and the app's own
 * custom params ([map]).
 */
class MatchConditions(context: Context, val map: Map<String, String> = emptyMap()) {
    val package_name: String = context.packageName
    val version_code: Int
    val versionName: String?
    val build_number: String = Build.DISPLAY
    val channel_id = ""
    val platform_brand: String = Build.BRAND
    val platform_os_version: String = Build.VERSION.INCREMENTAL
    val platform_android_version = Build.VERSION.SDK_INT
    val model: String = Build.MODEL
    /**
     * This is the default locale's country, which can be an empty string.
     */
    val regionCode: String = Locale.getDefault().country
    val adg = 0
    val preview = 0
    val resolution_width = context.resources.displayMetrics.widthPixels
    val resolution_height = context.resources.displayMetrics.heightPixels

    /**
     * The package info is fetched once here because both version fields come from it.
     */
    init {
        @Suppress("DEPRECATION")
        val info = context.packageManager.getPackageInfo(package_name, 0)
        @Suppress("DEPRECATION")
        version_code = info.versionCode
        versionName = info.versionName
    }

    /** The conditions of a request; the same for every dimension. */
    fun requestConditions(dimen: Int): MatchConditions = this

    /**
     * Ten fields go into the map, and adg, preview and the resolution are left out. A null
     * versionName becomes the text "null". Entries of map are added last, so a custom param such
     * as "model" replaces the built-in value.
     */
    fun toMap(): Map<String, String> = mapOf(
        "package_name" to package_name, "version_code" to version_code.toString(), "version_name" to versionName.toString(),
        "build_number" to build_number, "channel_id" to channel_id, "platform_brand" to platform_brand,
        "platform_os_version" to platform_os_version, "platform_android_version" to platform_android_version.toString(),
        "model" to model, "region_code" to regionCode
    ) + map

    override fun toString() = "MatchConditions${toMap()}"
}
