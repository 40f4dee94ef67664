/*
 * Checks the thread names that SharedExecutors' pools give, and where IO_EXECUTOR runs a task once
 * all its threads are busy.
 */
package app.thread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SharedExecutorsTest {

    @Test
    public void threadsCarryTheirPoolName() throws Exception {
        AtomicReference<String> name = new AtomicReference<>();
        SharedExecutors.COMPUTATION_EXECUTOR.submit(() -> name.set(Thread.currentThread().getName())).get();
        assertTrue(name.get(), name.get().startsWith("fm.qingting.common.thread.SharedExecutors.COMPUTATION_EXECUTOR-"));
        assertTrue(SharedExecutors.newNamedThreadFactory("player").newThread(() -> { }).getName().startsWith("player-"));
    }

    @Test
    public void ioTaskBeyondFortyThreadsRunsOnTheBackupPool() throws Exception {
        // release holds the first forty tasks on their threads. started counts them in, so the
        // next task is only sent once all forty are busy.
        CountDownLatch release = new CountDownLatch(1);
        CountDownLatch started = new CountDownLatch(40);
        for (int i = 0; i < 40; i++) {
            SharedExecutors.IO_EXECUTOR.execute(() -> {
                started.countDown();
                awaitQuietly(release);
            });
        }
        assertTrue(started.await(10, TimeUnit.SECONDS));
        AtomicReference<String> name = new AtomicReference<>();
        CountDownLatch ran = new CountDownLatch(1);
        // With all forty threads busy, this task must run on another pool, and its thread name
        // shows which one.
        SharedExecutors.IO_EXECUTOR.execute(() -> {
            name.set(Thread.currentThread().getName());
            ran.countDown();
        });
        assertTrue(ran.await(10, TimeUnit.SECONDS));
        // Released only after the extra task has run, so the forty threads stay busy throughout.
        release.countDown();
        assertTrue(name.get(), name.get().contains(".BACKUP_EXECUTOR-"));
        assertEquals(40, ((BoundedThreadPool) SharedExecutors.IO_EXECUTOR).getMaximumPoolSize());
    }

    /**
     * The timeout keeps a blocked worker from waiting forever if an assert fails before release.
     * An interrupt is passed on by setting the flag again.
     */
    private static void awaitQuietly(CountDownLatch latch) {
        try {
            latch.await(10, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
