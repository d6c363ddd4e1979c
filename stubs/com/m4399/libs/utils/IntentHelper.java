// Stand-in for the host's intent helper: a screen started from a web link carries its values in the link's
// query.
package com.m4399.libs.utils;

import android.content.Intent;
import android.net.Uri;

import java.util.HashMap;

public class IntentHelper {
    public static boolean isStartByWeb(Intent intent) {
        return intent != null && intent.getData() != null && intent.getData().isHierarchical();
    }

    public static HashMap<String, String> getUriParams(Intent intent) {
        HashMap<String, String> params = new HashMap<String, String>();
        Uri uri = intent.getData();
        if (uri != null) {
            for (String name : uri.getQueryParameterNames()) {
                params.put(name, uri.getQueryParameter(name));
            }
        }
        return params;
    }
}
