// Stand-in for the host's JSON helpers: a missing key or a wrong type gives the empty value, never an exception.
package com.m4399.libs.utils;

import org.json.JSONArray;
import org.json.JSONObject;

public class JSONUtils {

    public static String getString(String key, JSONObject json) {
        if (json == null || !json.has(key) || json.isNull(key)) {
            return "";
        }
        return json.optString(key, "");
    }

    public static int getInt(String key, JSONObject json) {
        return json == null ? 0 : json.optInt(key, 0);
    }

    public static long getLong(String key, JSONObject json) {
        return json == null ? 0 : json.optLong(key, 0);
    }

    public static boolean getBoolean(String key, JSONObject json) {
        return json != null && json.optBoolean(key, false);
    }

    public static JSONObject getJSONObject(String key, JSONObject json) {
        JSONObject value = json == null ? null : json.optJSONObject(key);
        return value == null ? new JSONObject() : value;
    }

    public static JSONArray getJSONArray(String key, JSONObject json) {
        JSONArray value = json == null ? null : json.optJSONArray(key);
        return value == null ? new JSONArray() : value;
    }

    public static JSONObject getJSONObject(int index, JSONArray array) {
        JSONObject value = array == null ? null : array.optJSONObject(index);
        return value == null ? new JSONObject() : value;
    }

    /** Reads a JSON file of the plug-in's assets. */
    public static JSONObject parseJSONDataFromAssert(String fileName) throws org.json.JSONException {
        try (java.io.InputStream in = com.m4399.libs.ApplicationBase.getApplication().getAssets().open(fileName)) {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return new JSONObject(out.toString("UTF-8"));
        } catch (java.io.IOException e) {
            throw new org.json.JSONException("asset " + fileName + ": " + e.getMessage());
        }
    }

    /** The name each file path goes under in a list of files to upload. */
    public static final String KEY_UPLOAD_FILE_NAME = "file";

    /** The list as a JSON array of objects, each holding one item under the key. */
    public static String toJsonString(java.util.List<String> items, String key) {
        JSONArray array = new JSONArray();
        for (String item : items) {
            try {
                array.put(new JSONObject().put(key, item));
            } catch (org.json.JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        return array.toString();
    }

    /** The JSON object a text holds, or an empty one. */
    public static JSONObject parseJSONDataFromString(String text) {
        try {
            return new JSONObject(text == null ? "" : text);
        } catch (org.json.JSONException e) {
            return new JSONObject();
        }
    }

    // --- game hub ---
    /** The JSON object of the text; null when it is none. */
    public static JSONObject getJSONObject(String json) {
        try {
            return json == null ? null : new JSONObject(json);
        } catch (org.json.JSONException e) {
            return null;
        }
    }
}
