/*
 * Callbacks that report an upload task's lifecycle: pending, failure code, progress length and
 * finished file path.
 */
package com.m4399.gamecenter.pluginone.manager.upload;

public interface IUploadChangeListener {

    /**
     * 任务还未提交，还未处理
     */
    public void doUploadBefore();

    /**
     * 任务失败，原因是什么
     */
    public void doUploadFail(int failCode);

    /**
     * 任务进度
     */
    public void doUploadProgress(long len);

    /**
     * 任务完成，文件路径。
     */
    public void doUploadSuceess(String path);
}
