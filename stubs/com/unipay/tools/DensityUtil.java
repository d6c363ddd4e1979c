// Stand-in for the payment SDK's density helper (com.unipay.tools), which no registry serves.
package com.unipay.tools;

import android.content.res.Resources;

public class DensityUtil {
    public static int dip2px(float dip) {
        return (int) (dip * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
