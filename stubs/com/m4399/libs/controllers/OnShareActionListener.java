// Stand-in for the host's share action listener.
package com.m4399.libs.controllers;

public interface OnShareActionListener {
    void openShare();

    void openShareForType(String type);

    void onShareConfig(String json);
}
