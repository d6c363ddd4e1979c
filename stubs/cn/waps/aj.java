// Stand-in for the WAPS ad SDK's aj (not rebuilt): its two tables of name parts, here neutral fillers that
// spell nothing.
package cn.waps;

import java.util.Arrays;

public class aj {
    public static final String[] a = new String[26];
    public static final String[] b = new String[26];

    static {
        Arrays.fill(a, "w");
        Arrays.fill(b, "w");
    }
}
