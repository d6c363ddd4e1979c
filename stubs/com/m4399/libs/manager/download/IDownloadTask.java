// Stand-in for the host's download task.
package com.m4399.libs.manager.download;

public interface IDownloadTask {
    int getStatus();

    String getPackageName();
}
