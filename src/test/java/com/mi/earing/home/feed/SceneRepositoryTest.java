/*
 * Drives SceneViewModel's flash request (a first page) and more request (the next page) for a tab
 * id and list type. The answers are read from the live data the view model hands out for that
 * pair. Each test starts the content server, builds a fresh view model and empties the recommend
 * database before and after, so one test's recorded ids don't filter another test's page. await
 * idles the main looper until the live data holds a different object, so values posted to the main
 * thread can land.
 */
package com.mi.earing.home.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.os.Looper;

import com.mi.earing.network.ContentServer;
import com.mi.earing.recommend.data.HomePlayBean;
import com.mi.earing.recommend.data.HomePlayResp;
import com.mi.earing.recommend.data.HomeRecommendBean;
import com.mi.earing.recommend.data.HomeRecommendDatabase;
import com.mi.earing.recommend.viewmodel.SceneViewModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The home feed as the list screens ask for it: SceneViewModel on SceneRepository, the stand-in and the recommend database. */
@RunWith(RobolectricTestRunner.class)
public class SceneRepositoryTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private SceneViewModel viewModel;

    @Before
    public void start() throws Exception {
        ContentServer.start(app);
        viewModel = new SceneViewModel(app);
        // Also run before each test, since a test of another class may have left rows in the same
        // database.
        clearRecommended();
    }

    /** The recommend database is one per process: leave no ids for the next test. */
    @After
    public void clearRecommended() throws Exception {
        HomeRecommendDatabase db = HomeRecommendDatabase.Companion.getInstance(app);
        // clearAllTables runs on a worker thread, and get() blocks until the tables are empty.
        Executors.newSingleThreadExecutor().submit(db::clearAllTables).get();
    }

    /**
     * The live data's next answer: a value other than the one it held before the request. (The
     * pages of earlier tests may still observe the shared live data, so it is not reset to null.)
     */
    private static HomePlayResp await(MutableLiveData<HomePlayResp> live, HomePlayResp before) throws Exception {
        // Gives up after ten seconds and returns whatever is held, so a missing answer fails at
        // the caller's assertion instead of hanging the run.
        long end = System.currentTimeMillis() + 10_000;
        // Compares by reference, so a new response object counts as an answer even when its
        // content equals the old one; the restarted first page relies on this.
        while (live.getValue() == before && System.currentTimeMillis() < end) {
            // Runs the tasks queued on the paused main looper; without it, values posted to the
            // main thread would never be set.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return live.getValue();
    }

    private static List<String> ids(HomePlayResp resp) {
        List<String> ids = new ArrayList<>();
        for (HomePlayBean bean : resp.getData().getContents()) {
            ids.add(bean.getId());
        }
        return ids;
    }

    @Test
    public void tabFeedPagesOnWhileHasNextAndStartsOverAfterTheLast() throws Exception {
        // Both live data objects are fetched before any request, so each await baseline is the
        // value they hold at that moment.
        MutableLiveData<HomePlayResp> flash = viewModel.getSceneFlashLiveData("1", "home");
        MutableLiveData<HomePlayResp> more = viewModel.getSceneMoreLiveDate("1", "home");

        viewModel.requestFlashSceneData("1", "home");
        HomePlayResp first = await(flash, flash.getValue());
        assertEquals(Arrays.asList("101", "102", "103"), ids(first));
        assertTrue(first.getData().getHas_next());
        HomePlayBean bean = first.getData().getContents().get(0);
        assertEquals("home", bean.getList_type());
        assertEquals(1, bean.getPage());
        // The page just loaded (1) is saved per tab and list type, and getSpPage reads it back.
        assertEquals(1, SceneRepository.Companion.getSpPage("1", "home"));

        HomePlayResp before = more.getValue();
        viewModel.requestMoreSceneData("1", "home", null);
        HomePlayResp second = await(more, before);
        // The second page holds only 107 and reports page 2. Because it is the last page, the
        // saved page drops to 0, so the next flash request starts from page 1 again.
        assertEquals(Collections.singletonList("107"), ids(second));
        assertEquals(2, second.getData().getPage());
        assertEquals(0, SceneRepository.Companion.getSpPage("1", "home"));

        viewModel.requestFlashSceneData("1", "home");
        // first is the baseline, so a new response object with the same three ids shows the feed
        // started over.
        assertEquals(Arrays.asList("101", "102", "103"), ids(await(flash, first)));
    }

    @Test
    public void firstHomeTabDropsRecommendedIdsUnlessAllWere() throws Exception {
        HomeRecommendDatabase db = HomeRecommendDatabase.Companion.getInstance(app);
        HomeRecommendBean seen = new HomeRecommendBean();
        seen.setId("101");
        seen.setUpdatedAt(1);
        // Records 101 as already recommended; the insert runs off the main thread and get() waits
        // for it.
        Executors.newSingleThreadExecutor().submit(() -> db.insertCheckSize(Collections.singletonList(seen))).get();
        MutableLiveData<HomePlayResp> flash = viewModel.getSceneFlashLiveData("0", "home");
        MutableLiveData<HomePlayResp> more = viewModel.getSceneMoreLiveDate("0", "home");
        HomePlayResp before = flash.getValue();
        viewModel.requestFlashSceneData("0", "home");
        // For tab 0 the known id 101 is filtered out of the page, leaving 102 and 103.
        assertEquals(Arrays.asList("102", "103"), ids(await(flash, before)));
        // The ids just shown are recorded as well: 101 plus 102 and 103 gives three rows.
        assertEquals(3, (int) Executors.newSingleThreadExecutor().submit(() -> db.homeRecommendDao().getCount()).get());

        // every id of the page is known now: the page is shown whole
        before = more.getValue();
        viewModel.requestMoreSceneData("0", "home", 1);
        assertEquals(Arrays.asList("101", "102", "103"), ids(await(more, before)));
    }
}
