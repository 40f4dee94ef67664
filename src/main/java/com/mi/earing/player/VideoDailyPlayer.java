/*
 * Wraps one android.media.MediaPlayer per instance and mirrors its lifecycle in an int state that
 * both the public calls and the platform callbacks move. A caller goes setDataSource, then prepare
 * or prepareAsync, then start, taking state from IDLE through INITIALIZED and PREPARING to
 * PREPARED and STARTED; position and duration read 0 until isReady holds. Each platform callback
 * updates state, buffering or bufferPercent, then forwards to the single PlayerListener if one is
 * set. The static shared player belongs to the application context it was made with and is cleared
 * when that player is released.
 */
package com.mi.earing.player;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.mi.earing.player.manager.AudioFocusHelper;
import com.mi.earing.player.manager.DefaultController;

import java.io.IOException;

import timber.log.Timber;

/**
 * The player on android.media.MediaPlayer, with MusicPlayer's members. getPlayer gives the app's one
 * shared player (the playback engine's); getInstance gives a new one that its owner releases (the
 * recording preview). Events go to the listener set through setPlayerListener/setListener.
 * It is a Java class of its own rather than an AbstractPlayer: its Kotlin callers read
 * currentPosition, duration and bufferPercentage as properties and also call getCurrentPosition(),
 * which only Java getters allow, not the Kotlin interface's functions.
 */
public class VideoDailyPlayer implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener,
        MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnBufferingUpdateListener {

    /**
     * getState returns one of these values; isReady counts PREPARED, STARTED, PAUSED and COMPLETED
     * as ready.
     */
    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_INITIALIZED = 1;
    public static final int STATE_PREPARING = 2;
    public static final int STATE_PREPARED = 3;
    public static final int STATE_STARTED = 4;
    public static final int STATE_PAUSED = 5;
    public static final int STATE_STOPPED = 6;
    public static final int STATE_COMPLETED = 7;
    public static final int STATE_END = 8;

    /**
     * shared and sharedApp are read and written under the class lock: getPlayer is static
     * synchronized and release locks VideoDailyPlayer.class.
     */
    private static VideoDailyPlayer shared;
    private static Context sharedApp;

    private final MediaPlayer player = new MediaPlayer();
    private PlayerListener listener;
    private DataSource2 dataSource;
    private int state = STATE_IDLE;
    private float speed = 1f;
    private float volume = 1f;
    private boolean looping;
    /**
     * Set by prepareAsync and MEDIA_INFO_BUFFERING_START; cleared when prepared, on
     * MEDIA_INFO_BUFFERING_END, on an error and by reset.
     */
    private boolean buffering;
    /**
     * Percent buffered, 0..100; setDataSource starts it at 100 for a file or content uri, so a
     * local source reads as fully buffered before any platform update.
     */
    private int bufferPercent;

    /** The app's shared player, made on first use by each application instance. */
    public static synchronized VideoDailyPlayer getPlayer(Context context) {
        Context app = context.getApplicationContext();
        // The contexts are compared by reference, so a different application context from the one
        // stored makes a new player.
        if (shared == null || sharedApp != app) {
            shared = new VideoDailyPlayer();
            sharedApp = app;
        }
        return shared;
    }

    /** A player of its own, which the caller releases. */
    public static VideoDailyPlayer getInstance(Context context) {
        return new VideoDailyPlayer();
    }

    private VideoDailyPlayer() {
        // Set before any prepare so the media usage and music content type take effect for
        // playback.
        player.setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build());
        player.setOnPreparedListener(this);
        player.setOnCompletionListener(this);
        player.setOnErrorListener(this);
        player.setOnInfoListener(this);
        player.setOnSeekCompleteListener(this);
        player.setOnBufferingUpdateListener(this);
    }

    public void setPlayerListener(PlayerListener listener) {
        this.listener = listener;
    }

    public void setListener(PlayerListener listener) {
        this.listener = listener;
    }

    private PlayerListener currentListener() {
        return listener;
    }

    /** Only file and content URIs count as local. */
    public boolean isLocalSource() {
        // With no source or a null uri both checks are false, so the source does not count as
        // local.
        Uri uri = dataSource == null ? null : dataSource.getUri();
        return UriUtils.INSTANCE.isFileUri(uri) || UriUtils.INSTANCE.isContentUri(uri);
    }

    public void setDataSource(DataSource2 dataSource) throws IOException {
        this.dataSource = dataSource;
        // The source is stored before the uri check, so a null uri throws after dataSource has
        // already been replaced.
        Uri uri = dataSource.getUri();
        if (uri == null) {
            throw new IllegalArgumentException("no uri");
        }
        // A last path segment that is not a number makes Integer.parseInt throw
        // NumberFormatException before the platform player is given anything.
        if (DefaultController.RAW_RESOURCE_SCHEME.equals(uri.getScheme())) {
            // A raw resource (rawresource:///<id>, the tip sound) is opened through the resources.
            try (AssetFileDescriptor fd = dataSource.getContext().getResources()
                    .openRawResourceFd(Integer.parseInt(uri.getLastPathSegment()))) {
                // The descriptor is closed by try-with-resources once this returns; the platform
                // leaves closing it to the caller after setDataSource.
                player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
            }
        } else {
            player.setDataSource(dataSource.getContext(), uri);
        }
        bufferPercent = isLocalSource() ? 100 : 0;
        state = STATE_INITIALIZED;
    }

    /** Prepares in the background; the listener's onPrepared follows. */
    public void prepareAsync() {
        // PREPARING is set before the platform call so the guard in onPrepared accepts the
        // callback that follows.
        state = STATE_PREPARING;
        buffering = true;
        player.prepareAsync();
    }

    public void prepare() throws IOException {
        state = STATE_PREPARING;
        // This blocks until prepared; onPrepared is then called directly so the listener hears it
        // before prepare returns.
        player.prepare();
        onPrepared(player);
    }

    public void prepareSync() {
        try {
            prepare();
        } catch (IOException e) {
            // The IOException is kept as the cause of an unchecked IllegalStateException, so
            // callers need not declare it.
            throw new IllegalStateException(e);
        }
    }

    public void onPrepared(MediaPlayer mp) {
        // prepare() and the platform's callback may both report one prepare; it is handled once.
        if (state != STATE_PREPARING) {
            return;
        }
        state = STATE_PREPARED;
        buffering = false;
        PlayerListener listener = currentListener();
        if (listener != null) {
            listener.onPrepared();
        }
    }

    public void start() {
        // start and stop both read the data source's context for audio focus, so a data source
        // must be set first.
        AudioFocusHelper.Companion.init(dataSource.getContext()).requestAudioFocus();
        player.start();
        state = STATE_STARTED;
        // The stored speed is applied on every start, so a setSpeed made while paused or before
        // preparing takes effect here.
        applySpeed();
        PlayerListener listener = currentListener();
        if (listener != null) {
            listener.onStart();
        }
    }

    public void pause() {
        player.pause();
        state = STATE_PAUSED;
    }

    public void stop() {
        AudioFocusHelper.Companion.init(dataSource.getContext()).releaseAudioFocus();
        player.stop();
        state = STATE_STOPPED;
    }

    public void reset() {
        player.reset();
        // After reset a new setDataSource is needed before preparing; the buffering figures go
        // back to zero with it.
        state = STATE_IDLE;
        buffering = false;
        bufferPercent = 0;
    }

    public void release() {
        player.release();
        state = STATE_END;
        // Only the shared instance clears the static field; players from getInstance leave it as
        // it is.
        synchronized (VideoDailyPlayer.class) {
            if (shared == this) {
                shared = null;
            }
        }
    }

    public void seekTo(int position) {
        player.seekTo(position);
        PlayerListener listener = currentListener();
        if (listener != null) {
            // onSeek is reported when the seek is asked for, with a duration of 0 if not ready;
            // onSeekComplete arrives later from the platform.
            listener.onSeek(position, getDuration());
        }
    }

    public void onSeekComplete(MediaPlayer mp) {
        PlayerListener listener = currentListener();
        if (listener != null) {
            listener.onSeekComplete();
        }
    }

    public void onCompletion(MediaPlayer mp) {
        state = STATE_COMPLETED;
        PlayerListener listener = currentListener();
        if (listener != null) {
            listener.onCompletion();
        }
    }

    public boolean onError(MediaPlayer mp, int what, int extra) {
        Timber.d("player|onError what=%d extra=%d", what, extra);
        // With state ERROR isReady is false, so position and duration read 0 until a reset and new
        // source.
        state = STATE_ERROR;
        buffering = false;
        PlayerListener listener = currentListener();
        if (listener != null) {
            listener.onError2(what, extra);
        }
        // Handled here, so the platform does not also report a completion.
        return true;
    }

    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            buffering = true;
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            buffering = false;
        }
        PlayerListener listener = currentListener();
        // The return is the listener's answer, and false when no listener is set.
        return listener != null && listener.onInfo(what, extra);
    }

    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        bufferPercent = percent;
        PlayerListener listener = currentListener();
        if (listener != null) {
            listener.onBufferingUpdate(percent);
        }
    }

    /** The speed is kept and given to the platform while playing; a later start applies it. */
    public void setSpeed(float speed) {
        this.speed = speed;
        // In any other state the speed is only stored, and start applies it.
        if (state == STATE_STARTED) {
            applySpeed();
        }
    }

    private void applySpeed() {
        try {
            player.setPlaybackParams(new PlaybackParams().setSpeed(speed));
        } catch (RuntimeException e) {
            Timber.w(e, "player|speed %s not applied", speed);
        }
    }

    public float getSpeed() {
        return speed;
    }

    /** True while the platform player plays. */
    public boolean isPlayingNow() {
        // State and platform must agree: after completion state is COMPLETED, so this is false
        // even before the platform reports.
        return state == STATE_STARTED && player.isPlaying();
    }

    /** True once prepared, until reset, stop or an error. */
    public boolean isReady() {
        return state == STATE_PREPARED || state == STATE_STARTED || state == STATE_PAUSED || state == STATE_COMPLETED;
    }

    public int getState() {
        return state;
    }

    public float getVolume() {
        return volume;
    }

    public int getCurrentPosition() {
        // Reads 0 before prepare and after reset, stop or an error, without asking the platform
        // player.
        return isReady() ? player.getCurrentPosition() : 0;
    }

    public int getDuration() {
        return isReady() ? player.getDuration() : 0;
    }

    public int getBufferPercentage() {
        return bufferPercent;
    }

    public boolean isPlaying() {
        return isPlayingNow();
    }

    public boolean isPrepared() {
        return isReady();
    }

    public boolean isBuffering() {
        return buffering;
    }

    public boolean isStopped() {
        return state == STATE_STOPPED;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
        player.setLooping(looping);
    }

    public boolean isLooping() {
        return looping;
    }

    public void setVolume(float volume) {
        setVolume(volume, volume);
    }

    public void setVolume(float left, float right) {
        // The louder channel is recorded: setVolume(0.3f, 0.8f) makes getVolume return 0.8.
        volume = Math.max(left, right);
        player.setVolume(left, right);
    }

    public int getAudioSessionId() {
        return player.getAudioSessionId();
    }

    public void setDisplay(SurfaceHolder holder) {
        player.setDisplay(holder);
    }

    public void setSurface(Surface surface) {
        player.setSurface(surface);
    }

    public void setScreenOnWhilePlaying(boolean screenOn) {
        player.setScreenOnWhilePlaying(screenOn);
    }

    public int getVideoWidth() {
        return 0;
    }

    public ErrorCodeMapper getPlayList() {
        return new DefaultErrorCodeMapper();
    }

    /** One source at a time: there is no next item at this level. */
    public boolean next() {
        return false;
    }
}
