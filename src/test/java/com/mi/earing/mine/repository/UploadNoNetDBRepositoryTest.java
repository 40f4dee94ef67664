/*
 * Checks that UploadNoNetDBRepository keeps a single cached home-page row. A load before any write
 * gives a detail with fans 0, an update stores the detail with its uid, and a second update for
 * the same uid replaces the row rather than adding one. Loads and queries answer through
 * callbacks, so await polls an AtomicReference while running the main looper. loadWhen repeats the
 * load until the fans count shows that the intended write has landed.
 */
package com.mi.earing.mine.repository;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.mi.earing.mine.MineHomeCache;
import com.mi.earing.mine.bean.MineHomeDetail;
import com.sabres.Sabres;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UploadNoNetDBRepositoryTest {

    /**
     * Polls up to 500 times, 10 ms apart (about 5 s in all), and returns null if nothing arrived
     * in that time.
     */
    private static <T> T await(AtomicReference<T> result) throws InterruptedException {
        for (int i = 0; i < 500 && result.get() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return result.get();
    }

    private static MineHomeDetail loadWhen(UploadNoNetDBRepository repository, int fans) throws InterruptedException {
        MineHomeDetail loaded = null;
        // Runs up to 50 loads, using fans as the marker of which write is visible. For example,
        // loadWhen(repository, 7) loads until fans reads 7, and returns the last load either way.
        for (int i = 0; i < 50 && (loaded == null || loaded.getFans() != fans); i++) {
            AtomicReference<MineHomeDetail> result = new AtomicReference<>();
            repository.loadNoNetDB().subscribe(result::set);
            loaded = await(result);
        }
        return loaded;
    }

    /**
     * Follows and listen_counts are fixed at 3 and 120, so only name and fans differ between
     * writes.
     */
    private static MineHomeDetail detail(String name, int fans) {
        MineHomeDetail detail = new MineHomeDetail();
        detail.setName(name);
        detail.setFans(fans);
        detail.setFollows(3);
        detail.setListen_counts(120);
        return detail;
    }

    @Test
    public void cachesTheHomePageAndUpdatesTheSameRow() throws Exception {
        // As the app start does.
        Sabres.initialize(RuntimeEnvironment.getApplication());
        UploadNoNetDBRepository repository = UploadNoNetDBRepository.Companion.getInstance();
        assertEquals("", loadWhen(repository, 0).getName());

        // The uid is passed apart from the detail and comes back on the loaded detail.
        repository.updateNoNetDB(detail("Ann", 7), "u1");
        MineHomeDetail loaded = loadWhen(repository, 7);
        assertEquals("Ann", loaded.getName());
        assertEquals("u1", loaded.getUid());
        assertEquals(120, loaded.getListen_counts());

        // A second write with the same uid; the row count checked below must still be 1.
        repository.updateNoNetDB(detail("Ann B", 8), "u1");
        assertEquals("Ann B", loadWhen(repository, 8).getName());
        AtomicReference<List<MineHomeCache>> rows = new AtomicReference<>();
        // Queries the cache table directly to count its rows.
        MineHomeCache.Companion.getHelper().getQuery().findInBackground((list, e) -> rows.set(list));
        assertEquals(1, await(rows).size());
    }
}
