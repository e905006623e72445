package com.heytap.nearx.tangramconfig.kit

interface DataCallback<T> {
    fun callback(resut: T)
}
