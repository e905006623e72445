/*
 * Declares an empty interface that has no methods to implement.
 */
package com.oplus.nearx.track.internal.remoteconfig

interface RemoteEventRuleCallback
