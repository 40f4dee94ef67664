package com.mi.earing.audioplay

import android.app.NotificationManager
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.support.design.widget.BottomSheetDialog
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import android.support.v4.app.FragmentManager
import android.support.v7.widget.RecyclerView
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.TextView
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import com.mi.earing.MainActivity
import com.mi.earing.PageHost
import com.mi.earing.R
import com.mi.earing.StubServerApp
import com.mi.earing.afterlist.AfterListRepository
import com.mi.earing.audioplay.wedgit.AduioPlayRecommendLayout
import com.mi.earing.audioplay.wedgit.AudioPlayAfterLayout
import com.mi.earing.audioplay.wedgit.AudioPlayDataContainerListLayout
import com.mi.earing.base.utils.guard.AppUriUtils
import com.mi.earing.base.widget.MultipleStatusLayout
import com.mi.earing.base.widget.refresh.RefreshLayout
import com.mi.earing.collection.repository.CollectRepository
import com.mi.earing.event.AlbumTitleHolder
import com.mi.earing.home.HomeTesting
import com.mi.earing.network.ContentServer
import com.mi.earing.network.device.DeviceInfoFacade
import com.mi.earing.player.PlayInfo
import com.mi.earing.player.PlayerTestSupport.idleUntil
import com.mi.earing.player.manager.DataContainer
import com.mi.earing.player.manager.PlayerManager
import com.mi.earing.player.manager.PlayerTesting
import com.mi.earing.player.manager.PlayerTesting.audio
import com.mi.earing.player.manager.PlayerTesting.current
import com.mi.earing.player.manager.PlayerTesting.playList
import com.mi.earing.player.manager.content.SingleListLoader
import com.mi.earing.recommend.data.HomePlayBean
import com.mi.earing.share.SharePanel
import com.mi.earing.ui.widget.SubscribeView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** J33-J38: the player page (/view/player) as the app opens it, over the engine playing the stand-in's audios. */
@RunWith(RobolectricTestRunner::class)
class AudioPlayFragmentTest {
    @Before
    fun setUp() = PlayerTesting.setUp()

    @After
    fun signOut() = DeviceInfoFacade.setCommonParam("", "")

    /** The page as the home page opens it for the item playing (ShowPlayerEvent). */
    private fun open() = PageHost.open(AudioplayFragmentFactory.newInstance(current()!!))

    private inline fun <reified T : View> AudioPlayFragment.part(): T? {
        val box = view!!.findViewById<ViewGroup>(R.id.audio_container)
        return (0 until box.childCount).map { box.getChildAt(it) }.filterIsInstance<T>().firstOrNull()
    }

    /** A title-bar action shown, by its description. */
    private fun AudioPlayFragment.action(description: Int): View? {
        val found = ArrayList<View>()
        view!!.findViewById<View>(R.id.audio_play_title).findViewsWithText(found, getString(description), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION)
        return found.singleOrNull()
    }

    private fun names(layout: View): List<String> {
        val list = layout.findViewById<RecyclerView>(R.id.recycler_view)
        return (0 until list.adapter!!.itemCount).map { PageHost.texts(PageHost.row(list, it)).first() }
    }

    /** Scrolls to the end of the page and pulls it up. */
    private fun pullUp(page: AudioPlayFragment) {
        val scroll = page.view!!.findViewById<ViewGroup>(R.id.scroll_view)
        scroll.scrollTo(0, scroll.getChildAt(0).height)
        val refresh = page.view!!.findViewById<RefreshLayout>(R.id.refresh_layout)
        val now = SystemClock.uptimeMillis()
        refresh.onInterceptTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100f, 800f, 0))
        refresh.onInterceptTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 100f, 200f, 0))
    }

    private fun fragments(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    private fun pageIn(activity: FragmentActivity) = fragments(activity.supportFragmentManager).filterIsInstance<AudioPlayFragment>().firstOrNull()

    /** J33, J23: the notification's timer action opens the page on the item playing, with its queue below and the sleep timer; back pauses the sound. */
    @Test
    fun timerActionOpensThePageOnTheItemPlayingAndBackPausesIt() {
        val manager = playList("101", "102")
        val notifications = shadowOf(PlayerTesting.app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        PageHost.idle { notifications.getNotification(100) != null }
        val intent = shadowOf(notifications.getNotification(100).actions.first { it.title == "time" }.actionIntent).savedIntent
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        PageHost.idle { pageIn(main)?.view != null }
        val page = pageIn(main)!!
        assertEquals(DataContainer.getCurrent().name, page.view!!.findViewById<TextView>(R.id.tv_audio_title).text.toString())
        assertEquals(listOf("101", "102"), page.part<AudioPlayDataContainerListLayout>()!!.getCurrentData().map { it.id })
        assertTrue(ShadowDialog.getShownDialogs().any { it is BottomSheetDialog && it.isShowing })

        page.onBackPressedSupport()
        assertTrue(page.isPopping)
        assertFalse(manager.isPlaying())
    }

    /** J22: the page opened from the notification shows the saved speed, and the notification's speed action's step. */
    @Test
    fun notificationSpeedActionShowsOnThePage() {
        playList("101")
        val notifications = shadowOf(PlayerTesting.app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        PageHost.idle { notifications.getNotification(100) != null }
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(notifications.getNotification(100).contentIntent).savedIntent).setup().get()
        PageHost.idle { pageIn(main)?.view != null }
        val label = pageIn(main)!!.view!!.findViewById<TextView>(R.id.play_speed_text)
        assertEquals("1.0", label.text.toString())
        notifications.getNotification(100).actions.first { it.title == "speed" }.actionIntent.send()
        PageHost.idle { label.text == "1.25" }
        assertEquals("1.25", label.text.toString())
    }

    /** J34: the title bar's praise icon shows the server's collect state and count of the item playing; taps collect and uncollect it. */
    @Test
    fun praiseIconCollectsAndUncollectsTheItemPlaying() {
        PageHost.signIn("10001")
        playList("104")
        val page = open()
        val server = { ContentServer.await(CollectRepository.instance.requestIsCollected("104"))[0] }
        val shown = { collected: Boolean ->
            val icon = page.action(if (collected) R.string.delete_collect else R.string.favor)
            icon?.isShown == true && PageHost.texts(icon.parent as View) == listOf(server().favor_count.toString())
        }
        PageHost.idle { shown(false) }
        assertTrue(shown(false))
        page.action(R.string.favor)!!.performClick()
        PageHost.idle { server().is_marked && shown(true) }
        assertTrue(shown(true))
        page.action(R.string.delete_collect)!!.performClick()
        PageHost.idle { !server().is_marked && shown(false) }
        assertTrue(shown(false))
    }

    /** Collect needs sign-in: signed out, the page starts the login and sends nothing. */
    @Test
    fun collectSignedOutStartsTheLoginAndSendsNothing() {
        playList("101")
        val page = open()
        val sent = { StubServerApp.server.requests.count { it.path == "/v1/collection/collect" } }
        val before = sent()
        page.onCollectAudio()
        PageHost.idle { ShadowDialog.getShownDialogs().any { it is ProgressDialog } }
        assertTrue(ShadowDialog.getShownDialogs().any { it is ProgressDialog })
        assertEquals(before, sent())
    }

    /** J35: the follow button follows the uploader of the item playing. */
    @Test
    fun followButtonFollowsTheUploader() {
        PageHost.signIn("10001")
        val item = audio("105").apply { uploader_id = "u1"; uploader_name = "Morning Stories" }
        PlayerManager.obtain().playIPlayable(SingleListLoader(listOf(item), 0)).subscribe()
        PageHost.idle { current() == "105" }
        val page = open()
        assertEquals("Morning Stories", page.view!!.findViewById<TextView>(R.id.tv_uploader).text.toString())
        val follow = page.view!!.findViewById<SubscribeView>(R.id.subscribe_view)
        PageHost.idle { follow.hasOnClickListeners() }
        assertEquals(0, follow.mStatus)
        follow.performClick()
        PageHost.idle { follow.mStatus == 1 }
        assertEquals(1, follow.mStatus)
        // the server keeps it: the page opened again shows the uploader followed (E18)
        val again = open().view!!.findViewById<SubscribeView>(R.id.subscribe_view)
        PageHost.idle { again.hasOnClickListeners() }
        assertEquals(1, again.mStatus)
    }

    /** J36: the share action opens the share panel. */
    @Test
    fun shareActionOpensTheSharePanel() {
        playList("101")
        open().action(R.string.share_dialog_title)!!.performClick()
        PageHost.idle { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertEquals(getString(R.string.share_dialog_title), PageHost.title(ShadowDialog.getLatestDialog().window!!.decorView))
    }

    private var reported: AlbumTitleHolder? = null

    @Subscribe
    fun onReport(event: AlbumTitleHolder) {
        reported = event
    }

    /** J37: the report action asks for the complaint page of the item playing. */
    @Test
    fun reportActionAsksForTheComplaintPage() {
        playList("102")
        val page = open()
        RxBus.get().register(this)
        try {
            page.action(R.string.complaint_title)!!.performClick()
            PageHost.idle { reported != null }
        } finally {
            RxBus.get().unregister(this)
        }
        assertEquals("102", reported!!.abid)
        assertEquals(getString(R.string.report_content), reported!!.title)
    }

    /** J38: a queue row plays its item; an item added to play later shows and plays from its row. */
    @Test
    fun queueAndPlayLaterRowsPlayTheirItems() {
        playList("101", "102", "103")
        val page = open()
        val queue = page.part<AudioPlayDataContainerListLayout>()!!
        PageHost.row(queue.findViewById(R.id.recycler_view), 1).performClick()
        idleUntil { current() == "102" && PlayerTesting.player.isPlayingNow }
        // the playing item's row pauses it
        PageHost.row(queue.findViewById(R.id.recycler_view), 1).performClick()
        assertFalse(PlayerManager.obtain().isPlaying())

        AfterListRepository.instance.add(audio("104")).subscribe()
        val later = page.part<AudioPlayAfterLayout>()!!
        PageHost.idle { names(later) == listOf("audio 104") }
        assertEquals(listOf("audio 104"), names(later))
        PageHost.row(later.findViewById(R.id.recycler_view), 0).performClick()
        idleUntil { current() == "104" && PlayerTesting.player.isPlayingNow }
    }

    /** J38: a single item shows recommendations for you (E8), page after page as the list is pulled up. */
    @Test
    fun recommendationsComePageByPage() {
        playList("101")
        val page = open()
        assertEquals(null, page.part<AudioPlayDataContainerListLayout>())
        val recommend = page.part<AduioPlayRecommendLayout>()!!
        assertEquals(getString(R.string.recommend_for_you), recommend.findViewById<TextView>(R.id.title).text.toString())
        PageHost.idle { recommend.getCurrentData().size == 2 }
        pullUp(page)
        PageHost.idle { recommend.getCurrentData().size == 4 }
        assertEquals(listOf("101", "102", "103", "104"), recommend.getCurrentData().map { it.id.toString() })
        // scrolled past the player, the title bar names the list
        assertEquals(getString(R.string.recommend_for_you_title), PageHost.title(page.view!!.findViewById(R.id.audio_play_title)))
    }

    /** The recommendations name each audio as the home feed names it. */
    @Test
    fun recommendationsNameTheAudiosAsTheFeedDoes() {
        val feed = HomeTesting().feed.mAdapter.items.filterIsInstance<HomePlayBean>().associate { it.id to it.name }
        playList("101")
        val recommend = open().part<AduioPlayRecommendLayout>()!!
        PageHost.idle { recommend.getCurrentData().size == 2 }
        val shown = recommend.getCurrentData().filter { it.id in feed }
        assertEquals(listOf("101", "102"), shown.map { it.id })
        assertEquals(shown.map { feed[it.id] }, shown.map { it.name })
    }

    /** J33: dragging the page down a third of its height closes it, as back does; a shorter drag does not. */
    @Test
    fun dragDownClosesThePage() {
        val manager = playList("101")
        val page = open()
        val drag = page.view!!.findViewById<View>(R.id.content_layout)
        fun drag(dy: Float) {
            val t = SystemClock.uptimeMillis()
            val x = drag.width / 2f
            drag.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 100f, 0))
            for (i in 1..10) drag.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 100, MotionEvent.ACTION_MOVE, x, 100f + dy * i / 10, 0))
            drag.dispatchTouchEvent(MotionEvent.obtain(t, t + 1100, MotionEvent.ACTION_UP, x, 100f + dy, 0))
            PageHost.idle()
        }
        drag(drag.height / 6f)
        assertFalse(page.isPopping)
        drag(drag.height / 2f)
        assertTrue(page.isPopping)
        assertFalse(manager.isPlaying())
    }

    /** Items of category -4 show recommendations for you instead of the queue they play in. */
    @Test
    fun categoryMinus4ShowsRecommendationsInsteadOfTheQueue() {
        val items = listOf(audio("101").apply { cat_id = -4 }, audio("102"))
        PlayerManager.obtain().playIPlayable(SingleListLoader(items, 0)).subscribe()
        PageHost.idle { current() == "101" }
        val page = open()
        assertEquals(null, page.part<AudioPlayDataContainerListLayout>())
        val recommend = page.part<AduioPlayRecommendLayout>()!!
        assertEquals(getString(R.string.recommend_for_you), recommend.findViewById<TextView>(R.id.title).text.toString())
    }

    /** J17, J06: a player link opens the page and plays its item, fetched by its detail (E7); a link to an unknown id shows the load error. */
    @Test
    fun playerLinkPlaysItsItemAndAnUnknownOneShowsTheError() {
        val link = { id: String -> Intent(Intent.ACTION_VIEW, AppUriUtils.buildUri("/view/player?audioId=" + id)) }
        val controller = Robolectric.buildActivity(MainActivity::class.java, link("103")).setup()
        idleUntil { current() == "103" && PlayerTesting.player.isPlayingNow }
        val page = pageIn(controller.get())!!
        PageHost.idle { page.view!!.findViewById<TextView>(R.id.tv_audio_title).text == "Old bridges" }
        assertEquals("Old bridges", page.view!!.findViewById<TextView>(R.id.tv_audio_title).text.toString())

        controller.pause().newIntent(link("999")).resume()
        PageHost.idle { ShadowToast.getTextOfLatestToast() == getString(R.string.load_data_error) }
        assertEquals(getString(R.string.load_data_error), ShadowToast.getTextOfLatestToast())
        assertEquals("103", current())
    }

    /** J21: a drag to three quarters of the page's seek bar seeks to three quarters of the item, and leaves the sleep timer's label alone. */
    @Test
    fun seekBarDragSeeksToItsPlace() {
        playList("101")
        val page = open().view!!
        val bar = page.findViewById<SeekBar>(R.id.sb_progress)
        val x = bar.paddingLeft + (bar.width - bar.paddingLeft - bar.paddingRight) * 0.75f
        val t = SystemClock.uptimeMillis()
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1f, 5f, 0))
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x, 5f, 0))
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, 5f, 0))
        PageHost.idle { PlayerTesting.player.currentPosition >= 44_000 }
        assertEquals(45_000.0, PlayerTesting.player.currentPosition.toDouble(), 500.0)
        assertEquals("", page.findViewById<TextView>(R.id.tv_auto_off).text.toString())
    }

    /** A new audio id for the open page (onNewBundle) plays that audio, fetched by its detail (E7). */
    @Test
    fun newAudioIdPlaysThatAudio() {
        playList("101", "102")
        val page = open()
        page.onNewBundle(Bundle().apply { putString(AudioPlayFragment.KEY_AUDIO_ID, "103") })
        idleUntil { current() == "103" && PlayerTesting.player.isPlayingNow }
        PageHost.idle { page.view!!.findViewById<TextView>(R.id.tv_audio_title).text == "Old bridges" }
        assertEquals("Old bridges", page.view!!.findViewById<TextView>(R.id.tv_audio_title).text.toString())
    }

    /** Play-later rows go as their items are deleted; the last one leaves the empty tip. */
    @Test
    fun deletedPlayLaterItemsLeaveTheList() {
        playList("101")
        val page = open()
        val later = page.part<AudioPlayAfterLayout>()!!
        AfterListRepository.instance.add(audio("104")).subscribe()
        AfterListRepository.instance.add(audio("105")).subscribe()
        PageHost.idle { names(later).size == 2 }
        AfterListRepository.instance.delete("104").subscribe()
        PageHost.idle { names(later) == listOf("audio 105") }
        assertEquals(listOf("audio 105"), names(later))
        AfterListRepository.instance.delete("105").subscribe()
        PageHost.idle { later.findViewById<View>(R.id.empty_tip).visibility == View.VISIBLE }
        assertEquals(View.GONE, later.findViewById<View>(R.id.recycler_view).visibility)
    }

    /** News items (LeTing) show neither share nor report. */
    @Test
    fun newsItemHidesShareAndReport() {
        val news = PlayInfo().apply { id = "n1"; name = "news"; cp_name = "lt" }
        DataContainer.resetWith(news, listOf(news), 0)
        val page = open()
        assertEquals(null, page.action(R.string.share_dialog_title))
        assertEquals(null, page.action(R.string.complaint_title))
    }

    private fun getString(id: Int) = PlayerTesting.app.getString(id)
}
