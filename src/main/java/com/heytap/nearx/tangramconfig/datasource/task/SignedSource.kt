package com.heytap.nearx.tangramconfig.datasource.task

import com.heytap.nearx.tangramconfig.bean.ConfigData
import com.heytap.nearx.tangramconfig.datasource.DirConfig
import com.heytap.nearx.tangramconfig.stat.TaskStat
import okio.Buffer
import org.json.JSONObject
import signature.SignatureVerifier
import java.io.File

/**
 * Reads a signed config container (big-endian): magic (2), version (2), header length H (4), product
 * id length P (2), product id (P), config version (4), one byte, JSON metadata (H - P - 7) holding
 * "configCode", "type" and "sign", then the content. The content is verified against the metadata
 * and written to a temporary file.
 */
internal object SignedSource {

    fun read(dirConfig: DirConfig, bytes: ByteArray, signatureKey: String, stat: TaskStat?, configId: String?, type: Int?): SourceDownRet {
        stat?.setTaskStep(TaskStat.STEP_CHECK)
        val source = Buffer().write(bytes)
        source.readShort()
        source.readShort()
        val totalHeaderLength = source.readInt()
        val productIdLength = source.readShort()
        source.skip(productIdLength.toLong())
        val configVersion = source.readInt()
        source.readByte()
        val metaData = source.readByteArray((totalHeaderLength - 2 - productIdLength - 5).toLong())
        val content = source.readByteArray()
        val meta = JSONObject(String(metaData, Charsets.UTF_8))
        val config = ConfigData(configId ?: meta.getString("configCode"), type ?: meta.getInt("type"), configVersion, null)
        if (!SignatureVerifier.Holder.instance.verify(content, metaData, signatureKey)) {
            return SourceDownRet(config, "")
        }
        stat?.setTaskStep(TaskStat.STEP_HANDLE)
        val target = dirConfig.filePath(config.configId, configVersion, config.configType, "temp_config")
        File(target).writeBytes(content)
        return SourceDownRet(config, target)
    }

    /**
     * Moves the verified temporary file to the config's file, drops the config's older versions and
     * reports the success to the stat.
     */
    fun store(dirConfig: DirConfig, ret: SourceDownRet, stat: TaskStat?, copy: (File, File) -> Unit) {
        val config = ret.updateConfig
        val temp = File(ret.tempConfigFile)
        val target = File(dirConfig.filePath(config.configId, config.configVersion, config.configType))
        target.deleteRecursively()
        copy(temp, target)
        temp.delete()
        dirConfig.validateLocalConfigs()
        stat?.onSuccess(target.path)
    }
}
