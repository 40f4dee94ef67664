/*
 * Offers shared executors: a fixed pool sized to the processor count for computation, and an I/O
 * pool of 8 core and up to 40 threads. The I/O pool uses a SynchronousQueue, so it queues nothing:
 * once all 40 threads are busy, the next task is rejected, reported with its submission stack, and
 * run on the unbounded cached backup pool.
 */
package app.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

public class SharedExecutors {

    /**
     * Prefix for the thread names of every pool here.
     */
    private static final String EXECUTORS_TAG = "fm.qingting.common.thread.SharedExecutors";

    /**
     * Computation intensive executor.
     */
    public static final ExecutorService COMPUTATION_EXECUTOR = Executors.newFixedThreadPool(
            Runtime.getRuntime().availableProcessors(),
            newNamedThreadFactory(EXECUTORS_TAG + ".COMPUTATION_EXECUTOR"));

    /**
     * I/O intensive executor.
     */
    public static final ExecutorService IO_EXECUTOR = new BoundedThreadPool(
            8, 40, 60L, TimeUnit.SECONDS, new SynchronousQueue<Runnable>(),
            newNamedThreadFactory(EXECUTORS_TAG + ".IO_EXECUTOR"), new RejectedTaskHandler());

    /**
     * Take over for failed task submission. This executor will never reject a task.
     */
    static final ExecutorService BACKUP_EXECUTOR = Executors.newCachedThreadPool(
            newNamedThreadFactory(EXECUTORS_TAG + ".BACKUP_EXECUTOR"));

    public static ThreadFactory newNamedThreadFactory(String namePrefix) {
        return new NamedThreadFactory(namePrefix);
    }

    static class TrackedTask implements Runnable {
        /**
         * Built when the task is wrapped, so its stack trace shows the caller of execute. It is
         * never thrown, only passed to the error reporter.
         */
        Exception creationStack = new Exception();
        Runnable task;

        TrackedTask(Runnable task) {
            this.task = task;
        }

        @Override
        public void run() {
            task.run();
        }

    }

}
