/*
 * Tests the getPlayUrl observables of content providers against the stub server. LeTingServer
 * authenticates, sets the item's URL, and gets a new token once PlayerRoutes expires the old one.
 * For an empty name, CpFactory returns a provider that sets the app server's URL on a free item
 * and fails with NotBuyException on a paid one. Each subscription sends both its result and its
 * error into one AtomicReference, and PlayerTestSupport.idleUntil waits until that reference is
 * filled. setUp clears the LeTing token before every test.
 */
package com.mi.earing.cp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.mi.earing.StubServerApp;
import com.mi.earing.base.utils.PreferenceHelper;
import com.mi.earing.leting.LeTingSession;
import com.mi.earing.player.PlayInfo;
import com.mi.earing.player.PlayerTestSupport;
import com.mi.earing.player.manager.exception.NotBuyException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import app.context.AppContextHolder;
import stubserver.PlayerRoutes;
import stubserver.StubServer;

/** J24/J25: the play URL of an item from its provider, and "not bought" ending in an error (QingTing's: QingTingFeedTest). */
@RunWith(RobolectricTestRunner.class)
public class PlayUrlTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.setAppContext(app);
        PreferenceHelper.INSTANCE.init(app);
        server = StubServerApp.Companion.getServer();
        LeTingSession.INSTANCE.setToken(null);
    }

    /**
     * Only the id is set here; getPlayUrl writes the URL onto this same object.
     */
    private static PlayInfo item(String id) {
        PlayInfo info = new PlayInfo();
        info.setId(id);
        return info;
    }

    @Test
    public void aLeTingItemGetsItsUrlAfterAuthAndAgainAfterItsTokenExpires() throws Exception {
        PlayInfo first = item("lt-1");
        AtomicReference<Object> result = new AtomicReference<>();
        // result::set handles both success and error, so result ends up holding either true or the
        // exception.
        new LeTingServer().getPlayUrl(first).subscribe(result::set, result::set);
        PlayerTestSupport.idleUntil(() -> result.get() != null);
        assertEquals(true, result.get());
        assertEquals(server.baseUrl() + "/files/audio/lt-1.wav", first.getUrl());
        String token = LeTingSession.INSTANCE.getToken();
        // The first token is kept so the second call can be shown to replace it.
        assertTrue(token.startsWith("lt-token-"));

        // The tokens are expired on the server side, yet the next call still succeeds and the
        // session ends with a different token.
        PlayerRoutes.expireLeTingTokens();
        PlayInfo second = item("lt-2");
        // The reference is cleared so idleUntil waits for the new result instead of seeing the old
        // one.
        result.set(null);
        new LeTingServer().getPlayUrl(second).subscribe(result::set, result::set);
        PlayerTestSupport.idleUntil(() -> result.get() != null);
        assertEquals(true, result.get());
        assertEquals(server.baseUrl() + "/files/audio/lt-2.wav", second.getUrl());
        assertTrue(!token.equals(LeTingSession.INSTANCE.getToken()));
    }

    @Test
    public void theAppServersUrlOrNotBoughtForAPaidItem() throws Exception {
        String appServer = StubServerApp.Companion.getServer().baseUrl();
        PlayInfo free = item("101");
        AtomicReference<Object> result = new AtomicReference<>();
        CpFactory.INSTANCE.forName("").getPlayUrl(free).subscribe(result::set, result::set);
        PlayerTestSupport.idleUntil(() -> result.get() != null);
        assertEquals(true, result.get());
        assertEquals(appServer + "/files/audio/101.wav", free.getUrl());

        PlayInfo paid = item("105");
        result.set(null);
        CpFactory.INSTANCE.forName("").getPlayUrl(paid).subscribe(result::set, result::set);
        PlayerTestSupport.idleUntil(() -> result.get() != null);
        // The failure arrives through the same reference as an exception object, and the paid item
        // gets no URL.
        assertTrue(result.get() instanceof NotBuyException);
        assertEquals("", paid.getUrl());
    }
}
