package com.heytap.nearx.tangramconfig

import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.heytap.nearx.tangramconfig.business.IJSonCallBack
import com.heytap.nearx.tangramconfig.util.UnzipUtils
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.io.IOException
import kotlin.jvm.internal.Ref

class InnerGetDataFileHandler<out T>(
  private val callback: IJSonCallBack<T>?,
  private val isZip: Boolean,
  private val ctrl: TangramConfigCtrl,
  private val needDelete: Ref.BooleanRef,
  private val clazz: Class<T>
) : (File) -> Unit {
  override fun invoke(tmpFile: File) {
    var inputStr = ""
    // stays null for an empty temp file, so nothing is deleted in that case
    var file: File? = null
    try {
      // An empty temp file gives null to both callbacks; file is still null, so the finally block
      // deletes nothing.
      if (tmpFile.length() == 0L) {
        callback?.onJSon(null)
        callback?.onKVData(null)
        return
      }
      file = tmpFile
      // If unzipping gives no existing file, the raw temp file is read and needDelete is cleared
      // so it survives.
      if (isZip) {
        val copyFile = UnzipUtils.unAFileZip(tmpFile)
        if (copyFile != null && copyFile.exists()) {
          ctrl.logger.print("Create", "解压后的文件:$copyFile")
          file = copyFile
        } else {
          ctrl.logger.print(
            "Create",
            "文件名:" + copyFile?.name + " 文件大小:" + copyFile?.length()
          )
          needDelete.element = false
        }
      }
      BufferedReader(FileReader(file)).use { fReader ->
        var line = fReader.readLine()
        while (line != null) {
          // Lines are concatenated with no separator, which only drops whitespace in JSON.
          inputStr += line
          line = fReader.readLine()
        }
        if (inputStr.isNotEmpty()) {
          callback?.onJSon(inputStr)
          val gson = Gson()
          // Parses one object of clazz; a concrete class needs no TypeToken.
          val data = gson.fromJson(inputStr, clazz)
          callback?.onKVData(data)
        } else {
          ctrl.logger.debug(
            "Create",
            "getJSonConfig方法中未获取有效数据，请检查设置..."
          )
          callback?.onJSon(inputStr)
          callback?.onKVData(null)
        }
      }
    } catch (e: IOException) {
      ctrl.logger.debug(
        "CloudConfig",
        "CloudConfig JSon 获取数据 " + e.localizedMessage + " " + e.message + e.stackTrace
      )
      callback?.onJSon(null)
      callback?.onKVData(null)
    } catch (e: JsonParseException) {
      // the text was handed on, but it is no object of clazz
      ctrl.logger.debug("CloudConfig", "CloudConfig JSon 获取数据 " + e.message)
      callback?.onKVData(null)
    } finally {
      // remove the file that was read once it is no longer needed
      if (file != null && file.exists() && needDelete.element) {
        file.delete()
      }
    }
  }
}
