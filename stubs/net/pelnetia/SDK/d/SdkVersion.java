// Stand-in for the pelnetia ad-wall SDK's version (not rebuilt): the engine's version it is built on.
package net.pelnetia.SDK.d;

public class SdkVersion {
    public static String getSdkVersion() {
        return "2.7.2";
    }
}
