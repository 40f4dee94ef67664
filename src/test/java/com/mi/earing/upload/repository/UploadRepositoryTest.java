/*
 * Uploads one small MP3 twice through the shared UploadRepository as a signed-in user. The first
 * upload must succeed, produce one work in the user's list and raise no repeat warning. The second
 * upload, of the same file, must still answer code 1 but set the repeat warning and add no second
 * work. The upload helper waits on the repository's uploadResult value.
 */
package com.mi.earing.upload.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.mi.earing.MainApp;
import com.mi.earing.mine.bean.MineWorkResp;
import com.mi.earing.mine.repository.MineListRepository;
import com.mi.earing.network.ContentServer;
import com.mi.earing.network.device.DeviceInfoFacade;
import com.mi.earing.upload.data.CustomAudioInfo;
import com.mi.earing.upload.data.UploadAudioInfo;
import com.mi.earing.upload.data.UploadMp3Resp;
import com.mi.earing.upload.service.UploadListener;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UploadRepositoryTest {

    /**
     * Event names from the listener in arrival order; the test only checks that "success" is among
     * them.
     */
    private final List<String> heard = new ArrayList<>();

    private final UploadListener listener = new UploadListener() {
        @Override public void onStart() { }
        @Override public void onProgress(int progress) { heard.add("progress"); }
        @Override public void onSuccess() { heard.add("success"); }
        @Override public void onFailed() { heard.add("failed"); }
        @Override public void onCanceled() { }
    };

    @After
    public void signOut() {
        DeviceInfoFacade.setCommonParam("", "");
    }

    private static UploadMp3Resp upload(UploadRepository repository, UploadAudioInfo info, UploadListener listener) throws Exception {
        // The repository is a shared instance, so its result is reset first; otherwise the loop
        // would stop at once on the previous upload's answer. The $earing suffix is how Java sees
        // a Kotlin internal member of the earing module.
        repository.getUploadResult$earing().setValue(null);
        repository.requestUploadInfo(info, listener);
        long end = System.currentTimeMillis() + 10_000;
        while (repository.getUploadResult$earing().getValue() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Still null if no answer came within ten seconds.
        return repository.getUploadResult$earing().getValue();
    }

    @Test
    public void checkThenUploadMakesAWorkAndTheSameFileAgainIsARepeat() throws Exception {
        ContentServer.start(RuntimeEnvironment.getApplication());
        DeviceInfoFacade.setCommonParam("10001", "token-10001");
        File mp3 = File.createTempFile("lantern", ".mp3");
        Files.write(mp3.toPath(), new byte[]{'I', 'D', '3', 3, 0, 0, 0, 0, 0, 1, 42});
        UploadAudioInfo info = new UploadAudioInfo();
        info.setAudioInfo(new CustomAudioInfo("Lantern walk", 61, 2, 0, "Along a canal", ""));
        info.setMp3Path(mp3.getPath());
        UploadRepository repository = UploadRepository.Companion.getInstance();

        assertEquals(1, upload(repository, info, listener).getCode());
        assertTrue(heard.contains("success"));
        assertEquals(Boolean.FALSE, repository.getUploadRepeteWarning().getValue());
        MineWorkResp works = ContentServer.await(MineListRepository.Companion.getInstance().loadWorks(1, "10001", "audios")).get(0);
        assertEquals(1, works.getData().size());
        assertEquals("Lantern walk", works.getData().get(0).getName());
        // The 61 passed to CustomAudioInfo comes back in the works list as one minute and one
        // second, "1:01".
        assertEquals("1:01", works.getData().get(0).getDuration());

        // Same file again: the call still ends with code 1, but the warning flips to TRUE and the
        // works list keeps one entry.
        assertEquals(1, upload(repository, info, listener).getCode());
        assertEquals(Boolean.TRUE, repository.getUploadRepeteWarning().getValue());
        assertEquals(1, ContentServer.await(MineListRepository.Companion.getInstance().loadWorks(1, "10001", "audios")).get(0).getData().size());
    }
}
