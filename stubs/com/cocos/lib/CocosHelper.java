// Stand-in for the Cocos Creator engine's helper (com.cocos.lib.CocosHelper): the engine's game thread is not rebuilt,
// so a task for the game thread runs at once on the caller's thread.
package com.cocos.lib;

public class CocosHelper {
    public static void runOnGameThread(Runnable runnable) {
        runnable.run();
    }
}
