/*
 * Drives the mine page's works list through a real MainActivity. worksWith signs in, uploads a
 * work, opens the page by deep link and waits for the work to be listed, and menu opens one row's
 * item menu. The first test takes that menu through rewrite, share and delete, reopening it for
 * each step. The second deletes the work on the server first, so the menu's delete fails and shows
 * an error toast.
 */
package com.mi.earing.dialog

import android.content.Intent
import android.net.Uri
import android.view.View
import com.mi.earing.MainActivity
import com.mi.earing.MainLooper
import com.mi.earing.PageHost
import com.mi.earing.R
import com.mi.earing.audiorecord.RecordTesting
import com.mi.earing.mine.MineViewModule
import com.mi.earing.mine.bean.MineUploadDetail
import com.mi.earing.mine.bean.MineWorkDetail
import com.mi.earing.mine.fragment.MineFragmentNew
import com.mi.earing.mine.fragment.MineSoundFragment
import com.mi.earing.network.ContentServer
import com.mi.earing.ui.fragment.TabHostFragment
import com.mi.earing.upload.AudioUploadChangeFragment
import com.mi.earing.upload.data.UpdateAudioInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** J53: the menu of one's own work on the mine page: rewrite opens the edit page, share the share panel, delete takes it off the list (the others listed once). */
@RunWith(RobolectricTestRunner::class)
class MineItemDialogTest {
    private val app = RuntimeEnvironment.getApplication()

    /** Signs in as 10002, uploads a work named name and opens the mine page's works list. */
    private fun worksWith(name: String): Pair<MainActivity, MineSoundFragment> {
        // The upload happens before MainActivity starts, so the works list can find it on its
        // first load.
        PageHost.signIn("10002")
        RecordTesting.uploadWork(name, "ID3 $name")
        val controller = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup()
        val main = controller.get()
        MainLooper.waitFor { main.contentFragment?.topChildFragment is TabHostFragment }
        controller.pause().newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("erting://main/view/mine"))).resume()
        MainLooper.waitFor { main.contentFragment?.topChildFragment is MineFragmentNew }
        val mine = main.contentFragment!!.topChildFragment!!
        // Waits until the list actually holds the new work, not just until the works fragment
        // exists.
        MainLooper.waitFor { mine.childFragmentManager.fragments.any { it is MineSoundFragment && it.list.any { w -> w.name == name } } }
        // single() fails if the mine page holds any other child fragment.
        val works = mine.childFragmentManager.fragments.single() as MineSoundFragment
        // a done upload is not listed among the failed ones
        MainLooper.runFor(500)
        assertTrue(works.mAdapter.items.none { it is MineUploadDetail })
        return main to works
    }

    private fun menu(works: MineSoundFragment, name: String): MineItemDialog {
        // The row index comes from the adapter's items, so any items before the work are counted.
        // The cast below fails if the latest dialog is not the item menu.
        PageHost.row(works.recyclerView, works.mAdapter.items.indexOfFirst { it is MineWorkDetail && it.name == name }).findViewById<View>(R.id.iv_addition).performClick()
        return ShadowDialog.getLatestDialog() as MineItemDialog
    }

    @Test
    fun rewriteOpensTheEditPageShareThePanelAndDeleteTakesTheWorkOff() {
        val (main, works) = worksWith("Gulls at the pier")
        // listed from the reload after the delete
        RecordTesting.uploadWork("Foghorn", "ID3 Foghorn")
        menu(works, "Gulls at the pier").findViewById<View>(R.id.ll_rewrite).performClick()
        MainLooper.waitFor { main.contentFragment?.topChildFragment is AudioUploadChangeFragment }
        // The edit page receives the work as its "updateAudioInfo" parcelable argument, and the
        // name shows that this row's rewrite was followed.
        val edit = main.contentFragment!!.topChildFragment!!.arguments!!.getParcelable<UpdateAudioInfo>("updateAudioInfo")!!
        assertEquals("Gulls at the pier", edit.audioInfo!!.name)
        main.onBackPressed()
        MainLooper.waitFor { main.contentFragment?.topChildFragment is MineFragmentNew }

        val sharing = menu(works, "Gulls at the pier")
        sharing.findViewById<View>(R.id.ll_share).performClick()
        // Share closes the menu. The panel is then the latest dialog and is dismissed, so the next
        // menu call finds the new menu.
        assertFalse(sharing.isShowing)
        // the share panel
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        ShadowDialog.getLatestDialog().dismiss()

        val dialog = menu(works, "Gulls at the pier")
        val mine = main.contentFragment!!.topChildFragment as MineFragmentNew
        // The header object is kept so the wait below can tell, by identity, that a reload
        // replaced the page header.
        val header = mine.mineInfoDetail
        dialog.findViewById<View>(R.id.ll_delete).performClick()
        // the delete reloads the works list and the page header: each work is listed once
        val shown = { mine.childFragmentManager.fragments.filterIsInstance<MineSoundFragment>().single().list }
        MainLooper.waitFor { !dialog.isShowing && mine.mineInfoDetail !== header && shown().none { it.name == "Gulls at the pier" } && shown().any { it.name == "Foghorn" } }
        MainLooper.runFor(1000)
        // The extra second lets any late reload land. Comparing the ids with their distinct copy
        // then shows both lists if a work appears twice.
        assertEquals(shown().map { it.id }.distinct(), shown().map { it.id })
    }

    @Test
    fun aDeleteTheServerRefusesSaysItFailed() {
        val (_, works) = worksWith("Rain on the roof")
        val work = works.list.single { it.name == "Rain on the roof" }
        val dialog = menu(works, work.name)
        // the work is deleted elsewhere first
        ContentServer.await(MineViewModule(app).deleteItem2(work.id, work.status))
        dialog.findViewById<View>(R.id.ll_delete).performClick()
        MainLooper.waitFor { !dialog.isShowing }
        assertEquals(app.getString(R.string.mine_delete_error), ShadowToast.getTextOfLatestToast())
    }
}
