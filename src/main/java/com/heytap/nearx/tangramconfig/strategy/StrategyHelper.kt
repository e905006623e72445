package com.heytap.nearx.tangramconfig.strategy

import android.content.Context
import com.heytap.nearx.tangramconfig.kit.KitSdk

object StrategyHelper {
    /** Keeps the strategy that the kit app at host holds for the product (how and how often its configs are checked). */
    fun syncStrategyConfig(context: Context, productId: String, host: String) {
        KitSdk.call(context, host, "getStrategy", productId)?.let {
            context.getSharedPreferences("tangram_strategy", Context.MODE_PRIVATE).edit().putString(productId, it).apply()
        }
    }
}
