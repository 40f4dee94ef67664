/*
 * Checks the failed-upload table through its DAO. Rows are keyed by file md5 together with owner,
 * so inserting the same pair again replaces the older row. queryByOwner returns one owner's rows
 * with the newest lastUpdate first, and the two delete calls remove either one pair or everything.
 */
package com.mi.earing.upload.db;

import static org.junit.Assert.assertEquals;

import java.util.List;
import java.util.concurrent.Executors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UploadFailAudioDatabaseTest {

    /**
     * Builds a row with a fixed catId of 4 and duration of 61, so only md5, owner, title and
     * lastUpdate differ between the inserts.
     */
    private static UploadAudioFailEnty failed(String md5, String owner, String title, long lastUpdate) {
        UploadAudioFailEnty enty = new UploadAudioFailEnty();
        enty.setFileMd5(md5);
        enty.setOwnerId(owner);
        enty.setTitle(title);
        enty.setCatId(4);
        enty.setDuration(61);
        enty.setLastUpdate(lastUpdate);
        return enty;
    }

    @Test
    public void keepsOneRowPerFileAndOwnerNewestFirst() throws Exception {
        UploadFailAudioDao dao = UploadFailAudioDatabase.Companion.getDatabase(RuntimeEnvironment.getApplication()).getUploadFailAudioDao();
        // The DAO runs on a separate thread. Returning null makes the lambda a Callable, and get()
        // rethrows any failed assertion wrapped in an ExecutionException, so the test still fails.
        Executors.newSingleThreadExecutor().submit(() -> {
            dao.insert(failed("m1", "u1", "one", 1));
            dao.insert(failed("m2", "u1", "two", 2));
            dao.insert(failed("m1", "u2", "other owner", 3));
            dao.insert(failed("m1", "u1", "one again", 4));

            List<UploadAudioFailEnty> mine = dao.queryByOwner("u1");
            // u1 holds only m1 and m2: the fourth insert replaced "one" instead of adding a third
            // row, and its lastUpdate of 4 puts it ahead of "two" at 2.
            assertEquals(2, mine.size());
            assertEquals("one again", mine.get(0).getTitle());
            assertEquals(61, mine.get(0).getDuration());
            assertEquals("two", mine.get(1).getTitle());

            // Removes only u1's m1 row; u2's m1 row survives because the match needs both md5 and
            // owner.
            dao.deleteByMd5AndOwner("m1", "u1");
            assertEquals(1, dao.queryByOwner("u1").size());
            assertEquals(1, dao.queryByOwner("u2").size());
            dao.deleteAll();
            assertEquals(0, dao.queryByOwner("u2").size());
            return null;
        }).get();
    }
}
