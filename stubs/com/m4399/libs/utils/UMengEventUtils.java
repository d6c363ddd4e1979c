// Stand-in for the host's statistics events (the statistics service is not rebuilt): each event is kept in
// order, for a run to read.
package com.m4399.libs.utils;

import java.util.ArrayList;
import java.util.List;

public class UMengEventUtils {
    private static final List<String> sEvents = new ArrayList<String>();

    public static void onEvent(String event) {
        sEvents.add(event);
    }

    public static void onEvent(String event, String value) {
        sEvents.add(event + ":" + value);
    }

    public static List<String> getEvents() {
        return sEvents;
    }
}
