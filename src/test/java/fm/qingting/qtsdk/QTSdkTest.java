/*
 * Calls QTSdk's static API and ApiClient against QingTingRoutes and checks the data that comes
 * back. It covers categories, albums, ordered programs, a live channel, searches, paging, a
 * missing album, free and paid stream links, and the user's favourites and play history. Each call
 * gets its own Calls.Result and is awaited before its value is read.
 */
package fm.qingting.qtsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import fm.qingting.qtsdk.api.ApiClient;
import fm.qingting.qtsdk.entity.Album;
import fm.qingting.qtsdk.entity.Category;
import fm.qingting.qtsdk.entity.ChannelBrief;
import fm.qingting.qtsdk.entity.ChannelDetail;
import fm.qingting.qtsdk.entity.EditionResponse;
import fm.qingting.qtsdk.entity.PageResult;
import fm.qingting.qtsdk.entity.PlayRecord;
import fm.qingting.qtsdk.entity.ProgramInfo;
import stubserver.QingTingRoutes;

/** J82: the SDK's static API against the open API stand-in, as the app's start set it up. */
@RunWith(RobolectricTestRunner.class)
public class QTSdkTest {

    @Test
    public void fetchesCategoriesAlbumsProgramsAndSearches() throws Exception {
        Calls.Result<List<Category>> categories = Calls.result();
        QTSdk.getCategories(categories);
        assertEquals(3, categories.await().value.size());
        // The Result is already done, so reading value again needs no second wait.
        assertEquals("Audiobooks", categories.value.get(0).getCategoryName());

        Calls.Result<PageResult<Album>> albums = Calls.result();
        // Category 521 holds three albums, and page 1 starts with this title.
        QTSdk.getFilteredAlbums(521, null, 1, albums);
        assertEquals(3, albums.await().value.getTotal());
        assertEquals("Night Train Stories", albums.value.getData().get(0).getTitle());

        // The second argument goes out as program_id, the third as page, the type as the order.
        Calls.Result<PageResult<ProgramInfo>> programs = Calls.result();
        QTSdk.getOrderedPrograms(1001, null, 1, "desc", programs);
        assertEquals("Sleeper Car", programs.await().value.getData().get(0).getTitle());

        Calls.Result<ChannelBrief> live = Calls.result();
        QTSdk.getChannelSummary(386, live);
        assertEquals("City Music Radio", live.await().value.getTitle());

        Calls.Result<PageResult<ChannelDetail>> found = Calls.result();
        // Searching "train" among channel_ondemand items finds two.
        QTSdk.getFilteredChannels("train", "channel_ondemand", null, 1, found);
        assertEquals(2, found.await().value.getTotal());
    }

    @Test
    public void pagesWithPageAndPageSize() throws Exception {
        Calls.Result<PageResult<Album>> second = Calls.result();
        // Page 2 with a page size of 2 over three albums leaves 3 − 2 = 1 item, album 1004.
        ApiClient.fetchFilteredRecords(521, null, 2, 2, second);
        second.await();
        assertEquals(3, second.value.getTotal());
        assertEquals(2, second.value.getPage());
        assertEquals(1, second.value.getData().size());
        assertEquals(Integer.valueOf(1004), second.value.getData().get(0).getAlbumId());
    }

    @Test
    public void unknownChannelGivesTheServersErrorAndNoData() throws Exception {
        Calls.Result<Album> album = Calls.result();
        // 999 is not among the albums, so the server's NOT_FOUND code comes back as the error and
        // the value stays null.
        QTSdk.getAlbumDetail(999, album);
        album.await();
        assertNull(album.value);
        assertEquals(QingTingRoutes.NOT_FOUND, album.error.getErrorCode());
    }

    @Test
    public void givesStreamUrlsOfFreeProgramsAndNotPurchasedForPaidOnes() throws Exception {
        // The second argument travels as the program id of the stream path.
        Calls.Result<EditionResponse> free = Calls.result();
        QTSdk.getChannelPrograms(1001, 50002, free);
        assertTrue(free.await().value.getEditions().get(0).getUrl().get(0).endsWith("/50002.mp3"));

        Calls.Result<EditionResponse> paid = Calls.result();
        QTSdk.getChannelPrograms(1002, 50011, paid);
        // A paid program yields an error whose message says "Not Purchased" instead of editions.
        assertTrue(paid.await().error.getMessage().contains("Not Purchased"));
    }

    @Test
    public void keepsFavouritesAndHistoryPerUser() throws Exception {
        Calls.Result<Void> added = Calls.result();
        // Adds 1003 to the user's list and then reports one playback; both must succeed before the
        // lists are read.
        QTSdk.addToList(1003, added);
        assertNull(added.await().error);
        Calls.Result<Void> playedOne = Calls.result();
        QTSdk.reportPlayback(1, 1001, 50002, 60000L, 30000L, playedOne);
        assertNull(playedOne.await().error);

        Calls.Result<List<ChannelDetail>> favourites = Calls.result();
        QTSdk.getChannelDetails(favourites);
        // The favourites list starts with 1003, and the history holds exactly the one reported
        // playback.
        assertEquals(1003, favourites.await().value.get(0).getId());
        Calls.Result<List<PlayRecord>> history = Calls.result();
        QTSdk.getPlayRecords(history);
        assertEquals(1, history.await().value.size());

        Calls.Result<Void> removed = Calls.result();
        QTSdk.removeFromList(1003, removed);
        Calls.Result<Void> deleted = Calls.result();
        // The removal and the deletion are both in flight before either is awaited; the lists are
        // read again only after both answers.
        QTSdk.deleteItems("1001", deleted);
        removed.await();
        deleted.await();
        Calls.Result<List<ChannelDetail>> none = Calls.result();
        QTSdk.getChannelDetails(none);
        assertEquals(0, none.await().value.size());
        Calls.Result<List<PlayRecord>> empty = Calls.result();
        QTSdk.getPlayRecords(empty);
        // Both lists are empty: removeFromList undid addToList, and deleteItems("1001") cleared
        // the record for 1001.
        assertEquals(0, empty.await().value.size());
    }
}
