// Stand-in for the host's intent helper: a screen opened from a web link carries the link as its data.
package com.m4399.libs.utils;

import android.content.Intent;
import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

public class IntentHelper {
    public static boolean isStartByWeb(Intent intent) {
        return intent != null && intent.getData() != null;
    }

    /** The query parameters of the link that opened the screen. */
    public static HashMap<String, String> getUriParams(Intent intent) {
        HashMap<String, String> params = new HashMap<>();
        Uri uri = intent == null ? null : intent.getData();
        if (uri != null && uri.isHierarchical()) {
            for (String name : uri.getQueryParameterNames()) {
                params.put(name, uri.getQueryParameter(name));
            }
        }
        return params;
    }
}
