package com.cocos.admob.core;

/**
 * Handles one message from the script, already turned into its registered class, on the main thread.
 */
public interface IScriptHandler {
    void onMessage(Object msg);
}
