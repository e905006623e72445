package com.heytap.nearx.tangramconfig

import com.heytap.nearx.tangramconfig.business.IFileCallBack

internal class GetFileOnError(
  private val callback: IFileCallBack?,
  private val ctrl: TangramConfigCtrl,
  private val configCode: String
) : (Throwable) -> Unit {
  /**
   * The throwable is not used; the callback gets existingFile's result for a null file.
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
