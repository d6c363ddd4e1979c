package cn.m4399.offerwall.model.task;

/**
 * Hands the monitor service's task events to the task monitors.
 */
public class EventDispatcher {
    /** The server's time offset, as the last successful report gave it (seconds). */
    public static long totalCount;
}
