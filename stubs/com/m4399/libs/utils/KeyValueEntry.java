// Stand-in for the host's menu entry: an icon and a text.
package com.m4399.libs.utils;

public class KeyValueEntry {
    public final int drawable;
    public final int string;

    public KeyValueEntry(int drawable, int string) {
        this.drawable = drawable;
        this.string = string;
    }
}
