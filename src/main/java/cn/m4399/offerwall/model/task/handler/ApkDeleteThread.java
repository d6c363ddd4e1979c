/*
 * Background thread that deletes the file at one APK path, so the InstallWatcher that starts it is
 * not held up by file I/O.
 */
package cn.m4399.offerwall.model.task.handler;

import cn.m4399.offerwall.util.StorageUtil;

class ApkDeleteThread extends Thread {
    final InstallWatcher owner;
    final String apkPath;

    ApkDeleteThread(InstallWatcher owner, String apkPath) {
        this.owner = owner;
        this.apkPath = apkPath;
    }

    @Override
    public void run() {
        StorageUtil.deleteFile(apkPath);
    }
}
