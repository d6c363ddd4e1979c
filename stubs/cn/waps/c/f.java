// Stand-in for the WAPS ad SDK's overlay download listener (not rebuilt): a download is handed to the
// system's viewer for its URL.
package cn.waps.c;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

class f implements DownloadListener {
    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        d.c.startActivity(intent);
    }
}
