package com.heytap.nearx.tangramconfig

import com.heytap.nearx.tangramconfig.business.IFileCallBack

internal class SubscribeFileOnError(
  private val callback: IFileCallBack?,
  private val ctrl: TangramConfigCtrl,
  private val configCode: String
) : (Throwable) -> Unit {
  /**
   * The throwable is discarded; the callback receives existingFile's result for a null file instead.
   */
  override fun invoke(throwable: Throwable) {
    callback?.onFile(
      ctrl.errorHelper.existingFile(
        configCode,
        null
      )
    )
  }
}
