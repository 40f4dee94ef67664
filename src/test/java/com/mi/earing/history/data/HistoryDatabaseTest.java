/*
 * Runs HistoryDao against the process-wide HistoryDatabase on a worker thread. It checks that
 * inserting an existing id replaces its row, that getRecent orders by lastUpdate from newest and
 * honours its limit, that updatePosition sets position and time, and that delete removes a row.
 */
package com.mi.earing.history.data;

import static org.junit.Assert.assertEquals;

import com.mi.earing.player.PlayInfo;

import java.util.List;
import java.util.concurrent.Executors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HistoryDatabaseTest {

    /**
     * The item's id matches its PlayInfo's id, and lastUpdate decides its place in getRecent.
     */
    private static HistoryItem item(String id, String name, long lastUpdate) {
        HistoryItem item = new HistoryItem();
        item.setId(id);
        PlayInfo info = new PlayInfo();
        info.setId(id);
        info.setName(name);
        item.setPlayInfo(info);
        item.setLastUpdate(lastUpdate);
        return item;
    }

    @Test
    public void keepsNewestFirstReplacesByIdAndUpdatesPositions() throws Exception {
        HistoryDao dao = HistoryDatabase.Companion.getInstance(RuntimeEnvironment.getApplication()).historyDao();
        // Room refuses queries on the main thread, where Robolectric runs the test.
        Executors.newSingleThreadExecutor().submit(() -> {
            dao.insert(item("a", "first", 1));
            dao.insert(item("b", "second", 2));
            dao.insert(item("c", "third", 3));
            // The second "a" replaces the first, leaving 3 rows, and its lastUpdate of 4 makes it
            // the newest.
            dao.insert(item("a", "first again", 4));
            assertEquals(3, dao.getCount());

            List<HistoryItem> recent = dao.getRecent(2);
            assertEquals(2, recent.size());
            assertEquals("a", recent.get(0).getId());
            assertEquals("first again", recent.get(0).getPlayInfo().getName());
            assertEquals("c", recent.get(1).getId());

            dao.updatePosition("b", 42000, 5);
            // An update for an id with no row adds nothing: after "c" is deleted, only "a" and "b"
            // remain, for a count of 2.
            dao.updatePosition("missing", 1, 6);
            HistoryItem b = dao.getById("b").get(0);
            assertEquals(42000, b.getLastPosition());
            assertEquals(5, b.getLastUpdate());
            assertEquals("b", dao.getRecent(1).get(0).getId());

            dao.delete(recent.get(1));
            assertEquals(0, dao.getById("c").size());
            assertEquals(2, dao.getCount());
            // Returning a value makes the block a Callable, so get() rethrows assertion failures
            // from the worker thread and fails the test.
            return null;
        }).get();
    }
}
