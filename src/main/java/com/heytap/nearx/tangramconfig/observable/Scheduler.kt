package com.heytap.nearx.tangramconfig.observable

import java.util.concurrent.Executors

/**
 * Runs the config client's IO work, one job after another, off the caller's thread.
 */
object Scheduler {
    private val io = Executors.newSingleThreadExecutor { Thread(it, "tangram-io").apply { isDaemon = true } }

    fun executeIO(action: () -> Unit) {
        io.execute(action)
    }
}
