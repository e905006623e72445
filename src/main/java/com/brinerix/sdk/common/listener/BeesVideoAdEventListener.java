package com.brinerix.sdk.common.listener;

/**
 * Video ad events of the player.
 */
public interface BeesVideoAdEventListener {
}
