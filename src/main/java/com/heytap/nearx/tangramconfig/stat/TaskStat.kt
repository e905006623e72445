package com.heytap.nearx.tangramconfig.stat

import android.content.Context
import com.heytap.nearx.tangramconfig.TangramConfigCtrl
import com.heytap.nearx.tangramconfig.impl.CloudConfigStateListener
import kotlin.random.Random

/**
 * The steps of loading one config. A failed load reports the step it reached as its error code; the
 * last step reports the stored config to the state listener.
 */
class TaskStat(
    private val sampleRatio: Int,
    private val productId: String,
    private val configId: String,
    private val type: Int,
    private val version: Int,
    private val packageName: String,
    private val conditions: Map<String, String>,
    private val stateListener: CloudConfigStateListener,
    private val log: (String) -> Unit
) {
    private var taskStep = 0
    private var error: Throwable? = null

    fun setTaskStep(step: Int) {
        taskStep = step
        log("config[$configId] step $step")
    }

    fun getTaskStep() = taskStep

    fun onException(throwable: Throwable) {
        error = throwable
        log("config[$configId] failed at step $taskStep: $throwable")
    }

    fun onSuccess(path: String) {
        setTaskStep(STEP_SUCCESS)
        stateListener.onConfigUpdated(type, configId, version, path)
    }

    fun isSuccess() = taskStep == STEP_SUCCESS && error == null

    fun getErrorMessage(): String? = error?.toString()

    /** The load as a custom event, for the share of loads given by sampleRatio (in percent), else null. */
    fun toMap(context: Context): Map<String, String>? = if (Random.nextInt(100) >= sampleRatio) null else conditions + mapOf(
        "product_id" to productId, "config_id" to configId, "config_type" to type.toString(), "config_version" to version.toString(),
        "package_name" to packageName, "step" to taskStep.toString(), "success" to isSuccess().toString(), "error" to error.toString()
    )

    companion object {
        const val STEP_DOWNLOAD = 1
        const val STEP_CHECK = 2
        const val STEP_HANDLE = 3
        const val STEP_SUCCESS = 4

        fun newStat(
            sampleRatio: Int, productId: String, configId: String, type: Int, version: Int, packageName: String,
            conditions: Map<String, String>, controller: TangramConfigCtrl, stateListener: CloudConfigStateListener,
            log: (String) -> Unit
        ) = TaskStat(sampleRatio, productId, configId, type, version, packageName, conditions, stateListener, log)
    }
}
