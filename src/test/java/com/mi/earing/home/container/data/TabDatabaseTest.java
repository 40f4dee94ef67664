/*
 * Exercises the tab DAO, where tabs and sub tags are inserted separately. getTabs returns each tab
 * sorted by its order, joined with the sub tags whose cid equals the tab's id. The whole body runs
 * as one task on a single-thread executor, and get() waits for it, so a failed assertion inside
 * comes back as an ExecutionException and fails the test. deleteAll clears tabs but keeps sub
 * tags, which the last steps rely on.
 */
package com.mi.earing.home.container.data;

import static org.junit.Assert.assertEquals;

import com.mi.earing.home.common.data.SubTag;

import java.util.List;
import java.util.concurrent.Executors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TabDatabaseTest {

    /**
     * Sets only the fields the query sorts and joins on: the id is the key sub tags point to, and
     * the order decides the position in getTabs.
     */
    private static Tab tab(int id, String name, int order) {
        Tab tab = new Tab();
        tab.setId(id);
        tab.setName(name);
        tab.setOrder(order);
        return tab;
    }

    /**
     * The cid names the parent tab; tag and tab names are built from the arguments so assertions
     * can tell the rows apart.
     */
    private static SubTag subTag(String id, int cid) {
        SubTag subTag = new SubTag();
        subTag.setTag_id(id);
        subTag.setTag_name("tag " + id);
        subTag.setCid(cid);
        subTag.setCName("tab " + cid);
        return subTag;
    }

    @Test
    public void readsTabsInOrderWithTheirSubTags() throws Exception {
        TabDao dao = TabDatabase.Companion.getInstance(RuntimeEnvironment.getApplication()).tabDao();
        Executors.newSingleThreadExecutor().submit(() -> {
            // the database is one per process: the tabs an earlier test's app start saved go first
            dao.deleteAll();
            // Inserted out of order (news has order 1, music 0), so getTabs must sort rather than
            // keep insert order.
            dao.insert(tab(7, "news", 1));
            dao.insert(tab(3, "music", 0));
            dao.insert(subTag("t1", 7));
            dao.insert(subTag("t2", 7));
            dao.insert(subTag("t3", 3));
            // Cid 99 matches no tab, so this sub tag must show up under neither tab.
            dao.insert(subTag("t4", 99));

            List<TabWithSubTags> tabs = dao.getTabs();
            assertEquals(2, tabs.size());
            assertEquals("music", tabs.get(0).getTab().getName());
            assertEquals(1, tabs.get(0).getSubTags().size());
            assertEquals("t3", tabs.get(0).getSubTags().get(0).getTag_id());
            assertEquals("news", tabs.get(1).getTab().getName());
            assertEquals(2, tabs.get(1).getSubTags().size());
            // The sub tag carries its own cName from the helper, so "tab 7" is read from the sub
            // tag row, not from the joined tab named news.
            assertEquals("tab 7", tabs.get(1).getSubTags().get(0).getCName());

            dao.deleteAll();
            assertEquals(0, dao.getTabs().size());
            // Sub tags stay, and come back with a tab of their cid.
            dao.insert(tab(3, "music", 0));
            assertEquals(1, dao.getTabs().get(0).getSubTags().size());
            return null;
        }).get();
    }
}
