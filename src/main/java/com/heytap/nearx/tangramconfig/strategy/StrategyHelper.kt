package com.heytap.nearx.tangramconfig.strategy

import android.content.Context

object StrategyHelper {
    /** Kit mode has its own issue; until then there is no strategy to sync. */
    fun syncStrategyConfig(context: Context, productId: String, host: String) {}
}
