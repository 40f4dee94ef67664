package fm.qingting.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import app.context.AppContextHolder;
import stubserver.QingTingRoutes;
import stubserver.StubServer;

/** J83 and J77: logs and beacons from the public calls to the upload stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LogPipelineTest {

    private static final byte[] KEY = "test-log-key".getBytes(StandardCharsets.UTF_8);

    private StubServer server;
    private final LogStore store = new LogStore();

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        AppContextHolder.setAppContext(RuntimeEnvironment.getApplication());
        try {
            Logger.INSTANCE.start(config(server.baseUrl()));
        } catch (IllegalThreadStateException consumerRunsAlready) {
            // start sets the config before it starts the consumer, which an earlier test started.
        }
    }

    private static LogConfig config(String base) {
        return new LogConfig(base + "/logger.php", 200L, 200L, 60,
                LogUploader.INSTANCE.createCommitter(KEY, () -> "device-1", "", base + "/log/commit"),
                LogUploader.INSTANCE.createEncryptor(KEY));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void loggedEventIsSentAtOnceEncryptedAndSigned() throws Exception {
        Logger.INSTANCE.logAsync("UserOpenApp", "{\"a\":1}");
        QingTingRoutes.Upload upload = awaitLog("type=UserOpenApp&content={\"a\":1}\n");
        assertEquals("device-1", upload.headers.get("x-qt-sec1"));
        assertEquals(LogUploader.INSTANCE.sign(KEY, upload.body, upload.headers.get("x-qt-sec3")),
                upload.headers.get("x-qt-sec2"));
        assertEquals("1", upload.headers.get("x-qt-sec4"));
    }

    @Test
    public void queuedLogsAndBeaconsPassTheDatabaseAndAreRemovedOnceSent() throws Exception {
        // While the upload host can't be reached, a logged event waits in the database.
        StubServer gone = StubServer.start();
        Logger.INSTANCE.setConfig(config(gone.baseUrl()));
        gone.stop();
        String play = "\"1001\",\"50002\",\"30\"";
        Logger.INSTANCE.logAsync("playlogv6", play);
        await(() -> stored(false));

        Logger.INSTANCE.setConfig(config(server.baseUrl()));
        LogManager.INSTANCE.start();
        try {
            awaitLog("type=playlogv6&content=" + play + "\n");
            await(() -> QingTingRoutes.BEACONS.contains("playlogv6:" + play + ";"));
            await(() -> stored(true));
        } finally {
            LogManager.INSTANCE.stop();
        }
    }

    /** Whether both tables hold rows (or, with none, hold none); read off the main thread, as the app does. */
    private boolean stored(boolean none) throws Exception {
        ExecutorService worker = Executors.newSingleThreadExecutor();
        try {
            return worker.submit(() -> {
                boolean logs = !store.loadLogs(0).isEmpty();
                boolean beacons = !store.loadBeacons(0).isEmpty();
                return none ? !logs && !beacons : logs && beacons;
            }).get();
        } finally {
            worker.shutdown();
        }
    }

    private QingTingRoutes.Upload awaitLog(String plain) throws Exception {
        QingTingRoutes.Upload[] found = new QingTingRoutes.Upload[1];
        await(() -> {
            for (QingTingRoutes.Upload upload : new ArrayList<>(QingTingRoutes.LOGS)) {
                if (plain.equals(open(upload.body))) {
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
        rc4.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY, "RC4"));
        InputStream in = new GZIPInputStream(new ByteArrayInputStream(rc4.doFinal(body)));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // The consumer flushes by SystemClock, which in Robolectric moves only with the looper.
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }
}
