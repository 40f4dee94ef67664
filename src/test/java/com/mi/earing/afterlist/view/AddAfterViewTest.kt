/*
 * Checks, under Robolectric, that clicking an AddAfterView toggles its item in and out of the
 * shared AfterListRepository while a second row beside it stays unchecked.
 */
package com.mi.earing.afterlist.view

import android.app.Activity
import android.widget.LinearLayout
import com.mi.earing.MainLooper.waitFor
import com.mi.earing.afterlist.AfterListRepository
import com.mi.earing.player.PlayInfo
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The list rows' play-later button: a click adds its item, the next takes it out; other rows stay as they are. */
@RunWith(RobolectricTestRunner::class)
class AddAfterViewTest {
    private fun audio(id: String) = PlayInfo().apply { this.id = id; name = "audio $id" }

    @Test
    fun aClickAddsTheItemAndTheNextTakesItOut() {
        val repository = AfterListRepository.instance
        // The repository is a process-wide instance, so its cache is emptied first; otherwise
        // "101" could already be present and the first click would remove it.
        repository.mCacheList.clear()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val row = AddAfterView(activity).apply { mPlayInfo = audio("101") }
        val other = AddAfterView(activity).apply { mPlayInfo = audio("102") }
        activity.setContentView(LinearLayout(activity).apply { addView(row); addView(other) })

        row.performClick()
        // The check state is polled for rather than asserted right after the click, so the test
        // does not depend on it changing synchronously.
        waitFor { row.isChecked }
        assertTrue(repository.exits("101"))
        // The second row holds id "102", so it must stay unchecked after only the first row was
        // clicked.
        assertFalse(other.isChecked)

        row.performClick()
        waitFor { !row.isChecked }
        assertFalse(repository.exits("101"))
    }
}
