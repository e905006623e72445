/*
 * Adapts a state callback into a provider notification, forwarding the trace's id, version and
 * path only when its state counts as existing or successful.
 */
package com.heytap.nearx.tangramconfig

import com.heytap.nearx.tangramconfig.api.EntityProvider
import com.heytap.nearx.tangramconfig.bean.ConfigTrace
import com.heytap.nearx.tangramconfig.bean.isExist
import com.heytap.nearx.tangramconfig.bean.isSuccess

internal class EntityConfigChangeListener(
  private val configTrace: ConfigTrace,
  private val provider: EntityProvider<*>
) : (Int) -> Unit {
  override fun invoke(state: Int) {
    // The state argument is ignored: the check reads configTrace.state at call time, so the
    // trace's current state decides.
    if (configTrace.state.isExist() || configTrace.state.isSuccess()) {
      provider.onConfigChanged(
        configTrace.configId,
        configTrace.configVersion,
        configTrace.configPath
      )
    }
  }
}
