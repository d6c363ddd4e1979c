// Stand-in for the host's window dialogs: the level-up window is a host screen, so the request is recorded.
package com.m4399.libs.utils;

import android.os.Bundle;

import com.m4399.libs.manager.router.RouterManager;

public class WindowDialogUtils {
    public static void showGradeUpgradeWindow(int level) {
        Bundle extras = new Bundle();
        extras.putInt("level", level);
        RouterManager.record("grade_upgrade_window", extras);
    }
}
