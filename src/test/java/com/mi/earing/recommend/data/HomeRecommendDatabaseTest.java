/*
 * Checks that insertCheckSize trims the home recommendation table. 1000 rows stay as inserted, and
 * one more insert cuts the table to 501 rows, the newest by updatedAt. The test runs on a
 * single-thread executor, off the main thread, and get() rethrows any assertion failure raised
 * there.
 */
package com.mi.earing.recommend.data;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomeRecommendDatabaseTest {

    private static HomeRecommendBean bean(String id, long updatedAt) {
        HomeRecommendBean bean = new HomeRecommendBean();
        bean.setId(id);
        bean.setUpdatedAt(updatedAt);
        return bean;
    }

    @Test
    public void trimsTheOldestBackToTheLimitAtTwiceTheLimit() throws Exception {
        HomeRecommendDatabase db = HomeRecommendDatabase.Companion.getInstance(RuntimeEnvironment.getApplication());
        HomeRecommendDao dao = db.homeRecommendDao();
        Executors.newSingleThreadExecutor().submit(() -> {
            List<HomeRecommendBean> beans = new ArrayList<>();
            for (int i = 0; i < 1000; i++) {
                beans.add(bean("id" + i, i));
            }
            // Inserts 1000 rows with updatedAt 0 to 999; no trim happens at this size.
            db.insertCheckSize(beans);
            assertEquals(1000, dao.getCount());

            // A further row gives 1001 rows and the table is cut to 501: the new row plus id500 to
            // id999.
            db.insertCheckSize(Collections.singletonList(bean("new", 5000)));
            assertEquals(501, dao.getCount());
            // Inserting id999 again with a newer time replaces its row rather than adding one, so
            // the count stays 501.
            db.insertCheckSize(Collections.singletonList(bean("id999", 6000)));
            assertEquals(501, dao.getCount());
            List<HomeRecommendBean> recent = dao.getRecentlyBeans(HomeRecommendDao.Companion.getLimit() * 2);
            assertEquals(501, recent.size());
            // Rows come back newest first: id999 (6000), new (5000), then id998 down to id500 at
            // index 500.
            assertEquals("id999", recent.get(0).getId());
            assertEquals("new", recent.get(1).getId());
            assertEquals("id500", recent.get(500).getId());
            assertEquals(2, dao.getRecentlyBeans(2).size());
            return null;
        }).get();
    }
}
