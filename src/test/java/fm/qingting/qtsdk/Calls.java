/*
 * Turns an SDK ResultCallback into something a test can block on. Result stores the value and
 * error and then sets done, and await idles the main looper every 5 ms until done or 15 seconds
 * pass.
 */
package fm.qingting.qtsdk;

import static org.junit.Assert.assertTrue;

import android.os.Looper;

import org.robolectric.shadows.ShadowLooper;

import fm.qingting.qtsdk.callback.ResultCallback;

/** Waits for an SDK callback, which Retrofit delivers on the main looper. */
final class Calls {

    static final class Result<T> implements ResultCallback<T> {
        /**
         * Volatile and written last, so once the waiting thread sees it true, it also sees value
         * and error.
         */
        volatile boolean done;
        T value;
        QTException error;

        @Override
        public void onResult(T result, QTException error) {
            value = result;
            this.error = error;
            done = true;
        }

        Result<T> await() throws InterruptedException {
            long end = System.currentTimeMillis() + 15000;
            while (!done && System.currentTimeMillis() < end) {
                ShadowLooper.shadowMainLooper().idle();
                Thread.sleep(5);
            }
            assertTrue("no answer", done);
            // Returns itself, so a call reads as result.await().value.
            return this;
        }
    }

    static <T> Result<T> result() {
        return new Result<>();
    }

    private Calls() {
    }
}
