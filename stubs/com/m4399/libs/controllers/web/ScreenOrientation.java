// Stand-in for the host's web screen orientations.
package com.m4399.libs.controllers.web;

public enum ScreenOrientation {
    SENSOR, PORTRAIT, LANDSCAPE
}
