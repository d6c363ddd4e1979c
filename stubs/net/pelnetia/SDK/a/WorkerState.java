// Stand-in for the pelnetia ad-wall SDK's worker state (not rebuilt): this stand-in runs no worker.
package net.pelnetia.SDK.a;

public class WorkerState {
    private static final WorkerState sInstance = new WorkerState();

    public static WorkerState getInstance() {
        return sInstance;
    }

    public boolean isRunning() {
        return false;
    }
}
