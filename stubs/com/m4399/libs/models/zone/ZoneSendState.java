// Stand-in for the host's sending states of a local zone post.
package com.m4399.libs.models.zone;

public enum ZoneSendState {
    SENDING, FAIL, SUCCESS
}
