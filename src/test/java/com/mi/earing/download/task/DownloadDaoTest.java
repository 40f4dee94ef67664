/*
 * Exercises DownloadDao on Robolectric's database. insertOrUpdate fills in the download id, and a
 * second write with an existing id updates that row. queryAll lists ids newest first, clearUrl
 * blanks the URL but keeps the row, and deleteByDownloadId removes a row by its generated download
 * id.
 */
package com.mi.earing.download.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.liulishuo.filedownloader.util.FileDownloadUtils;
import com.mi.earing.download.data.BaseDownloadContent;
import com.mi.earing.download.data.DownLoadDBData;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DownloadDaoTest {

    /**
     * The URL and path both derive from name. The file size is fixed at 1024 and the content is an
     * empty BaseDownloadContent.
     */
    private static DownLoadDBData data(int id, String name) {
        DownLoadDBData data = new DownLoadDBData();
        data.setId(id);
        data.setUrl("https://example.invalid/" + name + ".mp3");
        data.setPath("/music/" + name + ".mp3");
        data.setFileSize(1024);
        data.setContentData(new BaseDownloadContent());
        return data;
    }

    @Test
    public void insertsUpdatesByIdListsNewestFirstAndDeletesByDownloadId() throws Exception {
        DownloadDao dao = new DownloadDao(RuntimeEnvironment.getApplication(), null);
        DownLoadDBData first = data(1, "rain");
        assertTrue(dao.insertOrUpdate(first));
        // The download id is FileDownloadUtils.generateId of the record's URL and path.
        assertEquals(FileDownloadUtils.generateId(first.getUrl(), first.getPath()), first.getDownloadId());
        Thread.sleep(5);
        DownLoadDBData second = data(2, "sea");
        assertTrue(dao.insertOrUpdate(second));
        Thread.sleep(5);
        first.setUrl("https://example.invalid/rain2.mp3");
        assertTrue(dao.insertOrUpdate(first));

        ArrayList<String> ids = new ArrayList<>(dao.queryAll().keySet());
        assertEquals(2, ids.size());
        // Three writes leave rows 1 and 2. Id 1, written last, comes first, because the update
        // replaced its row and made it the newest.
        assertEquals("1", ids.get(0));
        DownLoadDBData stored = dao.queryTask("1");
        assertEquals("https://example.invalid/rain2.mp3", stored.getUrl());
        // The size and content survive an update that changed only the URL.
        assertEquals(1024, stored.getFileSize());
        assertNotNull(stored.getContentData());

        dao.clearUrl("1");
        assertEquals("", dao.queryTask("1").getUrl());
        dao.deleteByDownloadId(second.getDownloadId());
        assertNull(dao.queryTask("2"));
    }
}
