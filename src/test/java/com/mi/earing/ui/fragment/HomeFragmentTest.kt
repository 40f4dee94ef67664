/*
 * Robolectric tests that start the real MainActivity and reach the home page through its content
 * fragment and the tab host. They check the tab titles, the hot-search word and search entry, the
 * first feed's chips opening the rank, news and tag pages, the signed-in header avatar with its
 * mine and recorder entries, and the developer page opening a typed address in the web page.
 * home() builds the activity into the controller field, which the main and top getters read
 * through, so home() must run before either is used. Each navigation is checked by waiting until
 * top has the expected type.
 */
package com.mi.earing.ui.fragment

import android.accounts.Account
import android.accounts.AccountManager
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.mi.earing.MainActivity
import com.mi.earing.MainApp
import com.mi.earing.MainLooper
import com.mi.earing.PageHost
import com.mi.earing.R
import com.mi.earing.audiorecord.record.AudioRecordFragment
import com.mi.earing.develop.DevWebviewFragment
import com.mi.earing.develop.DevelopFragment
import com.mi.earing.home.recommend.HomeRecommendLineFragment
import com.mi.earing.home.tag.TagChangeFragment
import com.mi.earing.jsbridge.WebFragment
import com.mi.earing.leting.NewsFragment
import com.mi.earing.mine.fragment.MineFragmentNew
import com.mi.earing.rank.RankFragment
import com.mi.earing.search.SearchFragment
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController

/** The home page as the main screen opens it: ContentFragment -> TabHostFragment -> HomeFragment. */
@RunWith(RobolectricTestRunner::class)
class HomeFragmentTest {

    private lateinit var controller: ActivityController<MainActivity>
    private val main get() = controller.get()
    /**
     * Computed on each read, so it follows every page pushed or popped; it is null until the
     * content fragment exists.
     */
    private val top get() = main.contentFragment?.topChildFragment

    private fun home(): HomeFragment {
        // Each call builds a fresh activity, and setup() drives it through create, start and
        // resume before the fragments are looked up.
        controller = Robolectric.buildActivity(MainActivity::class.java,
                Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)).setup()
        // The home page is a child of the tab host, which itself appears later, so each level is
        // reached with safe calls and an early null just keeps the wait going.
        MainLooper.waitFor { (top as? TabHostFragment)?.childFragmentManager?.fragments?.any { it is HomeFragment } == true }
        val home = top!!.childFragmentManager.fragments.first { it is HomeFragment } as HomeFragment
        // The pager counts as ready once it has one page per server tab; the tests expect three.
        MainLooper.waitFor { home.viewPager.adapter?.count == 3 }
        return home
    }

    /** J09, J13: the server's tabs over their feeds, the hot-search word in the search bar, its tap opens search. */
    @Test
    fun homeShowsTheTabsAndTheHotWordAndOpensSearch() {
        val home = home()
        assertEquals(listOf("Picks", "Stories", "City"), home.tabList.map { it.name })
        // Each tab's title is read from its custom view's titleView, so this checks what is drawn
        // against tabList and not only the data.
        assertEquals(listOf("Picks", "Stories", "City"), (0 until home.categoryTab.tabCount).map {
            home.categoryTab.getTabAt(it)!!.customView!!.findViewById<TextView>(R.id.titleView).text.toString() })
        val hot = home.requireView().findViewById<TextView>(R.id.hot_search)
        MainLooper.waitFor { hot.text.toString() == "river" }

        home.requireView().findViewById<View>(R.id.search_bg).performClick()
        MainLooper.waitFor { top is SearchFragment }
    }

    /** J11: the first tab's chips open the rank page, the news page and a tag's page. */
    @Test
    fun chipsOpenRankNewsAndTagPages() {
        val home = home()
        // Several line feeds can be children of the home page; the one whose id is "0" belongs to
        // the first tab and holds the chips.
        val feed = home.childFragmentManager.fragments.filterIsInstance<HomeRecommendLineFragment>().first { it.mId == "0" }
        MainLooper.waitFor { feed.mAdapter.items.isNotEmpty() }
        // Row 0 of the feed holds a nested RecyclerView whose rows are the chips; each chip's
        // first text is its label.
        val chips = PageHost.row(feed.mRecyclerView, 0).findViewById<RecyclerView>(R.id.rcv)
        assertEquals(listOf(main.getString(R.string.rank_title), main.getString(R.string.news_title), "Bedtime", "Walks"),
                (0 until chips.adapter!!.itemCount).map { PageHost.texts(PageHost.row(chips, it)).first() })

        // Each chip is tapped from the tab host and the expected page type is awaited. Back is
        // then pressed and the tab host awaited again, so every chip starts from the same page.
        for ((position, page) in listOf(0 to RankFragment::class.java, 1 to NewsFragment::class.java, 2 to TagChangeFragment::class.java)) {
            PageHost.row(chips, position).performClick()
            MainLooper.waitFor { page.isInstance(top) }
            main.onBackPressed()
            MainLooper.waitFor { top is TabHostFragment }
        }
    }

    /** J15: the header shows the account's avatar; me opens the mine page, create_audio the recorder. */
    @Test
    fun headerShowsTheAvatarAndOpensMineAndRecorder() {
        val avatar = File.createTempFile("avatar", ".png")
        // An 8×8 PNG written to a temp file gives the account a real image path to decode.
        avatar.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // The account's user data carries the avatar path under avatarAddress, and the wait below
        // expects the me image to end up as a BitmapDrawable.
        AccountManager.get(MainApp.instance).addAccountExplicitly(Account("10001", "com.xiaomi"), "token-10001",
                Bundle().apply { putString("avatarAddress", avatar.path) })
        PageHost.signIn("10001")
        val home = home()
        val me = home.requireView().findViewById<ImageView>(R.id.me)
        MainLooper.waitFor { me.drawable is BitmapDrawable }

        me.performClick()
        MainLooper.waitFor { top is MineFragmentNew }
        main.onBackPressed()
        MainLooper.waitFor { top is TabHostFragment }
        home.requireView().findViewById<View>(R.id.create_audio).performClick()
        MainLooper.waitFor { top is AudioRecordFragment }
    }

    /** J69: the developer page's web entry opens a typed address in the web page. */
    @Test
    fun developerWebEntryOpensTheTypedAddress() {
        val home = home()
        // start() on the home page pushes the developer page, which must then be the top page.
        home.start(DevelopFragment())
        MainLooper.waitFor { top is DevelopFragment }
        top!!.requireView().findViewById<View>(R.id.webview_open_url).performClick()
        MainLooper.waitFor { top is DevWebviewFragment }
        top!!.requireView().findViewById<EditText>(R.id.edit_text).setText("http://page.example/dev")
        top!!.requireView().findViewById<View>(R.id.open).performClick()
        MainLooper.waitFor { top is WebFragment }
        // The typed text must reach the web page unchanged as its URL_KEY argument.
        assertEquals("http://page.example/dev", top!!.arguments!!.getString(WebFragment.URL_KEY))
    }
}
