/*
 * A Robolectric test of InputTextActivity, built from an InputTextIntentFactory intent with a 4 to
 * 30 character limit. It types into the edit field, clicks the title bar's finish label, and
 * checks the toast, whether the activity is finishing, the result code and the returned text.
 */
package com.mi.earing.audiorecord.record

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.mi.earing.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** J58: the upload page's title editor (4 to 30 characters) hands the title back. */
@RunWith(RobolectricTestRunner::class)
class InputTextActivityTest {

    /**
     * Depth-first search for the first TextView whose text equals the given string, or null if
     * none does. The finish button is found by its label through this.
     */
    private fun find(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { find(view.getChildAt(it), text) }.firstOrNull()
        else -> null
    }

    @Test
    fun aTitleTooShortIsRefusedAndALongOneIsCut() {
        // The trailing 4 and 30 are the minimum and maximum lengths, as the toast and the cut
        // below show.
        val intent = InputTextIntentFactory.createIntent(RuntimeEnvironment.getApplication(), "Title", "", 4, 30)
        val activity = Robolectric.buildActivity(InputTextActivity::class.java, intent).setup().get()
        val edit = activity.findViewById<EditText>(R.id.edit_text)
        val done = find(activity.findViewById(R.id.title_bar), activity.getString(R.string.edit_finish))!!

        // "Owl" has 3 characters, below the minimum of 4, so the activity toasts and stays open.
        edit.setText("Owl")
        done.performClick()
        assertEquals(activity.getString(R.string.edit_text_too_less, 4), ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)

        // The 40-character input is cut to 30 as soon as it is set. Finishing returns "Lantern
        // walk along the old can" under the "text" extra.
        edit.setText("Lantern walk along the old canal at dusk")
        assertEquals(30, edit.text.length)
        done.performClick()
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals("Lantern walk along the old can", shadowOf(activity).resultIntent.getStringExtra("text"))
    }
}
