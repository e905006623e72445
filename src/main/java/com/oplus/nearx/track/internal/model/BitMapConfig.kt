/*
 * Declares an empty model class with no fields or behavior.
 */
package com.oplus.nearx.track.internal.model

class BitMapConfig
