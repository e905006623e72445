/*
 * Reads a delivered config file, unzipping it first when isZip is set, and passes its text and a
 * Gson-parsed list of clazz items to the callback. An empty temp file or an IO failure yields null
 * for both onJSon and onDataLists, while a parse failure nulls only the list. needDelete is a flag
 * shared with the caller; it is cleared here when unzipping fails, and finally deletes the file
 * read only while it is still set.
 */
package com.heytap.nearx.tangramconfig

import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import com.heytap.nearx.tangramconfig.business.IJSonCallBack
import com.heytap.nearx.tangramconfig.util.UnzipUtils
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.io.IOException
import kotlin.jvm.internal.Ref

class InnerDataListFileHandler<out T>(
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
      // Both callbacks get null, and finally still runs after the return.
      if (tmpFile.length() == 0L) {
        callback?.onJSon(null)
        callback?.onDataLists(null)
        return
      }
      file = tmpFile
      // For zipped input the unzipped copy replaces tmpFile as the file to read and delete, so
      // tmpFile itself is not deleted here.
      if (isZip) {
        val copyFile = UnzipUtils.unAFileZip(tmpFile)
        if (copyFile != null && copyFile.exists()) {
          ctrl.logger.debug("Create", "解压后的文件:$copyFile")
          file = copyFile
        } else {
          // With no usable copy, reading falls back to tmpFile, and clearing the shared flag keeps
          // that file on disk.
          needDelete.element = false
        }
      }
      // Lines are joined with no separator, so line breaks are dropped; e.g. the lines "[1," and
      // "2]" become "[1,2]".
      BufferedReader(FileReader(file)).use { fReader ->
        var line = fReader.readLine()
        while (line != null) {
          inputStr += line
          line = fReader.readLine()
        }
        if (inputStr.isNotEmpty()) {
          // The raw text reaches onJSon before parsing, so it is delivered even when Gson then
          // throws.
          callback?.onJSon(inputStr)
          val gson = Gson()
          // Builds the runtime type List<clazz>, because a plain class literal would lose the
          // element type to erasure.
          val type =
            TypeToken.getParameterized(MutableList::class.java, clazz).type
          ctrl.logger.print("CloudConfig", "getJSonConfig E : $type")
          val dataLists: MutableList<T> = gson.fromJson<MutableList<T>>(inputStr, type)
          callback?.onDataLists(dataLists)
        } else {
          ctrl.logger.print("CloudConfig", "getJSonConfig方法中未获取有效数据，请检查设置...")
          callback?.onJSon(inputStr)
          callback?.onDataLists(null)
        }
      }
    } catch (e: IOException) {
      ctrl.logger.debug(
        "CloudConfig",
        "CloudConfig 解析数据 " + e.localizedMessage + " " + e.message + e.stackTrace
      )
      callback?.onJSon(null)
      callback?.onDataLists(null)
    } catch (e: JsonParseException) {
      // the text was handed on, but it is no list of clazz
      ctrl.logger.debug("CloudConfig", "CloudConfig 解析数据 " + e.message)
      callback?.onDataLists(null)
    } finally {
      // remove the file that was read once it is no longer needed
      if (file != null && file.exists() && needDelete.element) {
        file.delete()
      }
    }
  }
}
