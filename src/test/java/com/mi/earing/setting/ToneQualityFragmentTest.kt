/*
 * Checks how the tone quality page maps the string stored under TONE_QUALITY_KEY in
 * PreferenceHelper to the row that shows the check mark. With nothing stored, the auto row is
 * checked. A tap on the high row stores "HIGH" and moves the mark. A value the page does not know
 * shows auto and is left as it was in the preference.
 */
package com.mi.earing.setting

import android.view.View
import com.mi.earing.PageHost
import com.mi.earing.R
import com.mi.earing.base.utils.PreferenceHelper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J65: the tone quality page shows the stored choice and stores a new one. */
@RunWith(RobolectricTestRunner::class)
class ToneQualityFragmentTest {

    @Test
    fun aTapStoresTheChoiceAndMovesTheCheckMark() {
        val page = PageHost.open(newToneQualityFragment())
        val view = page.requireView()
        // Nothing is stored before this page opens, so auto is the checked row.
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.auto_check).visibility)

        view.findViewById<View>(R.id.high).performClick()

        assertEquals("HIGH", PreferenceHelper.get(ToneQualityFragment.TONE_QUALITY_KEY, ""))
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.high_check).visibility)
        // Rows that are not chosen hide their check mark as INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, view.findViewById<View>(R.id.auto_check).visibility)
        // The chosen row's text is marked selected as well as showing its check mark.
        assertEquals(true, view.findViewById<View>(R.id.high_text).isSelected)
    }

    @Test
    fun aStoredNormalIsShownAndAnUnknownValueShowsAuto() {
        // Each page reads the preference when it opens, so two pages opened in turn show the two
        // stored values.
        PreferenceHelper.put(ToneQualityFragment.TONE_QUALITY_KEY, "NORMAL")
        val normal = PageHost.open(newToneQualityFragment()).requireView()
        assertEquals(View.VISIBLE, normal.findViewById<View>(R.id.normal_check).visibility)

        PreferenceHelper.put(ToneQualityFragment.TONE_QUALITY_KEY, "LOSSLESS")
        val unknown = PageHost.open(newToneQualityFragment()).requireView()
        assertEquals(View.VISIBLE, unknown.findViewById<View>(R.id.auto_check).visibility)
        // reading does not write the preference back
        assertEquals("LOSSLESS", PreferenceHelper.get(ToneQualityFragment.TONE_QUALITY_KEY, ""))
    }
}
