/*
 * Records one set of pending config keys together with its creation time. equalList tells whether
 * the set covers another list and removes from that list any keys it already holds.
 */
package com.heytap.nearx.tangramconfig.datasource

import java.util.concurrent.CopyOnWriteArrayList

/**
 * Use for filter repetitive requests.
 */
class ConfigKeys(private val keyList: List<String> = CopyOnWriteArrayList()) {

    val startTime = System.currentTimeMillis()

    /**
     * With equal sizes, returns true if every stored key is in keys, leaving keys untouched.
     * Otherwise, for example, stored [a,b] against [a,b,c] strips keys to [c] and returns false,
     * stored [a,b,c] against [a] returns true, and stored [a,b] against [b,d] strips keys to [d]
     * and returns false.
     */
    fun equalList(keys: CopyOnWriteArrayList<String>): Boolean {
        if (keyList.size == keys.size) {
            for (i in 0 until keyList.size) {
                if (!keys.contains(keyList[i])) return false
            }
            return true
        } else {
            if (keys.containsAll(keyList)) {
                keys.removeAll(keyList.toSet())
                return keys.size == 0
            } else if (keyList.containsAll(keys)) {
                return true
            } else {
                var set: Set<String>? = keys.intersect(keyList.toSet())
                if (set != null && set.isNotEmpty()) keys.removeAll(set)
                return false
            }
        }
    }
}
