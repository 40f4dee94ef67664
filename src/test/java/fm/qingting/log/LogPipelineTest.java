/*
 * Checks the QingTing log pipeline in the running app: logs and beacons are written to LogStore,
 * uploaded by two background threads, and recorded by QingTingRoutes in LOGS and BEACONS. Log
 * bodies are opened with the shared key, and log signatures are recomputed with LogUploader.sign.
 * Outages are made by dropping the shadow network or setting QingTingRoutes.unreachable, and each
 * test restores both in finally. wakeUploads cuts the threads' waits short, while await polls each
 * condition and advances the main looper's clock.
 */
package fm.qingting.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import com.mi.earing.StubServerApp;

import fm.qingting.qtsdk.QTSdk;
import stubserver.QingTingRoutes;
import stubserver.StubServer;

/** J83 and J77: the running app's QingTing logs and beacons reach the upload stand-in, at once or after an outage. */
@RunWith(RobolectricTestRunner.class)
public class LogPipelineTest {

    /** The key the SDK's log set-up (QtLogInitializer) encrypts and signs with. */
    private static final byte[] KEY = "<log-secret-key>".getBytes(StandardCharsets.UTF_8);

    /**
     * Reads the same tables the pipeline writes; it is used only from a worker thread in stored.
     */
    private final LogStore store = new LogStore();

    @Test
    public void theAppsOpenEventIsSentAtOnceEncryptedAndSigned() throws Exception {
        // The open event is logged at app start, so nothing here triggers it; awaitLog only has to
        // find it.
        QingTingRoutes.Upload upload = awaitLog("type=UserOpenApp&content={");
        assertEquals(QTSdk.getUserId(), upload.headers.get("x-qt-sec1"));
        // The signature header must equal LogUploader.sign over the received body, using the key
        // and the value of x-qt-sec3.
        assertEquals(LogUploader.INSTANCE.sign(KEY, upload.body, upload.headers.get("x-qt-sec3")),
                upload.headers.get("x-qt-sec2"));
        assertEquals("1", upload.headers.get("x-qt-sec4"));
    }

    @Test
    public void logsAndBeaconsHeldWhileOfflineAreSentWhenTheNetworkReturns() throws Exception {
        // System.nanoTime makes this content unique, so entries left in LOGS or BEACONS by earlier
        // tests cannot satisfy the waits.
        String play = "\"1001\",\"50002\",\"" + System.nanoTime() + "\"";
        network(false);
        QingTingRoutes.unreachable = true;
        try {
            Logger.INSTANCE.logAsync("playlogv6", play);
            // Waits until both tables hold rows, so the entry is stored while nothing can be sent.
            await(() -> stored(false));
        } finally {
            QingTingRoutes.unreachable = false;
            network(true);
        }
        // Network and server are back; the interrupt lets the threads try at once instead of after
        // their full wait.
        wakeUploads();
        // In the decrypted log body, the content is followed by a newline.
        awaitLog("type=playlogv6&content=" + play + "\n");
        await(() -> QingTingRoutes.BEACONS.contains("playlogv6:" + play + ";"));
        // Both tables are empty again, meaning the sent rows were removed.
        await(() -> stored(true));
    }

    @Test
    public void beaconsTheServerRefusesAreKeptAndSentOnTheNextUpload() throws Exception {
        String play = "\"1002\",\"50003\",\"" + System.nanoTime() + "\"";
        // With the network up, the beacon thread does post; only the server refuses.
        network(true);
        QingTingRoutes.unreachable = true;
        try {
            Logger.INSTANCE.logAsync("playlogv6", play);
            await(() -> stored(false));
            wakeUploads();
            await(() -> beaconPosted(play)); // refused with a 503
        } finally {
            QingTingRoutes.unreachable = false;
        }
        // The refused beacon is still stored, so the next round sends it and BEACONS records it.
        wakeUploads();
        await(() -> QingTingRoutes.BEACONS.contains("playlogv6:" + play + ";"));
    }

    /**
     * Beacon requests to /logger.php are gzip only, without RC4. They are matched in the server's
     * raw request log, which also holds the refused ones.
     */
    private static boolean beaconPosted(String content) throws Exception {
        // Scans a copy of the request list, not the live one.
        for (StubServer.Request request : new ArrayList<>(StubServerApp.Companion.getServer().requests)) {
            if (request.path.equals("/logger.php") && gunzip(request.body).contains(content)) {
                return true;
            }
        }
        return false;
    }

    private static void network(boolean up) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network reads as offline; otherwise a connected Wi-Fi network is reported.
        shadowOf(cm).setActiveNetworkInfo(!up ? null : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** The upload threads wait a minute for logs and 25 for beacons between rounds: an interrupt ends the wait. */
    private static void wakeUploads() throws Exception {
        for (String name : new String[]{"logThread", "beaconThread"}) {
            // These are static thread fields of LogManager, read by reflection; get(null) works
            // because they are static.
            Field thread = LogManager.class.getDeclaredField(name);
            thread.setAccessible(true);
            ((Thread) thread.get(null)).interrupt();
        }
    }

    /** Whether both tables hold rows (or, with none, hold none); read off the main thread, as the app does. */
    private boolean stored(boolean none) throws Exception {
        // A new single-thread executor serves each call and is shut down in finally; get() blocks
        // until both loads finish.
        ExecutorService worker = Executors.newSingleThreadExecutor();
        try {
            return worker.submit(() -> {
                boolean logs = !store.loadLogs(0).isEmpty();
                boolean beacons = !store.loadBeacons(0).isEmpty();
                // With none true, both tables must be empty; with none false, both must hold rows;
                // a mix gives false either way.
                return none ? !logs && !beacons : logs && beacons;
            }).get();
        } finally {
            worker.shutdown();
        }
    }

    private QingTingRoutes.Upload awaitLog(String plainStart) throws Exception {
        // A one-element array lets the lambda store its match; when several bodies match, the last
        // one in LOGS wins.
        QingTingRoutes.Upload[] found = new QingTingRoutes.Upload[1];
        await(() -> {
            for (QingTingRoutes.Upload upload : new ArrayList<>(QingTingRoutes.LOGS)) {
                if (open(upload.body).startsWith(plainStart)) {
                    found[0] = upload;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** The committer's body is gzip, then RC4 with the key. */
    private static String open(byte[] body) throws Exception {
        Cipher rc4 = Cipher.getInstance("RC4");
        // RC4 is a stream cipher, so decrypting with the same key undoes the encryption; the
        // plaintext is then gunzipped.
        rc4.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY, "RC4"));
        return gunzip(rc4.doFinal(body));
    }

    private static String gunzip(byte[] body) throws Exception {
        InputStream in = new GZIPInputStream(new ByteArrayInputStream(body));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // read returns -1 at the end of the stream, which ends the loop.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            // Checked before each wait, so a condition still false after 15 seconds fails with
            // "timed out", and one already true returns at once.
            assertTrue("timed out", System.currentTimeMillis() < end);
            // The consumer flushes by SystemClock, which in Robolectric moves only with the looper
            // (and its last flush may be on the clock of a test before).
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            Thread.sleep(20);
        }
    }
}
