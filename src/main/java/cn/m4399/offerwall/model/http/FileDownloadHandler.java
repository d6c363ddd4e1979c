/*
 * Adapts the HTTP library's ranged file download callbacks to a DownloadCallback. It passes each
 * event straight on, except progress, which it thins out, and retries, which it turns into a
 * failure.
 */
package cn.m4399.offerwall.model.http;

import com.loopj.android.http.RangeFileAsyncHttpResponseHandler;

import java.io.File;

import org.apache.http.Header;

final class FileDownloadHandler extends RangeFileAsyncHttpResponseHandler {
    final DownloadCallback callback;
    final String tag;
    int progress = 0;

    FileDownloadHandler(File file, DownloadCallback fileDownloadCallback,String tag) {
        super(file);
        this.callback = fileDownloadCallback;
        this.tag = tag;
    }

    @Override
    public void onCancel() {
        callback.onCancel2();
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, File file) {
        callback.onFailure2();
    }

    @Override
    public void onFinish() {
        callback.onFinish2();
    }

    @Override
    public void onProgress(long current, long total) {
        // 仅在大约每1%处回调进度
        if(total > 0 && current % Math.max(1L, total / 100) < 2000){
            int percent =  (int)(current * 100 / total);
            if(progress < percent){
                progress = percent;
            }
            callback.onProgress2(progress);
        }
    }

    @Override
    public void onRetry(int retryNo) {
        // A retry is reported as failure and finish, and then every request under this tag is
        // cancelled.
        callback.onFailure2();
        callback.onFinish2();
        HttpHelper.client.cancelRequestsByTAG(tag,true);
    }

    @Override
    public void onStart() {
        callback.onStart2();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, File file) {
        callback.onSuccess2();
    }
}
