// Stand-in for the host's resource helper.
package com.m4399.libs.utils;

import com.m4399.libs.ApplicationBase;

public class ResourceUtils {
    public static String getString(int id) {
        return ApplicationBase.getApplication().getString(id);
    }
}
