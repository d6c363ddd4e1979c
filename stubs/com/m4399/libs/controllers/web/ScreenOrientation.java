// Stand-in for the host's web screen orientation.
package com.m4399.libs.controllers.web;

public enum ScreenOrientation {
    PORTRAIT, SENSOR
}
