/*
 * A thread pool that wraps every command passed to execute in a TrackedTask, recording the stack
 * of the submitting thread. The rejection handler can then report where an overflowing task came
 * from.
 */
package app.thread;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

final class BoundedThreadPool extends ThreadPoolExecutor {

    BoundedThreadPool(int corePoolSize, int maxPoolSize, long keepAliveTime, TimeUnit timeUnit,
                      BlockingQueue<Runnable> queue, ThreadFactory threadFactory, RejectedExecutionHandler handler) {
        super(corePoolSize, maxPoolSize, keepAliveTime, timeUnit, queue, threadFactory, handler);
    }

    @Override
    public void execute(Runnable command) {
        // Wrapping happens here, so any rejected Runnable reaching the handler is a TrackedTask.
        SharedExecutors.TrackedTask task = new SharedExecutors.TrackedTask(command);
        super.execute(task);
    }

}
