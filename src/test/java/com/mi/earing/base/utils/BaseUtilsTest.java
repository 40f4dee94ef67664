/*
 * Robolectric checks of small helpers in com.mi.earing.base.utils. They cover unit conversion at
 * xhdpi density, null-tolerant string comparison, digests and Base64, network state read from a
 * shadowed ConnectivityManager, and a list repository's page counter. setUp passes the Robolectric
 * application to AppContextHolder before every test, because the helpers are called with no
 * Context argument.
 */
package com.mi.earing.base.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.mi.earing.base.respository.ListPageRepository;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.nio.charset.Charset;

import app.context.AppContextHolder;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
public class BaseUtilsTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppContextHolder.setAppContext(app);
    }

    @Test
    public void convertsUnitsWithTheDisplayDensity() {
        // xhdpi: 2 px per dp; dp values round to the nearest pixel
        assertEquals(20, DensityUtils.dp2px(10f));
        // 0.67 dp is 1.34 px at density 2, which rounds to 1. 4.5 dp gives exactly 9.
        assertEquals(1, DensityUtils.dp2px(0.67f));
        assertEquals(9, DensityUtils.dpToPx(4.5f));
        // 21 sp becomes 42 px at xhdpi with the default font scale, and px2sp turns 42 back into
        // 21.
        assertEquals(42f, DensityUtils.sp(21f), 0.001f);
        assertEquals(21f, DensityUtils2.px2sp(42f), 0.001f);
        // This overload takes an int: 36 × 2 = 72.
        assertEquals(72, ScreenUtils.dp2px(36));
    }

    @Test
    public void comparesStringsNullSafely() {
        assertTrue(StringUtils.isEqual(null, null));
        // Equality is by characters, not by type, so a StringBuilder holding "ok" matches the
        // String "ok".
        assertTrue(StringUtils.isEquals("ok", new StringBuilder("ok")));
        assertFalse(StringUtils.isEqual("ok", null));
        // A null source gives false even when the searched text is the word "null".
        assertFalse(StringUtils.contains(null, "null"));
        assertTrue(StringUtils.contains("AccountInfo(null)", "null"));
    }

    @Test
    public void digestsMatchKnownValues() {
        Charset utf8 = Charset.forName("UTF-8");
        // The well-known MD5 of empty input, expected as uppercase hex.
        assertEquals("D41D8CD98F00B204E9800998ECF8427E", EncryptUtils.encryptMD5ToString(new byte[0]));
        // salt is appended to the data
        assertEquals(EncryptUtils.encryptMD5ToString("abcmifm".getBytes(utf8)), EncryptUtils.encryptMD5ToString("abc", "mifm"));
        // HMAC-SHA1 of the classic pangram under the key "key", turned into uppercase hex by the
        // hex helper below.
        assertEquals("DE7C9B85B8B78AA6BC8A7A36F70A90701C9DB4D9",
                hex(EncryptUtils.hmacSha1("The quick brown fox jumps over the lazy dog".getBytes(utf8), "key".getBytes(utf8))));
        assertEquals("aGVsbG8=", Base64Utils.encode("hello".getBytes(utf8)));
        // Only determinism is checked: the same inputs give the same id, and repeated getUserId
        // calls agree.
        assertEquals(IdUtils.generateId("u1", "mifm"), IdUtils.generateId("u1", "mifm"));
        assertEquals(UserUtils.getUserId(), UserUtils.getUserId());
    }

    @Test
    public void reportsTheActiveNetwork() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With a connected Wi-Fi network, both checks are true.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(NetworkUtils.isConnected());
        assertTrue(NetworkUtils.isWifiConnected());

        // Switching to mobile keeps the network available, but the Wi-Fi check becomes false.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(NetworkUtils.isNetworkAvailable());
        assertFalse(NetworkUtils.isWifiConnected());

        // With no active network at all, both checks return false.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertFalse(NetworkUtils.isNetworkConnected());
        assertFalse(NetworkUtils.isWifiConnected());
    }

    @Test
    public void pagesCountFromOneAndStartOver() {
        // The page starts at 1, and each loadNext adds one, so two calls give 3. reset returns it
        // to 1.
        ListPageRepository repository = new ListPageRepository();
        assertEquals(1, repository.getPage());
        repository.loadNext();
        repository.loadNext();
        assertEquals(3, repository.getPage());
        repository.reset();
        assertEquals(1, repository.getPage());
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        // b & 0xff widens each byte to 0..255, so negative bytes print as two hex digits.
        for (byte b : bytes) sb.append(String.format("%02X", b & 0xff));
        return sb.toString();
    }
}
