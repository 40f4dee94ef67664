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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RankViewModelTest {

    private static List<String> ids(MutableLiveData<RankAudiosListResp> live) throws Exception {
        long end = System.currentTimeMillis() + 10_000;
        while (live.getValue() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        RankAudiosListResp resp = live.getValue();
        assertTrue(resp.success());
        assertEquals(1, resp.getData().getPage());
        assertTrue(resp.getData().getHas_next());
        List<String> ids = new ArrayList<>();
        for (RankAudiosBean bean : resp.getData().getContents()) {
            ids.add(bean.getId());
        }
        return ids;
    }

    @Test
    public void hotAudiosRankByListenCountAndNewOnesByDate() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ContentServer.start(app);
        RankViewModel viewModel = new RankViewModel(app);
        viewModel.hotAudiosLiveData().setValue(null);
        viewModel.newAudiosLiveData().setValue(null);

        viewModel.requestRankAudios("hot_audios", 1);
        viewModel.requestRankAudios("new_audios", 1);

        assertEquals(Arrays.asList("103", "101", "107"), ids(viewModel.hotAudiosLiveData()));
        assertEquals(1200, viewModel.hotAudiosLiveData().getValue().getData().getContents().get(0).getListen_count());
        assertEquals(Arrays.asList("105", "104", "102"), ids(viewModel.newAudiosLiveData()));
    }
}
