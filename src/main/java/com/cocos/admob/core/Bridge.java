package com.cocos.admob.core;

import android.os.Handler;
import android.os.Looper;

import com.cocos.lib.CocosHelper;
import com.cocos.lib.JsbBridge;
import com.google.gson.Gson;

/**
 * Joins the script to the handlers. It takes the engine's one script callback, so one Bridge serves the game.
 * Messages from the script arrive on the game thread and are handled on the main thread; messages to the script
 * are sent as JSON on the game thread. A message's name is its class's simple name.
 */
public class Bridge {
    private final Route route = new Route();
    private final Gson gson = new Gson();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public Bridge() {
        JsbBridge.setCallback((name, json) -> mainHandler.post(() -> route.dispatch(gson, name, json)));
    }

    public Route getRoute() {
        return route;
    }

    public void sendToScript(String name, Object message) {
        String json = gson.toJson(message);
        CocosHelper.runOnGameThread(() -> JsbBridge.sendToScript(name, json));
    }
}
