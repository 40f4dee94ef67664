/*
 * Robolectric test that starts the local content server on the test application, asks the shared
 * topic repository for page 1 of topic "1", and checks the topic name, category id, the three
 * audios with 106 last, and that no next page is reported.
 */
package com.mi.earing.topic.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.Looper;

import com.mi.earing.MainApp;
import com.mi.earing.network.ContentServer;
import com.mi.earing.topic.bean.TopicHomeResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TopicRepositoryTest {

    @Test
    public void topicPageCarriesTheTopicAndItsAudios() throws Exception {
        ContentServer.start(RuntimeEnvironment.getApplication());
        TopicRepository repository = TopicRepository.Companion.getInstance();
        repository.requestTopicHomeData("1", 1);
        long end = System.currentTimeMillis() + 10_000;
        // The response arrives asynchronously. The loop idles the main looper, which Robolectric
        // runs only when asked, every 10 ms until a value appears or 10 000 ms pass. On timeout
        // resp stays null and the getData() call below throws.
        while (repository.getDiscussHomeResp().getValue() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        TopicHomeResp resp = repository.getDiscussHomeResp().getValue();
        assertEquals("My river", resp.getData().getTopic_info().getName());
        assertEquals(1, resp.getData().getTopic_info().getCatId());
        assertEquals(3, resp.getData().getTopic_audios().size());
        assertEquals(106, resp.getData().getTopic_audios().get(2).getId());
        assertFalse(resp.getData().getHas_next());
    }
}
