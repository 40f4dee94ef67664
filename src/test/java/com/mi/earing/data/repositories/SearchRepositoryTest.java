/*
 * Runs the search repository against the content server started from the test application and
 * pages through the audio results for "the". The first page reports success, more pages and a
 * count of 3, and the second reports no further page. Joining the ids of both pages checks their
 * order and that no match repeats or is lost. A query with no matches reports a count of zero.
 */
package com.mi.earing.data.repositories;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.mi.earing.MainApp;
import com.mi.earing.network.ContentServer;
import com.mi.earing.network.RetrofitManager;
import com.mi.earing.network.api.SearchService;
import com.mi.earing.search.data.SearchResp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SearchRepositoryTest {

    /**
     * Collects a response's audio ids in the order the server listed them.
     */
    private static List<String> ids(SearchResp resp) {
        List<String> ids = new ArrayList<>();
        for (SearchResp.AudioItem item : resp.getData().getAudios()) {
            ids.add(item.getId());
        }
        return ids;
    }

    @Test
    public void searchPagesThroughTheMatchesUntilHasNextEnds() throws Exception {
        ContentServer.start(RuntimeEnvironment.getApplication());
        SearchRepository repository = new SearchRepository(RetrofitManager.INSTANCE.create(SearchService.class));

        // toBlocking().single() blocks until the search emits and fails unless it emits exactly
        // one response.
        SearchResp first = repository.search("the", 1, "audio").toBlocking().single();
        assertTrue(first.success());
        assertTrue(first.getHas_next());
        assertEquals(3, first.getCount());
        SearchResp second = repository.search("the", 2, "audio").toBlocking().single();
        assertFalse(second.getHas_next());

        List<String> all = ids(first);
        all.addAll(ids(second));
        assertEquals(Arrays.asList("101", "102", "103", "104", "105", "107"), all);
        assertEquals(0, repository.search("nothing like this", 1, "audio").toBlocking().single().getCount());
    }
}
