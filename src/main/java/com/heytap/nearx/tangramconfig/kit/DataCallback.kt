/*
 * A callback that receives one result of type T.
 */
package com.heytap.nearx.tangramconfig.kit

interface DataCallback<T> {
    fun callback(result: T)
}
