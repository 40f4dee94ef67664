/*
 * Keeps a single Handler on the main Looper, created at class load, for posting work to the main
 * thread.
 */
package app.thread;

import android.os.Handler;
import android.os.Looper;

import org.jetbrains.annotations.NotNull;

public final class MainThreadHandler {

    @NotNull
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    @NotNull
    public static final Handler getMainHandler() {
        return MAIN_HANDLER;
    }

}
