/*
 * A callback that receives config data as JSON text, as a list of items, or as one item.
 */
package com.heytap.nearx.tangramconfig.business

interface IJSonCallBack<T> {
    fun onJSon(json: String?)

    fun onDataLists(list: List<T>?)

    fun onKVData(data: T?)
}
