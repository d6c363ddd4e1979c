// Stand-in for the host's start-up config: the app's channel and version code (settings host.channel and
// host.version.code).
package com.m4399.libs;

public class AppStartupConfig {
    public String getChannel() {
        return System.getProperty("host.channel", "default");
    }

    public int getVersionCode() {
        return Integer.getInteger("host.version.code", 1);
    }
}
