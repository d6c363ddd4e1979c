package cn.m4399.offerwall.util;

import android.os.Build;

import java.io.File;

public class ShellUtil {

    /** True on an Android emulator: its build names or its qemu files give it away. */
    public static boolean isEmulator() {
        return Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.contains("emulator")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for")
                || "goldfish".equals(Build.HARDWARE)
                || "ranchu".equals(Build.HARDWARE)
                || new File("/system/bin/qemu-props").exists()
                || new File("/dev/qemu_pipe").exists();
    }
}
