/*
 * Handles tasks an executor rejects: it reports the stack of the code that submitted the task,
 * then reruns the unwrapped task on the backup executor.
 */
package app.thread;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

import fm.qingting.common.exception.ErrorReporter;

final class RejectedTaskHandler implements RejectedExecutionHandler {

    @Override
    public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
        // This cast holds only for executors that wrap their tasks, as BoundedThreadPool does.
        SharedExecutors.TrackedTask tt = (SharedExecutors.TrackedTask) r;
        String msg = "Thread pool is full. Stacktrace is in the cause Exception.";
        ErrorReporter.report(msg, tt.creationStack);
        SharedExecutors.BACKUP_EXECUTOR.execute(tt.task);
    }

}
