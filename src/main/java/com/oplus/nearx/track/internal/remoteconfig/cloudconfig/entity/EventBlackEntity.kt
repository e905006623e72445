/*
 * Declares an empty entity class that holds no fields or logic.
 */
package com.oplus.nearx.track.internal.remoteconfig.cloudconfig.entity

class EventBlackEntity
