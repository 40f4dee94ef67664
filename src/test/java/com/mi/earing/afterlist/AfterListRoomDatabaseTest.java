/*
 * Checks the play-later Room DAO directly: an insert with an existing id replaces the entry,
 * getAll lists entries by ascending lastUpdate, and delete matches by id. The work runs on a
 * single-thread executor because Room rejects main-thread queries by default, and get() rethrows
 * any assertion failure to the test.
 */
package com.mi.earing.afterlist;

import static org.junit.Assert.assertEquals;

import com.mi.earing.player.PlayInfo;

import java.util.List;
import java.util.concurrent.Executors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AfterListRoomDatabaseTest {

    private static AfterListBean bean(String id, long lastUpdate) {
        AfterListBean bean = new AfterListBean();
        bean.setId(id);
        PlayInfo info = new PlayInfo();
        info.setId(id);
        info.setSeconds(90);
        bean.setItem(info);
        bean.setLastUpdate(lastUpdate);
        return bean;
    }

    @Test
    public void listsOldestFirstReplacesAndDeletesById() throws Exception {
        AfterListDao dao = AfterListRoomDatabase.Companion.getDatabase(RuntimeEnvironment.getApplication()).afterListDao();
        Executors.newSingleThreadExecutor().submit(() -> {
            dao.insert(bean("x", 30));
            dao.insert(bean("y", 10));
            dao.insert(bean("z", 20));
            // The same id with lastUpdate 5 replaces the first x, so the count stays 3, and moves
            // it to the front: x at 5, y at 10, z at 20.
            dao.insert(bean("x", 5));

            List<AfterListBean> all = dao.getAll();
            assertEquals(3, all.size());
            assertEquals("x", all.get(0).getId());
            assertEquals("y", all.get(1).getId());
            assertEquals("z", all.get(2).getId());
            // The nested PlayInfo keeps its 90 seconds through storage.
            assertEquals(90, all.get(0).getItem().getSeconds());

            // A bean with only its id set is enough for delete; after it, z (20) comes second
            // behind x (5).
            AfterListBean byId = new AfterListBean();
            byId.setId("y");
            dao.delete(byId);
            assertEquals(2, dao.getCount());
            assertEquals("z", dao.getAll().get(1).getId());
            // Returning null makes the lambda a Callable, so get() rethrows a failure wrapped in
            // an ExecutionException.
            return null;
        }).get();
    }
}
