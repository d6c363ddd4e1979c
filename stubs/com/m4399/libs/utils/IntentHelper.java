// Stand-in for the host's intent helper: a screen opened from a web link carries the link as its data.
package com.m4399.libs.utils;

import android.content.Intent;
import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

public class IntentHelper {

    public static boolean isStartByWeb(Intent intent) {
        Uri uri = intent.getData();
        return uri != null && ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme()));
    }

    /** The link's query parameters. */
    public static Map<String, String> getUriParams(Intent intent) {
        Map<String, String> params = new HashMap<>();
        Uri uri = intent.getData();
        if (uri != null) {
            for (String name : uri.getQueryParameterNames()) {
                params.put(name, uri.getQueryParameter(name));
            }
        }
        return params;
    }
}
