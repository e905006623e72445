package com.heytap.nearx.tangramconfig

import com.heytap.nearx.tangramconfig.business.IFileCallBack
import java.io.File

class GetFileOnSuccess(
  private val callback: IFileCallBack?,
  private val ctrl: TangramConfigCtrl,
  private val configCode: String
) : (File) -> Unit {
  /**
   * Hands the delivered file to errorHelper with configCode; a null callback means nothing is
   * reported.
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
