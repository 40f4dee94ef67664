package com.mi.earing

import android.accounts.Account
import android.accounts.AccountManager
import android.app.Activity
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.mi.earing.account.LoginCallback
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import android.os.Looper
import android.widget.FrameLayout
import me.yokeyword.fragmentation.ISupportFragment
import me.yokeyword.fragmentation.SupportActivity
import org.robolectric.Robolectric
import org.junit.Assert.assertEquals
import org.robolectric.Shadows.shadowOf

/**
 * A page host for the tests: loads one page as the root of a Fragmentation activity, as the app's
 * host does with the pages it starts.
 */
class PageHost : SupportActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply { id = CONTAINER })
    }

    companion object {
        const val CONTAINER = 0x7f0f0001

        fun <T : ISupportFragment> open(page: T): T {
            val host = Robolectric.buildActivity(PageHost::class.java).setup().get()
            host.loadRootFragment(CONTAINER, page)
            idle()
            return page
        }

        /** Signs in as the stand-in's user uid (token "token-uid") through the system account login. */
        fun signIn(uid: String, nickName: String = "User $uid") {
            val app = MainApp.instance
            val account = Account(uid, "com.xiaomi")
            AccountManager.get(app).addAccountExplicitly(account, "token-$uid", null)
            AccountManager.get(app).setUserData(account, "nickName", nickName)
            val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
            var done = false
            MainApp.getAccountManager().loginXiaomi(activity, object : LoginCallback {
                override fun onLoginSuccess() { done = true }
                override fun onLoginFail() { done = true }
            }, true)
            idle { done }
            check(MainApp.getAccountManager().userLoggedIn()) { "sign-in failed" }
        }

        /** The list's row at position, laid out as on a phone screen. */
        fun row(list: RecyclerView, position: Int): View {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 1920)
            return list.findViewHolderForAdapterPosition(position)!!.itemView
        }

        /** The texts shown in a view and its children, in order. */
        fun texts(view: View): List<String> = when (view) {
            is TextView -> listOf(view.text.toString())
            is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
            else -> emptyList()
        }

        /** A title bar's title. */
        fun title(bar: View): String = texts(bar).first { it.isNotEmpty() }

        /** Runs the main looper until [done] holds or 10 s pass. */
        fun idle(done: () -> Boolean = { true }) {
            val end = System.currentTimeMillis() + 10_000
            do {
                shadowOf(Looper.getMainLooper()).idle()
                if (done()) return
                Thread.sleep(10)
            } while (System.currentTimeMillis() < end)
        }

        /** A finger drags the list up at its end: the layout starts its load-more. */
        fun pullUp(refresh: SmartRefreshLayout) {
            val x = refresh.width / 2f
            val y = refresh.height / 2f
            refresh.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0))
            refresh.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, x, y - 100, 0))
            refresh.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, x, y - 100, 0))
            assertEquals(RefreshState.Loading, refresh.state)
        }
    }
}
