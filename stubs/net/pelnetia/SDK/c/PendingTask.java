// Stand-in for the pelnetia ad-wall SDK's queued call (not rebuilt): a call by name with its two arguments.
package net.pelnetia.SDK.c;

public class PendingTask {
    final String name;
    final Object data;
    final Object notifier;

    public PendingTask(String name, Object data, Object notifier) {
        this.name = name;
        this.data = data;
        this.notifier = notifier;
    }
}
