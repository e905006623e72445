/*
 * Supplies hardcoded config content by reading one named file from the app's Android assets fully
 * into memory.
 */
package com.heytap.nearx.tangramconfig

import android.content.Context
import com.heytap.nearx.tangramconfig.api.IHardcodeSources

internal class AssetHardcodeSources(
  private val context: Context,
  private val asset: String
) : IHardcodeSources {
  override fun sourceBytes(): ByteArray {
    // AssetManager.open throws IOException when no asset has this name, and nothing here catches
    // it.
    val inputStream = context.assets.open(asset)
    return inputStream.readBytes().also {
      inputStream.close()
    }
  }
}
