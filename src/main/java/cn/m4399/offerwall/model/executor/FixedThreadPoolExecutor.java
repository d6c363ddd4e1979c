/*
 * A fixed-size thread pool whose threads never exceed the requested count, with extra tasks
 * waiting in an unbounded queue. After each task runs, any failure is logged, including failures
 * that submit() captures inside its Future. submitSafely and shutdownQuietly check isShutdown
 * before acting.
 */
package cn.m4399.offerwall.model.executor;

import cn.m4399.offerwall.util.Logger;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Thread pool executor, which performs the tasks.
 */
public class FixedThreadPoolExecutor extends ThreadPoolExecutor {
    public static FixedThreadPoolExecutor newFixedThreadPool(int nThreads) {
        // Core and maximum sizes are equal, so the zero keep-alive never ends a thread.
        return new FixedThreadPoolExecutor(nThreads, nThreads, 0,
                TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());
    }

    private FixedThreadPoolExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime,
                                    TimeUnit unit, BlockingQueue<Runnable> workQueue) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue);
    }

    /**
     * Tasks passed to submit() are wrapped in a FutureTask, which stores their exception, so t
     * arrives null and the cause must be read back from the Future.
     */
    private void logException(Runnable r, Throwable t) {
        if (t == null && r instanceof Future<?>) {
            try {
                Future<?> future = (Future<?>) r;
                // get() is called only when the future is done, so it returns at once instead of
                // blocking the worker thread.
                if (future.isDone())
                    future.get();
            } catch (CancellationException ce) {
                t = ce;
            } catch (ExecutionException ee) {
                // The task's own exception is unwrapped from ExecutionException, so the log shows
                // the real cause.
                t = ee.getCause();
            } catch (InterruptedException ie) {
                Thread.currentThread().interrupt(); // ignore/reset
            }
        }
        if (t != null)
            Logger.error(t, "异常信息 : %s", t.getMessage());
    }

    /**
     * shutdownNow interrupts running tasks and drops queued ones.
     */
    public void shutdownQuietly() {
        if (!FixedThreadPoolExecutor.this.isShutdown())
            FixedThreadPoolExecutor.this.shutdownNow();
    }

    /**
     * After shutdown, the task is dropped without ever reaching submit.
     */
    public void submitSafely(Runnable task) {
        if (!FixedThreadPoolExecutor.this.isShutdown())
            FixedThreadPoolExecutor.this.submit(task);
    }

    @Override
    protected void afterExecute(Runnable r, Throwable t) {
        // logException runs only after the superclass hook.
        super.afterExecute(r, t);
        logException(r, t);
    }
}
