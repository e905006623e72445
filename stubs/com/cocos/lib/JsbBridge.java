// Stand-in for the Cocos Creator engine's script channel (com.cocos.lib.JsbBridge). The engine's script side
// (native.bridge.sendToNative / native.bridge.onNative) is played by an example or test through sendToNative and
// setScriptListener.
package com.cocos.lib;

public class JsbBridge {
    public interface ICallback {
        void onScript(String arg0, String arg1);
    }

    private static ICallback callback;
    private static ICallback scriptListener;

    /** The native side's one callback for messages from the script; a later call replaces it. */
    public static void setCallback(ICallback f) {
        callback = f;
    }

    /** Hands a message to the script side's onNative. */
    public static void sendToScript(String arg0, String arg1) {
        if (scriptListener != null) {
            scriptListener.onScript(arg0, arg1);
        }
    }

    /** The script side's native.bridge.sendToNative: the native callback gets it on the game thread. */
    public static void sendToNative(String arg0, String arg1) {
        CocosHelper.runOnGameThread(() -> {
            if (callback != null) {
                callback.onScript(arg0, arg1);
            }
        });
    }

    /** The script side's native.bridge.onNative. */
    public static void setScriptListener(ICallback f) {
        scriptListener = f;
    }
}
