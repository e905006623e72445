// Stand-in for the Cocos Creator engine's script channel (com.cocos.lib.JsbBridge). The engine's script side
// (native.bridge.sendToNative / native.bridge.onNative) is played by an example or test through sendToNative and
// setScriptListener.
package com.cocos.lib;

public class JsbBridge {
    public interface ICallback {
        void onScript(String name, String json);
    }

    private static ICallback callback;
    private static ICallback scriptListener;

    /** The native side's one callback for messages from the script; a later call replaces it. */
    public static void setCallback(ICallback callback) {
        JsbBridge.callback = callback;
    }

    /** Hands a message to the script side's onNative. */
    public static void sendToScript(String name, String json) {
        if (scriptListener != null) {
            scriptListener.onScript(name, json);
        }
    }

    /** The script side's native.bridge.sendToNative: the native callback gets it on the game thread. */
    public static void sendToNative(String name, String json) {
        CocosHelper.runOnGameThread(() -> {
            if (callback != null) {
                callback.onScript(name, json);
            }
        });
    }

    /** The script side's native.bridge.onNative. */
    public static void setScriptListener(ICallback listener) {
        scriptListener = listener;
    }
}
