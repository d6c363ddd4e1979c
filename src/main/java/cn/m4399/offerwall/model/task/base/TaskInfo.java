/*
 * Plain holder of the app and task identifiers that every task type extends.
 */
package cn.m4399.offerwall.model.task.base;

/**
 * 任务相关信息。
 */
public class TaskInfo {
    public String appId;
    public String appName;
    public String taskId;
}
