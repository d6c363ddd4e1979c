/*
 * Callbacks for one app's download and install stages, each keyed by an app id string.
 */
package cn.m4399.offerwall.receiver;

public interface DownloadCallback {
    void onDownloadStart(String id);

    void onDownloadProgress(String id, int progress);

    void onDownloadSuccess(String id);

    void onInstallFinish(String id);

    void onDownloadFailed(String id);
}
