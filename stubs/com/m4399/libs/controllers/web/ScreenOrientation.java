// Stand-in for the host's screen orientations of a web screen.
package com.m4399.libs.controllers.web;

public enum ScreenOrientation {
    PORTRAIT, SENSOR
}
