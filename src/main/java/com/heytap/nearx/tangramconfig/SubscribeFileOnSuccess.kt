package com.heytap.nearx.tangramconfig

import com.heytap.nearx.tangramconfig.business.IFileCallBack
import java.io.File

class SubscribeFileOnSuccess(
  private val callback: IFileCallBack?,
  private val ctrl: TangramConfigCtrl,
  private val configCode: String
) : (File) -> Unit {
  /**
   * Passes the file and configCode through errorHelper; a null callback means the result is
   * discarded.
   */
  override fun invoke(file: File) {
    callback?.onFile(
        ctrl.errorHelper.existingFile(
          configCode,
          file
        )
    )
  }
}
