/*
 * Checks that the search history keeps keywords newest first, keeps a repeated keyword once at the
 * front and skips the empty keyword. Each save is awaited before the next, and the list is read
 * back from the database at the end.
 */
package com.mi.earing.data.repositories;

import static org.junit.Assert.assertEquals;

import com.mi.earing.data.db.DbSearchHistory;
import com.mi.earing.network.ContentServer;
import com.sabres.Sabres;

import java.util.Arrays;
import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The search page's history (J42) as SearchFragment keeps it. */
@RunWith(RobolectricTestRunner.class)
public class SearchHistoryRepositoryTest {

    @After
    public void clear() throws Exception {
        // Empties the stored history, then awaits a load from the database so the clear is read
        // back before the next test.
        DbSearchHistory.Companion.clearData();
        ContentServer.await(new SearchHistoryRepository().loadDataFromDb());
    }

    @Test
    public void keywordsComeBackNewestFirstAndARepeatMovesToTheFront() throws Exception {
        Sabres.initialize(RuntimeEnvironment.getApplication());
        SearchHistoryRepository repository = new SearchHistoryRepository();
        for (String keyword : new String[] {"rain", "sea", "", "rain"}) {
            // Each save answers a one-element list, true for "rain" and "sea" and false for the
            // empty keyword, which is not stored.
            assertEquals(Collections.singletonList(!keyword.isEmpty()), ContentServer.await(repository.saveSearchHistory(keyword)));
            Thread.sleep(5);
        }
        // Saving rain, sea, empty and rain again gives ["rain", "sea"]: the second rain moved to
        // the front instead of adding an entry.
        assertEquals(Arrays.asList("rain", "sea"), ContentServer.await(repository.loadDataFromDb()).get(0));
    }
}
