package util;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * JSON helpers of the SDK.
 */
public final class JsonHelper {
    /**
     * The object's top-level values by key; null for null.
     */
    public static Map<String, Object> toMap(JSONObject json) {
        if (json == null) return null;
        Map<String, Object> map = new HashMap<>();
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            map.put(key, json.opt(key));
        }
        return map;
    }
}
