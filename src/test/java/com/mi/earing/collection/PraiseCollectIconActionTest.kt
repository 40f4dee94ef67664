/*
 * A Robolectric test of PraiseCollectIconAction with onCollect and onUnCollect overridden to
 * record each call. It clicks the icon made by createView before setState, after setState and
 * after reset, then checks which callback each click triggered and the count text.
 */
package com.mi.earing.collection

import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** J34: the praise icon asks to collect an item not collected and to uncollect a collected one. */
@RunWith(RobolectricTestRunner::class)
class PraiseCollectIconActionTest {

    @Test
    fun tapFollowsTheStateSet() {
        val calls = ArrayList<String>()
        val action = object : PraiseCollectIconAction() {
            override fun onCollect() { calls.add("collect") }
            override fun onUnCollect() { calls.add("uncollect") }
        }
        val context = RuntimeEnvironment.getApplication()
        // In the created view, the first child is the icon and the second is the count text.
        val view = action.createView(context, FrameLayout(context)) as ViewGroup
        val icon = view.getChildAt(0) as ImageView
        val count = view.getChildAt(1) as TextView

        // The first click, before any state is set, collects. After setState(true, 5), the next
        // click uncollects and the count shows 5.
        icon.performClick()
        action.setState(true, 5)
        icon.performClick()
        assertEquals(listOf("collect", "uncollect"), calls)
        assertEquals("5", count.text.toString())

        // reset returns to the uncollected state with a count of 0, so the next click collects
        // again.
        action.reset()
        icon.performClick()
        assertEquals("collect", calls.last())
        assertEquals("0", count.text.toString())
    }
}
