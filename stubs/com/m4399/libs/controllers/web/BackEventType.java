// Stand-in for the host's back kinds of a web screen: step back in the page, or close the screen.
package com.m4399.libs.controllers.web;

public enum BackEventType {
    WEBVIEW_BACK, ACTIVITY_FINISH
}
