// Stand-in for the host's download sources, each with its position code.
package com.m4399.libs.manager.task;

public enum TaskInstallDownloadSource {
    CircleDetail(7);

    private final int mPosition;

    TaskInstallDownloadSource(int position) {
        mPosition = position;
    }

    public int getPosition() {
        return mPosition;
    }
}
