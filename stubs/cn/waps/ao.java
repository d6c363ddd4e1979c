// Stand-in for the WAPS ad SDK's ao (not rebuilt). The SDK hides its strings behind a(...); this stand-in
// decodes nothing: a(...) hands its argument back as it is. The ad page's base is the setting cn.waps.base.
package cn.waps;

public class ao {
    public static String a(String value) {
        return value;
    }

    public static String d() {
        return System.getProperty("cn.waps.base", "http://127.0.0.1/");
    }

    public static String x() {
        return "";
    }
}
