/*
 * Fetches the hot search result as the home page does and checks its hot word. It then writes the
 * result through a Parcel, the way a bundle carries it, and checks that the hot search list
 * survives the round trip.
 */
package com.mi.earing.viewmodel;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import com.mi.earing.data.models.jsondata.HotSearchResult;
import com.mi.earing.network.ContentServer;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J13: the home page's hot search word, asked as HomeFragment does and handed to the search page in its bundle. */
@RunWith(RobolectricTestRunner.class)
public class SearchViewModelTest {

    @Test
    public void hotSearchWordAndListReachTheSearchPage() throws Exception {
        ContentServer.start(RuntimeEnvironment.getApplication());
        SearchViewModel viewModel = new SearchViewModel(RuntimeEnvironment.getApplication(), "audio");
        // toBlocking().single() waits on the test thread for the one result the observable emits.
        HotSearchResult hot = viewModel.getHotSearch().toBlocking().single();
        assertEquals("river", hot.getData().getHot_key());

        Parcel parcel = Parcel.obtain();
        hot.writeToParcel(parcel, 0);
        // Rewinds the parcel: writing left the position at the end, where reading would find
        // nothing.
        parcel.setDataPosition(0);
        HotSearchResult passed = HotSearchResult.CREATOR.createFromParcel(parcel);
        assertEquals(Arrays.asList("river", "night market", "tea"), passed.getData().getHot_search());
    }
}
