package com.heytap.nearx.tangramconfig.bean

import com.heytap.nearx.tangramconfig.observable.Scheduler
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The state of one config: checking, loading, present locally, freshly updated or failed, with the
 * version and path of its local file. Its observers hear, on the IO thread, the state that the work
 * setting it left; a state that was changed again meanwhile is not heard.
 */
class ConfigTrace(val configId: String) {
    var configVersion = 0
    var configPath = ""
    private val observers = CopyOnWriteArrayList<(Int) -> Unit>()
    var state = STATE_INIT
        set(value) {
            field = value
            observers.forEach { Scheduler.executeIO { if (state == value) it(value) } }
        }

    fun register(observer: (Int) -> Unit) = observers.add(observer)

    fun unregister(observer: (Int) -> Unit) = observers.remove(observer)

    companion object {
        const val STATE_FAILED = -1
        const val STATE_INIT = 0
        const val STATE_CHECKING = 1
        const val STATE_LOADING = 2
        const val STATE_EXIST = 3
        const val STATE_SUCCESS = 4
    }
}
