/*
 * Checks HistoryRepository against the shared HistoryDatabase. Saving more than MAX_HISTORY_COUNT
 * audios leaves the count at that limit. A repeated save of one id within 500 ms is dropped, and a
 * later one updates the existing row. updateHistoryPosition sets the position and makes that item
 * the newest. DAO reads run on a single-thread executor, and awaitEquals polls them while the
 * repository's background writes finish.
 */
package com.mi.earing.history.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.mi.earing.history.data.HistoryDao;
import com.mi.earing.history.data.HistoryDatabase;
import com.mi.earing.history.data.HistoryItem;
import com.mi.earing.player.PlayInfo;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.context.AppContextHolder;
import rx.schedulers.Schedulers;

@RunWith(RobolectricTestRunner.class)
public class HistoryRepositoryTest {

    /**
     * All DAO calls run on this one thread, in submission order, never on the Robolectric main
     * thread.
     */
    private final ExecutorService db = Executors.newSingleThreadExecutor();

    private <T> T query(Callable<T> call) throws Exception {
        // Blocks for the result; a failure inside the call comes back wrapped in an
        // ExecutionException.
        return db.submit(call).get();
    }

    /** Waits until the background writes the repository starts have brought the value about. */
    private void awaitEquals(Object expected, Callable<Object> actual) throws Exception {
        long end = System.currentTimeMillis() + 10_000;
        Object last = null;
        while (System.currentTimeMillis() < end) {
            last = query(actual);
            if (expected.equals(last)) {
                return;
            }
            Thread.sleep(20);
        }
        // On timeout, the final assertEquals reports the last value read.
        assertEquals(expected, last);
    }

    /** The database is one per process: leave it empty for the next test. */
    @After
    public void emptyHistory() throws Exception {
        HistoryDao dao = HistoryDatabase.Companion.getInstance(RuntimeEnvironment.getApplication()).historyDao();
        query(() -> {
            for (HistoryItem item : dao.getRecent(1000)) {
                dao.delete(item);
            }
            return null;
        });
    }

    private static PlayInfo info(String id) {
        PlayInfo info = new PlayInfo();
        info.setId(id);
        info.setName("audio " + id);
        return info;
    }

    @Test
    public void keepsAtMostMaxHistoryCountAndUpdatesPositions() throws Exception {
        AppContextHolder.setAppContext(RuntimeEnvironment.getApplication());
        HistoryRepository repository = HistoryRepository.Companion.getInstance();
        HistoryDao dao = HistoryDatabase.Companion.getInstance(RuntimeEnvironment.getApplication()).historyDao();
        int max = HistoryRepository.MAX_HISTORY_COUNT;

        for (int i = 0; i < max + 5; i++) {
            assertTrue(repository.saveData(info("h" + i), i).subscribeOn(Schedulers.io()).toBlocking().single());
        }
        // The count is polled because trimming to max rows may finish after the max + 5 saves have
        // returned.
        awaitEquals(max, dao::getCount);

        // the same id saved again within 500 ms is dropped; later it updates its row instead of adding one
        String last = "h" + (max + 4);
        // A dropped save emits nothing, so toList() yields an empty list where single() would
        // fail.
        assertTrue(repository.saveData(info(last), 555).subscribeOn(Schedulers.io()).toList().toBlocking().single().isEmpty());
        // 600 ms passes the 500 ms window, so the next save of the same id is taken and updates
        // its row to 777.
        Thread.sleep(600);
        repository.saveData(info(last), 777).subscribeOn(Schedulers.io()).toBlocking().single();
        assertEquals(max, (int) query(dao::getCount));
        assertEquals(777, query(() -> dao.getById(last).get(0)).getLastPosition());

        repository.updateHistoryPosition("h" + (max + 3), 4200);
        awaitEquals(4200, () -> dao.getById("h" + (max + 3)).get(0).getLastPosition());
        // loadDataFromDb(1) runs on the executor because it reads the database.
        HistoryItem newest = query(() -> repository.loadDataFromDb(1).toBlocking().single().get(0));
        assertEquals("h" + (max + 3), newest.getId());
    }
}
