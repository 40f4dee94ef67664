/*
 * Checks that HomeRepository saves the tabs it gets from the server and, when the server can't be
 * reached, answers from the saved copy. requestTabs clears the repository's live data, fires the
 * request and idles the main looper until a value appears or ten seconds pass. The test points the
 * server entry at index 4 to a closed local port and re-initialises RetrofitManager, which makes
 * the next request fail to connect. forgetTabs puts the base URL back, re-initialises and empties
 * the tab table, so later tests get neither the dead entry nor stale tabs.
 */
package com.mi.earing.home.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Looper;

import com.mi.earing.MainApp;
import com.mi.earing.home.common.data.SubTag;
import com.mi.earing.home.container.data.Tab;
import com.mi.earing.home.container.data.TabDatabase;
import com.mi.earing.home.container.data.TabResp;
import com.mi.earing.network.ContentServer;
import com.mi.earing.network.RetrofitManager;
import com.mi.earing.server.config.ServerConfig;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executors;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeRepositoryTest {

    /** The tab database is one per process: leave no tabs for the next test. */
    @After
    public void forgetTabs() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Executors.newSingleThreadExecutor().submit(() -> TabDatabase.Companion.getInstance(app).tabDao().deleteAll()).get();
        // ServerConfig is a single object, so the overridden entry would otherwise stay for every
        // later test in the process.
        ServerConfig.INSTANCE.getServerUrls()[4] = ServerConfig.INSTANCE.getBaseUrl();
        // Re-initialised after changing the entry, as the test does for the closed port, so
        // requests use the restored URL.
        RetrofitManager.INSTANCE.init(app);
    }

    private static TabResp requestTabs(HomeRepository repository) throws Exception {
        // Reset to null first, because the wait loop treats any non-null value as the new answer.
        repository.getHomeTabData().setValue(null);
        repository.requestTabData();
        // If nothing arrives within ten seconds the method returns null, and the caller's
        // assertion fails.
        long end = System.currentTimeMillis() + 10_000;
        while (repository.getHomeTabData().getValue() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return repository.getHomeTabData().getValue();
    }

    private static List<String> tagNames(Tab tab) {
        List<String> names = new ArrayList<>();
        for (SubTag tag : tab.getTags()) {
            names.add(tag.getTag_name());
        }
        return names;
    }

    @Test
    public void tabsAreStoredAndReadBackWhenTheServerFails() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ContentServer.start(app);
        // One repository per process, so its live data may still hold an earlier answer;
        // requestTabs clears it for that reason.
        HomeRepository repository = HomeRepository.Companion.getInstance();

        TabResp online = requestTabs(repository);
        assertTrue(online.success());
        assertEquals(3, online.getData().size());
        assertEquals(0, online.getData().get(0).getId());
        assertEquals(1, online.getData().get(1).getTags().get(0).getCid());
        // Sub tags come back with their parent's cid and name filled in.
        assertEquals("Stories", online.getData().get(1).getTags().get(0).getCName());

        // an unreachable server (a closed port of this machine as the custom entry): the tabs come from the database
        try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            ServerConfig.INSTANCE.getServerUrls()[4] = "http://127.0.0.1:" + closed.getLocalPort() + "/";
        }
        RetrofitManager.INSTANCE.init(app);
        TabResp stored = requestTabs(repository);
        assertTrue(stored.success());
        List<String> names = new ArrayList<>();
        for (Tab tab : stored.getData()) {
            names.add(tab.getName());
        }
        // The order and the tags match the online answer, which shows the whole list was stored
        // together with each tab's sub tags.
        assertEquals(Arrays.asList("Picks", "Stories", "City"), names);
        assertEquals(Arrays.asList("Bedtime", "Fables"), tagNames(stored.getData().get(1)));
        assertEquals(Arrays.asList("Walks", "Markets"), tagNames(stored.getData().get(2)));
    }
}
