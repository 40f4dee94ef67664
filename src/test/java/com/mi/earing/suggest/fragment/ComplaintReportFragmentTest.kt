/*
 * Opens the complaint page for audio "a7" and checks what it posts to "/v1/report", read from the
 * stub server's recorded requests. The submit button starts disabled and is enabled once a
 * category, a cause and a contact are set. The JSON body carries the id, the title, the category's
 * text, the cause and the contact. Without a category, nothing is sent and a toast asks for one.
 * Category buttons toggle, keeping the choice in their tags.
 */
package com.mi.earing.suggest.fragment

import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import com.google.gson.JsonParser
import com.mi.earing.PageHost
import com.mi.earing.R
import com.mi.earing.StubServerApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** J68b: a complaint about an audio goes to the server with its category, cause and contact. */
@RunWith(RobolectricTestRunner::class)
class ComplaintReportFragmentTest {

    /**
     * The request list can already hold reports, so each test counts before submitting and
     * compares the counts afterwards.
     */
    private fun reports() = StubServerApp.server.requests.filter { it.path == "/v1/report" }

    @Test
    fun aFilledInComplaintIsSent() {
        val page = PageHost.open(ComplaintReportFragmentFactory.newInstance("a7", "Rain Sounds"))
        val view = page.requireView()
        val submit = view.findViewById<Button>(R.id.complaint_bt)
        assertFalse(submit.isEnabled)
        val categories = view.findViewById<LinearLayout>(R.id.complaint_ll)
        // The category row holds eight texts, one for each of the page's category buttons.
        assertEquals(8, PageHost.texts(categories).size)

        // Choosing the second category with cause and contact filled in is enough to enable
        // submit.
        page.buttons[1].performClick()
        view.findViewById<EditText>(R.id.complaint_et_cause).setText("not mine")
        view.findViewById<EditText>(R.id.complaint_et_contact).setText("me@example.invalid")
        assertTrue(submit.isEnabled)
        val before = reports().size
        submit.performClick()
        // The report is sent asynchronously; the wait ends when one more has been recorded.
        PageHost.idle { reports().size > before }

        val body = JsonParser().parse(reports().last().bodyText()).asJsonObject
        assertEquals("a7", body["id"].asString)
        assertEquals("Rain Sounds", body["title"].asString)
        // The category is sent as the button's text, not as its index.
        assertEquals(page.buttons[1].text.toString(), body["category"].asString)
        assertEquals("not mine", body["cause"].asString)
        assertEquals("me@example.invalid", body["contact"].asString)
    }

    @Test
    fun withoutACategoryNothingIsSentAndTappingTwiceClearsTheChoice() {
        val page = PageHost.open(ComplaintReportFragmentFactory.newInstance("a7", "Rain Sounds"))
        // A second tap on the same button clears the choice, so all eight tags read 0, the
        // unchosen mark.
        page.buttons[2].performClick()
        page.buttons[2].performClick()
        assertEquals(listOf(0, 0, 0, 0, 0, 0, 0, 0), page.buttons.map { it.tag })

        page.etCause.setText("loud")
        page.etContact.setText("me")
        val before = reports().size
        // With a cause and a contact but no category, the request count stays the same and
        // complaint_choose_category is toasted.
        page.submitButton.performClick()
        PageHost.idle()
        assertEquals(before, reports().size)
        assertEquals(page.getString(R.string.complaint_choose_category), ShadowToast.getTextOfLatestToast())
    }
}
