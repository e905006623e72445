/*
 * Stand-in for the device's config kit app (package com.heytap.tangramconfig.kit): its content provider (authority
 * com.heytap.tangramconfig.kit.provider), which the cloud-config client's kit mode calls. It answers from the configs
 * and strategies it holds: "getConfigData" with the asked configs it holds, each with its content or with the path of
 * its container signed with the test environment's key (the config server stand-in's key); "getStrategy" with the
 * product's strategy; "checkUpdate" with nothing, as it has no server to check.
 */
package stubs.configkit;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import stubs.configserver.ConfigServer;

public class ConfigKitProvider extends ContentProvider {
    private final Map<String, JSONObject> configs = new ConcurrentHashMap<>();
    private final Map<String, String> strategies = new ConcurrentHashMap<>();
    private int productVersion;

    /** Holds a file config's version; inline ones are answered with their content, the others by a signed container. */
    public synchronized void put(String code, int version, String content, boolean inline) throws JSONException {
        configs.put(code, new JSONObject().put("config_code", code).put("type", 2).put("version", version)
                .put("config_version", version).put("content", content).put("inline", inline));
        productVersion++;
    }

    public void putStrategy(String productId, String strategy) {
        strategies.put(productId, strategy);
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        try {
            String data = "getConfigData".equals(method) ? configData(new JSONObject(arg))
                    : "getStrategy".equals(method) ? strategies.get(arg) : null;
            Bundle answer = new Bundle();
            answer.putString("data", data);
            return data == null ? null : answer;
        } catch (JSONException | IOException | GeneralSecurityException e) {
            return null;
        }
    }

    private synchronized String configData(JSONObject request) throws JSONException, IOException, GeneralSecurityException {
        String productId = request.getString("productId");
        JSONArray codes = request.getJSONArray("configCodes");
        JSONArray answer = new JSONArray();
        for (int i = 0; i < codes.length(); i++) {
            JSONObject held = configs.get(codes.getString(i));
            if (held == null) continue;
            JSONObject config = new JSONObject(held.toString());
            if (!(Boolean) config.remove("inline")) {
                // a fresh container file each time, as the client deletes the one it took
                File file = File.createTempFile("kit-" + config.getString("config_code"), null, getContext().getCacheDir());
                Files.write(file.toPath(), ConfigServer.container(ConfigServer.testEnvKey(), productId, config.getString("config_code"),
                        2, config.getInt("version"), config.getString("content").getBytes(StandardCharsets.UTF_8)));
                config.remove("content");
                config.put("path", file.getPath());
            }
            answer.put(config);
        }
        return new JSONObject().put("productMaxVersion", productVersion).put("configs", answer).toString();
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
