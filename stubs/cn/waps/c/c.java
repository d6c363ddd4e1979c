// Stand-in for the WAPS ad SDK's page script object (not rebuilt): the overlay page gets it, it offers the
// page nothing.
package cn.waps.c;

import android.content.Context;

public class c {
    final Context a;

    public c(Context context) {
        a = context;
    }
}
