package com.cocos.admob.core;

import android.util.Log;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps a script message's name to the class it is read into and its handler. A later registration under the same
 * name replaces the earlier one.
 */
public class Route {
    private final Map<String, Class<?>> types = new HashMap<>();
    private final Map<String, IScriptHandler> handlers = new HashMap<>();

    public void on(String name, Class<?> type, IScriptHandler handler) {
        types.put(name, type);
        handlers.put(name, handler);
    }

    void dispatch(Gson gson, String name, String json) {
        IScriptHandler handler = handlers.get(name);
        if (handler == null) {
            Log.w("Route", "No handler for " + name);
            return;
        }
        handler.onMessage(gson.fromJson(json, types.get(name)));
    }
}
