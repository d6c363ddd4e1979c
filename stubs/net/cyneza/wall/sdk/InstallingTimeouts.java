// Stand-in for the cyneza ad-wall SDK's install timeout (not rebuilt): how long, in ms, an install counts as
// under way.
package net.cyneza.wall.sdk;

public class InstallingTimeouts {
    public static final long TIMEOUT = 5 * 60 * 1000L;
}
