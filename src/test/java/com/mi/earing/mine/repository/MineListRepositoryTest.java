/*
 * Calls MineListRepository against the server started by ContentServer. It checks one page of
 * works for uploader u1, then checks that the likes list of user 10002 grows after a collect call.
 * ContentServer.await runs the main looper until each observable finishes and returns its items,
 * so get(0) is the single response.
 */
package com.mi.earing.mine.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.mi.earing.MainApp;
import com.mi.earing.collection.repository.CollectRepository;
import com.mi.earing.mine.bean.MineLikeResp;
import com.mi.earing.mine.bean.MineWorkResp;
import com.mi.earing.network.ContentServer;
import com.mi.earing.network.device.DeviceInfoFacade;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MineListRepositoryTest {

    @After
    public void signOut() {
        // Clears the uid and token so tests that follow do not run as 10002.
        DeviceInfoFacade.setCommonParam("", "");
    }

    @Test
    public void worksAreTheUploadersAudiosAndLikesFollowCollects() throws Exception {
        ContentServer.start(RuntimeEnvironment.getApplication());
        MineListRepository repository = MineListRepository.Companion.getInstance();

        MineWorkResp works = ContentServer.await(repository.loadWorks(1, "u1", "audios")).get(0);
        assertTrue(works.success());
        // has_next is false with three items, so page 1 is u1's only page.
        assertFalse(works.getHas_next());
        assertEquals(3, works.getData().size());
        assertEquals(101, works.getData().get(0).getId());
        // The duration arrives already formatted as minutes and seconds.
        assertEquals("5:00", works.getData().get(0).getDuration());

        // Likes are read for the uid in the common params, and 10002 starts with none.
        DeviceInfoFacade.setCommonParam("10002", "token-10002");
        assertEquals(0, ContentServer.await(repository.loadLikes(1, "10002")).get(0).getData().size());
        assertTrue(ContentServer.await(CollectRepository.Companion.getInstance().requestCollectStatus("105")).get(0).is_marked());
        MineLikeResp likes = ContentServer.await(repository.loadLikes(1, "10002")).get(0);
        assertEquals(1, likes.getData().size());
        assertEquals(105, likes.getData().get(0).getId());
        // Takes the collect back, so later tests see no like of 105 for 10002.
        ContentServer.await(CollectRepository.Companion.getInstance().requestUnCollectStatus("105"));
    }
}
