/*
 * Starts the local content server and asks RankViewModel for the first page of the hot and the new
 * audio ranks. It then checks their order: hot by non-increasing listen count, new by
 * non-increasing creation date. The page helper polls each LiveData until a response arrives, then
 * checks that it is a successful first page with more pages to come.
 */
package com.mi.earing.rank.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.os.Looper;

import com.mi.earing.network.ContentServer;
import com.mi.earing.rank.data.RankAudiosBean;
import com.mi.earing.rank.data.RankAudiosListResp;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RankViewModelTest {

    /**
     * Polls for up to 10 s, idling the main looper so posted values reach the LiveData and
     * sleeping 10 ms between rounds to let background work go on.
     */
    private static List<RankAudiosBean> page(MutableLiveData<RankAudiosListResp> live) throws Exception {
        long end = System.currentTimeMillis() + 10_000;
        while (live.getValue() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        RankAudiosListResp resp = live.getValue();
        assertTrue(resp.success());
        assertEquals(1, resp.getData().getPage());
        assertTrue(resp.getData().getHas_next());
        return resp.getData().getContents();
    }

    @Test
    public void hotAudiosRankByListenCountAndNewOnesByDate() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ContentServer.start(app);
        RankViewModel viewModel = new RankViewModel(app);
        // Clears both LiveData so that page() waits for this test's responses and not for a value
        // they already held.
        viewModel.hotAudiosLiveData().setValue(null);
        viewModel.newAudiosLiveData().setValue(null);

        viewModel.requestRankAudios("hot_audios", 1);
        viewModel.requestRankAudios("new_audios", 1);

        List<RankAudiosBean> hot = page(viewModel.hotAudiosLiveData());
        List<RankAudiosBean> fresh = page(viewModel.newAudiosLiveData());
        assertTrue(hot.size() > 1 && fresh.size() > 1);
        // Compares each neighbouring pair, so ties pass; for example, counts 120, 120, 80 are
        // accepted.
        for (int i = 1; i < hot.size(); i++) {
            assertTrue(hot.get(i - 1).getListen_count() >= hot.get(i).getListen_count());
        }
        for (int i = 1; i < fresh.size(); i++) {
            // Uses the same pairwise check with create_at's compareTo: newest first, ties allowed.
            assertTrue(fresh.get(i - 1).getCreate_at().compareTo(fresh.get(i).getCreate_at()) >= 0);
        }
    }
}
