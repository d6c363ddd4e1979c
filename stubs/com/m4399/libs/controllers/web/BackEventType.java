// Stand-in for the host's web screen back behaviour.
package com.m4399.libs.controllers.web;

public enum BackEventType {
    WEBVIEW_BACK, ACTIVITY_FINISH
}
