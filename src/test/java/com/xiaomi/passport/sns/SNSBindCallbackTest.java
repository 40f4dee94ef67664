/*
 * Checks how SNSBindCallback.onDone sorts a failed bind. Each future passed in throws an
 * ExecutionException around a chosen cause. A login error must reach onBindFailed with its code
 * and message, and an IOException must reach onIOError. Any other cause must come back out of
 * onDone as a RuntimeException.
 */
package com.xiaomi.passport.sns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.xiaomi.passport.snscorelib.internal.entity.SNSBindParameter;
import com.xiaomi.passport.snscorelib.internal.exception.SNSLoginException;
import com.xiaomi.passport.uicontroller.SNSFuture;

import org.junit.Test;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutionException;

public class SNSBindCallbackTest {

    /**
     * Overrides only get(), which always throws, so onDone meets only the failure path.
     */
    private static SNSFuture<SNSBindParameter> failedWith(final Throwable cause) {
        return new SNSFuture<SNSBindParameter>() {
            @Override
            public SNSBindParameter get() throws ExecutionException {
                throw new ExecutionException(cause);
            }
        };
    }

    @Test
    public void onlyLoginAndNetworkFailuresReachTheListener() {
        final List<String> told = new ArrayList<>();
        SNSBindCallback callback = new SNSBindCallback(new SNSAccountManager(), new SNSAccountManager.SNSBindListener() {
            @Override
            public void onBindSuccess(SNSBindParameter bindParameter) {
                told.add("bound");
            }

            @Override
            public void onBindFailed(int code, String message) {
                told.add(code + " " + message);
            }

            @Override
            public void onIOError() {
                told.add("io");
            }
        });

        callback.onDone(failedWith(new SNSLoginException(70016, "token expired")));
        callback.onDone(failedWith(new IOException("offline")));
        // The code 70016 and its message arrive joined by a space, then "io"; onBindSuccess never
        // ran.
        assertEquals(Arrays.asList("70016 token expired", "io"), told);
        try {
            callback.onDone(failedWith(new IllegalArgumentException("code and enToken parameters is null")));
            // fail() throws an AssertionError, which is not a RuntimeException, so the catch below
            // cannot swallow it.
            fail("another cause reached the listener");
        } catch (RuntimeException expected) {
            // The thrown exception wraps the original IllegalArgumentException as its cause.
            assertEquals(IllegalArgumentException.class, expected.getCause().getClass());
        }
    }
}
