package com.mi.earing.mine.fragment

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.mi.earing.MainApp
import com.mi.earing.PageHost
import com.mi.earing.R
import com.mi.earing.mine.MineViewModule
import com.mi.earing.network.device.DeviceInfoFacade
import com.mi.earing.setting.data.FocusIdInfo
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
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

    @Test
    fun anotherUsersEmptyFanListShowsTheEmptyText() {
        PageHost.signIn("10001")
        val fans = PageHost.open(FanFragmentFactory.newInstance("u2"))
        PageHost.idle { fans.status.viewStatus == 2 }
        assertEquals(MainApp.instance.getString(R.string.his_fan_title), PageHost.title(fans.title))
        assertEquals(R.string.fans_null, fans.status.emptyText)
    }
}
