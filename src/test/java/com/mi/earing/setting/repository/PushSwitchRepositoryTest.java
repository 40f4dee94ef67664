/*
 * Starts ContentServer and calls PushSwitchRepository.pushSwitch, then polls the repository's
 * status LiveData. Each round idles the main looper so posted values are delivered. Polling ends
 * when a value arrives or after ten seconds, and the server's answer must read TRUE.
 */
package com.mi.earing.setting.repository;

import static org.junit.Assert.assertEquals;

import android.os.Looper;

import com.mi.earing.MainApp;
import com.mi.earing.network.ContentServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushSwitchRepositoryTest {

    @Test
    public void switchReportsTheServersAnswer() throws Exception {
        ContentServer.start(RuntimeEnvironment.getApplication());
        PushSwitchRepository repository = new PushSwitchRepository();
        repository.pushSwitch("guid-1", "1");
        long end = System.currentTimeMillis() + 10_000;
        // A timeout leaves the value null, so the assertion below fails instead of the test
        // hanging.
        while (repository.getStatus().getValue() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(Boolean.TRUE, repository.getStatus().getValue());
    }
}
