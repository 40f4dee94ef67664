/*
 * Drives Robolectric's main looper in 100 ms steps of looper time, with a 20 ms real sleep after
 * each so other threads can post their results. waitFor steps until a condition holds, and runFor
 * steps for a fixed span.
 */
package com.mi.earing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Runs the main looper in steps (delays, the server stand-in's answers from other threads). */
public final class MainLooper {
    private MainLooper() {
    }

    public static void waitFor(BooleanSupplier condition) {
        // The 10 s deadline is wall-clock time, not looper time.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            step();
        }
    }

    public static void runFor(long millis) {
        // The span is rounded up to whole steps: 150 gives two steps and 0 gives none.
        for (long t = 0; t < millis; t += 100) step();
    }

    private static void step() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
