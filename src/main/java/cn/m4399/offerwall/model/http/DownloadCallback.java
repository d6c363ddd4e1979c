/*
 * Listener for the life cycle of a file download, called by FileDownloadHandler from the matching
 * client callbacks.
 */
package cn.m4399.offerwall.model.http;

public interface DownloadCallback {

    public void onStart2();

    public void onProgress2(int progress);

    public void onFinish2();

    public void onSuccess2();

    public void onFailure2();

    public void onCancel2();

}
