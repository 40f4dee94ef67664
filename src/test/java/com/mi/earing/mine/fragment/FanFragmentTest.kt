package com.mi.earing.mine.fragment

import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.mi.earing.MainActivity
import com.mi.earing.MainApp
import com.mi.earing.MainLooper
import com.mi.earing.PageHost
import com.mi.earing.R
import com.mi.earing.base.widget.MultipleStatusLayout
import com.mi.earing.bus.EventPoster
import com.mi.earing.event.ItemIdHolder
import com.mi.earing.mine.MineViewModule
import com.mi.earing.mine.bean.MineFollowDetail
import com.mi.earing.network.device.DeviceInfoFacade
import com.mi.earing.push.MessageDispatcher
import com.mi.earing.setting.data.FocusIdInfo
import com.mi.earing.ui.fragment.TabHostFragment
import com.scwang.smartrefresh.layout.constant.RefreshState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** J50: one's fans and follows; following a fan back from the fans page. */
@RunWith(RobolectricTestRunner::class)
class FanFragmentTest {

    /** 10002 follows 10001, as its follow button does; 10001 signs in and opens its fans page. */
    private fun fansOf10001(): FanFragment {
        DeviceInfoFacade.setCommonParam("10002", "token-10002")
        MineViewModule(MainApp.instance).postFocus2(FocusIdInfo("10001").toBody()).toBlocking().first()
        PageHost.signIn("10001")
        val fans = PageHost.open(FanFragmentFactory.newInstance(""))
        PageHost.idle { fans.list.isNotEmpty() }
        return fans
    }

    /** Users the stand-in knows; 10002 follows all four, one more than the server's page of three. */
    private val four = listOf("10001", "u1", "u2", "u3")

    /** The stand-in server lives for the whole run: 10002 takes back its follows of the uploaders. */
    @After
    fun unfollowTheUploaders() {
        DeviceInfoFacade.setCommonParam("10002", "token-10002")
        listOf("u1", "u2", "u3").forEach { MineViewModule(MainApp.instance).deleteFocus2(FocusIdInfo(it).toBody()).toBlocking().first() }
    }

    /** 10002 follows the four and opens its follows page, which shows the first page of three. */
    private fun followsOf10002(): MineFocusFragment {
        PageHost.signIn("10002")
        four.forEach { MineViewModule(MainApp.instance).postFocus2(FocusIdInfo(it).toBody()).toBlocking().first() }
        val follows = PageHost.open(MineFocusFragmentFactory.newInstance(""))
        PageHost.idle { follows.list.isNotEmpty() }
        assertEquals(four.take(3), uids(follows))
        return follows
    }

    private fun uids(follows: MineFocusFragment) = follows.mAdapter.items.map { (it as MineFollowDetail).uid }

    @Test
    fun loadingMoreFollowsAddsTheNextPageBelowTheFirst() {
        val follows = followsOf10002()
        PageHost.pullUp(follows.refresh)
        PageHost.idle { follows.refresh.state == RefreshState.None }
        assertEquals(four, uids(follows))
    }

    /** The fourth follow is taken back elsewhere, so the next page comes back empty. */
    @Test
    fun anEmptyNextPageOfFollowsKeepsTheRows() {
        val follows = followsOf10002()
        MineViewModule(MainApp.instance).deleteFocus2(FocusIdInfo("u3").toBody()).toBlocking().first()
        PageHost.pullUp(follows.refresh)
        PageHost.idle { follows.refresh.state == RefreshState.None }
        assertEquals(four.take(3), uids(follows))
    }

    /** The server refuses the load-more (a stale token): the loading ends, and after a retry the next pull asks for page 2 again. */
    @Test
    fun aFailedLoadMoreOfFollowsEndsTheLoadingAndIsAskedAgain() {
        val follows = followsOf10002()
        DeviceInfoFacade.setCommonParam("10002", "token-stale")
        PageHost.pullUp(follows.refresh)
        PageHost.idle { follows.status.viewStatus == MultipleStatusLayout.STATUS_ERROR && !MainApp.getAccountManager().userLoggedIn() }
        PageHost.idle { follows.refresh.state == RefreshState.None }
        assertEquals(RefreshState.None, follows.refresh.state)

        PageHost.signIn("10002")
        follows.status.findViewById<View>(R.id.msl_retry).performClick()
        PageHost.idle { follows.status.viewStatus == MultipleStatusLayout.STATUS_CONTENT }
        PageHost.pullUp(follows.refresh)
        PageHost.idle { follows.refresh.state == RefreshState.None }
        assertEquals(four, uids(follows))
    }

    @Test
    fun followingAFanBackListsThemAmongTheFollows() {
        val fans = fansOf10001()
        val row = PageHost.row(fans.recycler, 0)
        // the mine page of an earlier test may have sent the account's own nickname ("User 10002")
        assertEquals("user 10002", row.findViewById<TextView>(R.id.title_fan).text.toString().lowercase())
        assertEquals("Follow", row.findViewById<TextView>(R.id.tv_focus).text.toString())

        row.findViewById<View>(R.id.rl_fan_select).performClick()
        PageHost.idle { fans.list[0].status != 0 }
        assertEquals(1, fans.list[0].status)
        assertEquals("Following", row.findViewById<TextView>(R.id.tv_focus).text.toString())

        val follows = PageHost.open(MineFocusFragmentFactory.newInstance(""))
        PageHost.idle { follows.list.isNotEmpty() }
        assertEquals(listOf("10002"), follows.list.map { it.uid })
    }

    @Test
    fun aFollowTapAfterTheSessionEndedStartsTheLogin() {
        val fans = fansOf10001()
        MainApp.getAccountManager().logout()

        PageHost.row(fans.recycler, 0).findViewById<View>(R.id.rl_fan_select).performClick()
        PageHost.idle()
        // no system account here: the manual login, which cannot reach the sign-in servers
        assertEquals(MainApp.instance.getString(R.string.login_fail), ShadowToast.getTextOfLatestToast())
    }

    /** A fans push opens the fans route without arguments: the signed-in user's own fans. */
    @Test
    fun theFansPushShowsTheOwnFans() {
        DeviceInfoFacade.setCommonParam("10002", "token-10002")
        MineViewModule(MainApp.instance).postFocus2(FocusIdInfo("10001").toBody()).toBlocking().first()
        PageHost.signIn("10001")
        val controller = Robolectric.buildActivity(MainActivity::class.java, Intent(MainApp.instance, MainActivity::class.java)).setup()
        fun top() = controller.get().contentFragment?.topChildFragment
        MainLooper.waitFor { top() is TabHostFragment }

        MessageDispatcher.dispatch(MainApp.instance, "{\"pushType\":\"fans\"}")
        // as the system delivers the push's link to the running main screen
        controller.pause().newIntent(shadowOf(MainApp.instance).nextStartedActivity).resume()
        MainLooper.waitFor { top() is FanFragment }
        val fans = top() as FanFragment
        assertEquals(MainApp.instance.getString(R.string.mine_fan_title), PageHost.title(fans.title))
        PageHost.idle { fans.list.isNotEmpty() }
        assertTrue(fans.list.any { it.uid == "10002" })
    }

    /** Signed out, the counts on uploader pages (as a search result opens them) open their fans and follows. */
    @Test
    fun signedOutAnotherUsersFansAndFollowsOpenFromTheirPages() {
        PageHost.signIn("10002")
        MineViewModule(MainApp.instance).postFocus2(FocusIdInfo("10001").toBody()).toBlocking().first()
        MainApp.getAccountManager().logout()
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent(MainApp.instance, MainActivity::class.java)).setup().get()
        fun top() = main.contentFragment?.topChildFragment
        MainLooper.waitFor { top() is TabHostFragment }
        fun tapCount(uid: String, count: Int) {
            MainLooper.waitFor { (top() as? HisFragment)?.mineDetail?.uid == uid }
            top()!!.requireView().findViewById<View>(count).performClick()
        }

        EventPoster.post(ItemIdHolder("10001"))
        tapCount("10001", R.id.fans_num)
        MainLooper.waitFor { (top() as? FanFragment)?.list?.isNotEmpty() == true }
        val fans = top() as FanFragment
        assertEquals(MainApp.instance.getString(R.string.his_fan_title), PageHost.title(fans.title))
        // a fan's row opens their page
        PageHost.row(fans.recycler, fans.list.indexOfFirst { it.uid == "10002" }).performClick()
        tapCount("10002", R.id.focus_num)
        MainLooper.waitFor { (top() as? MineFocusFragment)?.list?.isNotEmpty() == true }
        val follows = top() as MineFocusFragment
        assertEquals(MainApp.instance.getString(R.string.his_focus_title), PageHost.title(follows.title))
        assertTrue(follows.list.any { it.uid == "10001" })
    }

    @Test
    fun anotherUsersEmptyFanListShowsTheEmptyText() {
        PageHost.signIn("10001")
        val fans = PageHost.open(FanFragmentFactory.newInstance("u2"))
        PageHost.idle { fans.status.viewStatus == 2 }
        assertEquals(MainApp.instance.getString(R.string.his_fan_title), PageHost.title(fans.title))
        assertEquals(R.string.fans_null, fans.status.emptyText)
    }
}
