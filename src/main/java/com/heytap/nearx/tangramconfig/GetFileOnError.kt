package com.heytap.nearx.tangramconfig

import com.heytap.nearx.tangramconfig.business.IFileCallBack

internal class GetFileOnError(
  private val callback: IFileCallBack?,
  private val ctrl: TangramConfigCtrl,
  private val configCodes: String
) : (Throwable) -> Unit {
  /**
   * The throwable is not used; the callback gets errorCode's result for a null file.
   */
  override fun invoke(it: Throwable) {
    callback?.onFile(
      ctrl.errorHelper.errorCode(
        configCodes,
        null
      )
    )
  }
}
