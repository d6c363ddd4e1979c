// Stand-in for the host's web screen back behaviour: close the screen, or go back in the page first.
package com.m4399.libs.controllers.web;

public enum BackEventType {
    ACTIVITY_FINISH, WEBVIEW_BACK
}
