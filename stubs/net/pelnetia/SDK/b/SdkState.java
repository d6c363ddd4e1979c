// Stand-in for the pelnetia ad-wall SDK's state (not rebuilt): the SDK is active once it has a context, and
// works from its start until it is stopped.
package net.pelnetia.SDK.b;

public class SdkState {
    private static final SdkState sInstance = new SdkState();
    private boolean mStarted;

    public static SdkState getInstance() {
        return sInstance;
    }

    public void load() {
    }

    public boolean isActive() {
        return AppContext.getInstance().getContext() != null;
    }

    public boolean isEnabled() {
        return mStarted;
    }

    public boolean isReadyToStart() {
        return true;
    }

    public void markStarted() {
        mStarted = true;
    }

    public boolean needsRestart() {
        return false;
    }

    public void stop() {
        mStarted = false;
    }
}
