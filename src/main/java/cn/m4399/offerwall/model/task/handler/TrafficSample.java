package cn.m4399.offerwall.model.task.handler;

/**
 * The bytes that a uid had received when the given package was in the foreground.
 */
class TrafficSample {
    final int uid;
    final long rxBytes;
    final String packageName;

    TrafficSample(int uid, long rxBytes, String packageName) {
        this.uid = uid;
        this.rxBytes = rxBytes;
        this.packageName = packageName;
    }
}
