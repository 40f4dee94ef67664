package com.mi.earing.network;

import android.app.Application;
import android.os.Looper;

import com.mi.earing.StubServerApp;
import com.mi.earing.prefs.PreferenceStore;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import app.context.AppContextHolder;
import rx.Observable;
import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The server stand-in the repository tests share (the server list keeps the custom URL it first
 * read, so there is one server a run), and the app pointed at it as MainApp's start does.
 */
public final class ContentServer {

    private ContentServer() {
    }

    public static synchronized StubServer start(Application app) throws IOException {
        StubServer server = StubServerApp.Companion.getServer();
        AppContextHolder.setAppContext(app);
        PreferenceStore.INSTANCE.setHost(4);
        PreferenceStore.INSTANCE.setCustomUrlHost(server.baseUrl() + "/");
        RetrofitManager.INSTANCE.init(app);
        return server;
    }

    /** The items of an observable that delivers on the main thread, driving the main looper meanwhile. */
    public static <T> List<T> await(Observable<T> observable) throws Exception {
        List<T> items = new ArrayList<>();
        AtomicReference<Throwable> error = new AtomicReference<>();
        AtomicBoolean done = new AtomicBoolean();
        observable.subscribe(items::add, e -> {
            error.set(e);
            done.set(true);
        }, () -> done.set(true));
        long end = System.currentTimeMillis() + 10_000;
        while (!done.get() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        if (error.get() != null) {
            throw new AssertionError(error.get());
        }
        if (!done.get()) {
            throw new AssertionError("no answer in 10 s");
        }
        return items;
    }
}
