/*
 * Plays a WAV file served by a fresh StubServer through VideoDailyPlayer's singleton. A listener
 * records callbacks into events, and the test checks state, position, speed and the exact callback
 * order. ShadowMediaPlayer supplies a one-minute duration, and playback advances by running or
 * advancing the main looper. The second test walks PlaySpeed's step-up rule on the stored speed,
 * including the wrap from the fastest speed to the slowest.
 */
package com.mi.earing.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.Uri;
import android.os.Looper;

import com.mi.earing.player.manager.PlaySpeed;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** The engine's player on the stand-in's audio: prepare, play, seek, pause, speed, completion. */
@RunWith(RobolectricTestRunner.class)
public class VideoDailyPlayerTest {
    /**
     * Holds callback names in arrival order; the first test compares the whole list.
     */
    private final List<String> events = new ArrayList<>();
    private Application app;
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // A server is started before each test and stopped after it.
        server = StubServer.start();
        PlayerTestSupport.giveMediaInfo();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Records prepare, start, seeks (as position/duration), seek completion, completion and
     * errors, and ignores info, progress and buffering. onError routes to onError2, so any error
     * appears as "error <what>" and the listener returns true.
     */
    private PlayerListener recorder() {
        return new PlayerListener() {
            @Override public void onPrepared() { events.add("prepared"); }
            @Override public void onStart() { events.add("start"); }
            @Override public void onSeek(int position, int duration) { events.add("seek " + position + "/" + duration); }
            @Override public void onCompletion() { events.add("completion"); }
            @Override public boolean onInfo(int what, int extra) { return false; }
            @Override public void onSeekComplete() { events.add("seek complete"); }
            @Override public void onProgress(int progress) { }
            @Override public boolean onError2(int what, int extra) { events.add("error " + what); return true; }
            @Override public boolean onError(int what, int extra) { return onError2(what, extra); }
            @Override public void onBufferingUpdate(int percent) { }
        };
    }

    @Test
    public void playsSeeksPausesAndCompletesTheStandInsAudio() throws Exception {
        VideoDailyPlayer player = VideoDailyPlayer.getInstance(app);
        player.setPlayerListener(recorder());
        player.setDataSource(DataSource2.create().setUri(Uri.parse(server.baseUrl() + "/files/audio/101.wav")).build(app));
        player.prepareAsync();
        // prepareAsync returns before the player is ready, so the looper runs until isReady is
        // true.
        PlayerTestSupport.idleUntil(player::isReady);
        assertEquals(PlayerTestSupport.DURATION_MS, player.getDuration());
        // The source is an http URI, so it is not local.
        assertFalse(player.isLocalSource());

        PlaySpeed.INSTANCE.setSpeed(app, PlaySpeed.SPEED_125);
        // The speed is stored as 1.25 and read back, so the player is given the stored value.
        player.setSpeed(PlaySpeed.INSTANCE.getSpeed(app));
        player.start();
        assertTrue(player.isPlayingNow());
        assertEquals(1.25f, player.getSpeed(), 0f);

        // Seeks to 45 s of 60 s, which is recorded as "seek 45000/60000". Idling the looper
        // delivers the seek-complete callback.
        player.seekTo(45_000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(45_000, player.getCurrentPosition());
        player.pause();
        assertFalse(player.isPlayingNow());
        assertEquals(VideoDailyPlayer.STATE_PAUSED, player.getState());

        player.start();
        // After the seek, 15 s remain, so advancing the clock by 16 s reaches the end at any speed
        // of 1 or more.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        assertEquals(VideoDailyPlayer.STATE_COMPLETED, player.getState());
        // The listener has no pause callback, so pause leaves no entry. The two starts come from
        // the start calls before and after the pause.
        assertEquals(java.util.Arrays.asList("prepared", "start", "seek 45000/60000", "seek complete", "start", "completion"), events);
        player.release();
    }

    @Test
    public void theSpeedButtonStepsUpAndWrapsToTheSlowest() {
        // J22: each press takes the next speed above the stored one; after 2.0 comes 0.5
        float[] expected = {1.25f, 1.5f, 1.75f, 2.0f, 0.5f, 1.0f};
        // Resetting first makes the walk begin from the reset speed, and the first step must give
        // 1.25.
        PlaySpeed.INSTANCE.resetSpeed(app);
        for (float speed : expected) {
            // Each result is stored before the next call, since the next step is taken from the
            // stored speed.
            float next = PlaySpeed.INSTANCE.getNearestSpeed(app);
            PlaySpeed.INSTANCE.setSpeed(app, next);
            assertEquals(speed, next, 0f);
        }
        // A stored speed that is not on the list, such as 1.1, steps to the next listed speed
        // above it, 1.25.
        PlaySpeed.INSTANCE.setSpeed(app, 1.1f);
        assertEquals(1.25f, PlaySpeed.INSTANCE.getNearestSpeed(app), 0f);
    }
}
