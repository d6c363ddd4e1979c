// Stand-in for the host's download sources.
package com.m4399.libs.manager.download;

public enum DownloadSource {
    Market
}
