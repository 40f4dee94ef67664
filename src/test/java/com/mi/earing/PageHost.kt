package com.mi.earing

import android.os.Bundle
import android.os.Looper
import android.widget.FrameLayout
import me.yokeyword.fragmentation.ISupportFragment
import me.yokeyword.fragmentation.SupportActivity
import org.robolectric.Robolectric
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

        /** Runs the main looper until [done] holds or 10 s pass. */
        fun idle(done: () -> Boolean = { true }) {
            val end = System.currentTimeMillis() + 10_000
            do {
                shadowOf(Looper.getMainLooper()).idle()
                if (done()) return
                Thread.sleep(10)
            } while (System.currentTimeMillis() < end)
        }
    }
}
