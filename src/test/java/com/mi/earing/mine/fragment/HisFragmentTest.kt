/*
 * Starts MainActivity signed in, hands it a deep link to an uploader page and checks the
 * HisFragment that comes to the top. The checks cover the name and work count, the works list and
 * playing its first row, and a follow then unfollow that moves the fans count up and back by one.
 * They also cover the share dialog and the fans count opening the fans page. Each step waits on
 * the main looper for its condition, because the page's data arrives asynchronously.
 */
package com.mi.earing.mine.fragment

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import com.mi.earing.MainActivity
import com.mi.earing.MainLooper
import com.mi.earing.PageHost
import com.mi.earing.R
import com.mi.earing.player.PlayerTestSupport
import com.mi.earing.player.manager.DataContainer
import com.mi.earing.ui.fragment.TabHostFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

/** J49: an uploader's page from its deep link: counts, works, follow and unfollow, share, the fans list. */
@RunWith(RobolectricTestRunner::class)
class HisFragmentTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun uploaderPageShowsWorksFollowsSharesAndOpensFans() {
        PlayerTestSupport.giveMediaInfo()
        PageHost.signIn("10001")
        val controller = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup()
        val main = controller.get()
        MainLooper.waitFor { main.contentFragment?.topChildFragment is TabHostFragment }
        // Pausing, delivering the intent and resuming is how the running activity receives a link.
        controller.pause().newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("erting://main/view/uploader?id=u1"))).resume()
        MainLooper.waitFor { main.contentFragment?.topChildFragment is HisFragment }
        val his = main.contentFragment!!.topChildFragment as HisFragment
        val page = his.requireView()
        fun text(id: Int) = page.findViewById<TextView>(id).text.toString()
        // Waits for the uploader detail so the text checks read loaded values.
        MainLooper.waitFor { his.mineDetail != null }
        assertEquals("Morning Stories", text(R.id.user_name))
        assertEquals("3", text(R.id.work_num))

        MainLooper.waitFor { his.childFragmentManager.fragments.any { it is MineSoundFragment && it.list.size == 3 } }
        // single() fails if the page holds any child fragment other than the works list.
        val works = his.childFragmentManager.fragments.single() as MineSoundFragment
        val row = PageHost.row(works.recyclerView, 0)
        assertEquals("Tea house tales", row.findViewById<TextView>(R.id.tv_audio).text.toString())
        row.performClick()
        // The first row's item has id 101, so tapping the row makes it the current play item.
        MainLooper.waitFor { DataContainer.getCurrentPlayInfo()?.id == "101" }

        // the page reloads after a follow and an unfollow (J35): its fans count follows
        val fans = text(R.id.fans_num).toInt()
        val follow = page.findViewById<View>(R.id.audio_author_subscribe)
        follow.performClick()
        // The same view toggles: the first click follows and the count rises by one, and the
        // second click unfollows and the count returns to its start value.
        MainLooper.waitFor { text(R.id.focus_text) == "Following" && text(R.id.fans_num) == "${fans + 1}" }
        follow.performClick()
        MainLooper.waitFor { text(R.id.focus_text) == "Follow" && text(R.id.fans_num) == "$fans" }

        page.findViewById<View>(R.id.share).performClick()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        // Dismissed so the dialog doesn't stay over the page for the next click.
        ShadowDialog.getLatestDialog().dismiss()

        page.findViewById<View>(R.id.fans_num).performClick()
        MainLooper.waitFor { main.contentFragment?.topChildFragment is FanFragment }
    }
}
