// Stand-in for the host's places a share comes from.
package com.m4399.libs.manager.share;

public enum ShareSite {
    TOPIC
}
