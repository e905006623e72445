/*
 * Declares the remote configuration the track module reads: enable flags, upload and balance
 * intervals and counts, upload hosts, event rule and blacklist maps keyed by string, and bitmap
 * configs looked up by appId and sdkType. Callers start an implementation with init, may register
 * a RemoteEventRuleCallback, can trigger checkUpdate or notifyUpdate, and finish with release.
 */
package com.oplus.nearx.track.internal.remoteconfig

import com.oplus.nearx.track.internal.common.content.GlobalConfigHelper
import com.oplus.nearx.track.internal.model.BitMapConfig
import com.oplus.nearx.track.internal.remoteconfig.cloudconfig.entity.EventBlackEntity
import com.oplus.nearx.track.internal.remoteconfig.cloudconfig.entity.EventRuleEntity
import com.oplus.nearx.track.internal.storage.sp.SharePreferenceHelper

interface IRemoteConfig {

    /**
     * The default is worked out on each call that omits enable: it is true if the stored
     * enableScanTestDeviceMode flag is set (false when absent) or if local test device mode is on.
     * Overrides cannot change this default.
     */
    fun init(enable: Boolean = SharePreferenceHelper.trackSp.getBoolean("enableScanTestDeviceMode", false) ||
                    GlobalConfigHelper.enableLocalTestDeviceMode)

    fun enableUploadTrack() : Boolean

    fun setRemoteEventRuleCallback(callback: RemoteEventRuleCallback)

    fun release()

    fun checkUpdate()

    val hashUploadIntervalTime: Long

    val appProductVersion: Pair<String, Int>

    val productVersion: List<Pair<String, Int>>

    val uploadIntervalCount: Int

    val hashUploadIntervalCount: Int

    val uploadIntervalTime: Long

    val enableFlush: Boolean

    val isEnableHLog: Boolean

    val balanceSwitch: Boolean

    val balanceHeadSwitch: Long

    val balanceIntervalTime: Long

    val balanceFlushIntervalTime: Long

    val techUploadHost: String

    val bziUploadHost: String

    val disableNetConnectedFlush: Boolean

    val appEventRuleConfigInitState: Boolean

    val eventRuleConfig: Map<String, EventRuleEntity>

    val blackEventRuleConfig: Map<String, EventBlackEntity>

    val dccConfigInitState: Boolean

    fun notifyUpdate(configKey: String, self: Int)

    fun getBitMapConfigFromSp(appId: String, sdkType: String): BitMapConfig

    fun getBitMapConfig(appId: String, sdkType: String): BitMapConfig

    fun reInitGlobalDomainControl()
}
