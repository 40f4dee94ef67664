/*
 * Tests the companion helpers of DbSearchHistory on the Sabres database: saving keywords, listing
 * them through a background query, updating one, and clearing all. findAll turns the asynchronous
 * query into a plain return by polling a reference while idling the main looper, so a posted
 * callback gets to run.
 */
package com.mi.earing.data.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sabres.Sabres;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DbSearchHistoryTest {

    private static List<DbSearchHistory> findAll() throws InterruptedException {
        AtomicReference<List<DbSearchHistory>> found = new AtomicReference<>();
        DbSearchHistory.Companion.getQuery().findInBackground((list, e) -> found.set(list));
        // Up to 500 rounds of 10 ms, about 5 s in total. On timeout it returns null, and the
        // caller's size check then fails.
        for (int i = 0; i < 500 && found.get() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return found.get();
    }

    @Test
    public void savesKeywordsSkipsEmptyOnesUpdatesInPlaceAndClears() throws Exception {
        // As the app start does.
        Sabres.initialize(RuntimeEnvironment.getApplication());
        DbSearchHistory.Companion.saveHistory("rain");
        // The empty keyword is not stored, so two rows remain, in the order they were saved.
        DbSearchHistory.Companion.saveHistory("");
        DbSearchHistory.Companion.saveHistory("sea");

        List<DbSearchHistory> all = findAll();
        assertEquals(2, all.size());
        assertEquals("rain", all.get(0).getSearchKeyword());
        assertEquals("sea", all.get(1).getSearchKeyword());
        long before = all.get(0).getLastUpdate();
        assertTrue(before > 0);

        // The 5 ms pause lets the updated timestamp be strictly greater than the saved one.
        Thread.sleep(5);
        // The row count stays at 2, so the update changes the existing row rather than adding one.
        DbSearchHistory.Companion.updateHistory(all.get(0), "rain");
        all = findAll();
        assertEquals(2, all.size());
        assertTrue(all.get(0).getLastUpdate() > before);

        DbSearchHistory.Companion.clearData();
        assertEquals(0, findAll().size());
    }
}
