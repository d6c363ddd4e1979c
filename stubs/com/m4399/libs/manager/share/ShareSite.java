// Stand-in for the host's share targets.
package com.m4399.libs.manager.share;

public enum ShareSite {
    ACTIVITIES
}
