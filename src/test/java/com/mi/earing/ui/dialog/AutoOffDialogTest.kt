/*
 * Robolectric test of the sleep-timer dialog. With the 30-minute timer saved, the shown dialog has
 * one row per SleepTimer option and marks only the saved one. Clicking the 15-minute row then
 * hands that value to the listener and dismisses the dialog.
 */
package com.mi.earing.ui.dialog

import android.support.v7.view.ContextThemeWrapper
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.mi.earing.R
import com.mi.earing.player.manager.SleepTimer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class AutoOffDialogTest {

    @Test
    fun marksTheSavedTimerAndHandsTheChosenOneToTheListener() {
        // The saved timer is set before the dialog is built, so the row marks below reflect it.
        SleepTimer.saveTimer(SleepTimer.TIMER_30_MIN)
        val dialog = AutoOffDialog(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme))
        var chosen = 0
        dialog.setOnItemClickListener(object : AutoOffDialog.OnItemClickListener {
            override fun onItemClick(time: Int) {
                chosen = time
            }
        })
        dialog.show()
        val shown = ShadowDialog.getLatestDialog()
        val rows = shown.findViewById<LinearLayout>(R.id.list_layout)
        val options = SleepTimer.getOptions()
        // One row per option: a mismatch here means rows were added or dropped, and the
        // index-based checks below would misalign.
        assertEquals(options.size, rows.childCount)
        options.forEachIndexed { i, time ->
            val marked = rows.getChildAt(i).findViewById<View>(R.id.selected_img).visibility == View.VISIBLE
            assertEquals(time == SleepTimer.TIMER_30_MIN, marked)
        }

        // Rows follow the order of getOptions(), so an option's index is also its row's index.
        val row = rows.getChildAt(options.indexOf(SleepTimer.TIMER_15_MIN))
        assertEquals("15 minutes", row.findViewById<TextView>(R.id.content).text.toString())
        row.performClick()
        // Idling the main looper runs any work the click posted before chosen and isShowing are
        // read.
        ShadowLooper.idleMainLooper()

        assertEquals(SleepTimer.TIMER_15_MIN, chosen)
        assertFalse(shown.isShowing)
    }
}
