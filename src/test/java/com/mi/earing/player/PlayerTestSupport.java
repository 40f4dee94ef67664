package com.mi.earing.player;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.concurrent.Callable;

/** What the player tests share: media info for the stand-in's audio and waiting on the main looper. */
public final class PlayerTestSupport {
    /** The stand-in's audio as ShadowMediaPlayer plays it: one minute, prepared at once. */
    public static final int DURATION_MS = 60_000;

    private PlayerTestSupport() {
    }

    public static void giveMediaInfo() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(DURATION_MS, 0));
    }

    /** Runs the main looper until the condition holds (work on io threads posts back to it). */
    public static void idleUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
