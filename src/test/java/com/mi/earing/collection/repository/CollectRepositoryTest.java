/*
 * Tests CollectRepository against ContentServer, started on the Robolectric application. In one
 * test a signed-in user collects and uncollects item 103; in the other, a signed-out user tries to
 * collect 104. Signing in means setting DeviceInfoFacade's common parameters, and the after hook
 * clears them. Each request is an rx Observable that ContentServer.await turns into a list, and
 * single takes the first element.
 */
package com.mi.earing.collection.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.mi.earing.MainApp;
import com.mi.earing.collection.data.CollectStatus;
import com.mi.earing.network.ContentServer;
import com.mi.earing.network.device.DeviceInfoFacade;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CollectRepositoryTest {

    @After
    public void signOut() {
        DeviceInfoFacade.setCommonParam("", "");
    }

    /**
     * If the observable emits nothing, get(0) on the empty list throws, and the test fails there.
     */
    private static CollectStatus single(rx.Observable<CollectStatus> observable) throws Exception {
        return ContentServer.await(observable).get(0);
    }

    @Test
    public void collectAndUncollectRoundTripThroughTheStatus() throws Exception {
        ContentServer.start(RuntimeEnvironment.getApplication());
        DeviceInfoFacade.setCommonParam("10001", "token-10001");
        CollectRepository repository = CollectRepository.Companion.getInstance();

        CollectStatus before = single(repository.requestIsCollected("103"));
        assertFalse(before.is_marked());
        // The starting count is read rather than assumed. Collecting must then add exactly one,
        // and uncollecting must restore it.
        int count = before.getFavor_count();

        CollectStatus collected = single(repository.requestCollectStatus("103"));
        assertTrue(collected.success());
        assertTrue(collected.is_marked());
        assertEquals("103", collected.getId());
        assertEquals(count + 1, (int) collected.getFavor_count());

        CollectStatus after = single(repository.requestIsCollected("103"));
        assertTrue(after.is_marked());
        // After the check request, the repository's isCollected holder reads TRUE.
        assertEquals(Boolean.TRUE, repository.getIsCollected().getValue());
        // The first item of the first page of the collection list must be 103.
        assertEquals("103", ContentServer.await(repository.getCollectList()).get(0).getData().get(0).getId());

        CollectStatus uncollected = single(repository.requestUnCollectStatus("103"));
        assertTrue(uncollected.success());
        assertFalse(uncollected.is_marked());
        assertEquals(count, (int) uncollected.getFavor_count());
        assertFalse(single(repository.requestIsCollected("103")).is_marked());
    }

    @Test
    public void signedOutCollectStaysUnmarked() throws Exception {
        ContentServer.start(RuntimeEnvironment.getApplication());
        // With no sign-in set, the request comes back unsuccessful and unmarked but still carries
        // the requested id.
        CollectStatus status = single(CollectRepository.Companion.getInstance().requestCollectStatus("104"));
        assertFalse(status.success());
        assertFalse(status.is_marked());
        assertEquals("104", status.getId());
    }
}
