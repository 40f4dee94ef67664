/*
 * Robolectric tests of the feedback page. One picks the third complaint button, fills the content
 * and contact fields, submits, and checks the JSON body of the last /v1/feedback request and the
 * success toast. The other submits with nothing entered and checks that no new feedback request
 * appears and that the empty-input toast shows. Both tests read the stub server's request list
 * through sent().
 */
package com.mi.earing.suggest.fragment

import android.widget.EditText
import com.google.gson.JsonParser
import com.mi.earing.PageHost
import com.mi.earing.R
import com.mi.earing.StubServerApp
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** J68a: feedback with its kind goes to the server; empty feedback is not sent. */
@RunWith(RobolectricTestRunner::class)
class SuggestFragmentTest {

    /**
     * The stub server's request list is app-wide and can hold requests from other tests. Only
     * /v1/feedback requests are kept here, and callers either compare counts or take the last one.
     */
    private fun sent() = StubServerApp.server.requests.filter { it.path == "/v1/feedback" }

    @Test
    fun feedbackIsSentWithTheChosenKind() {
        val page = PageHost.open(SuggestFragmentFactory.newInstance())
        val view = page.requireView()
        // The button at index 2 is the chosen kind. Its visible text is what the assertion below
        // expects as ftype, so the kind travels as the label text and not as an index.
        page.complaintButtons[2].performClick()
        view.findViewById<EditText>(R.id.suggest_et_content).setText("skips at 1:20")
        view.findViewById<EditText>(R.id.suggest_et_contact).setText("me@example.invalid")
        view.findViewById<android.view.View>(R.id.suggest_bt).performClick()
        // PageHost.idle is given the condition that a feedback request was recorded and a toast
        // exists, because the assertions read both.
        PageHost.idle { sent().isNotEmpty() && ShadowToast.getTextOfLatestToast() != null }

        // Only the last request is parsed, so earlier feedback sent in the same run does not
        // affect the checks.
        val body = JsonParser().parse(sent().last().bodyText()).asJsonObject
        assertEquals("skips at 1:20", body["content"].asString)
        assertEquals(page.complaintButtons[2].text.toString(), body["ftype"].asString)
        assertEquals("me@example.invalid", body["contact"].asString)
        assertEquals(page.getString(R.string.suggest_success), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun emptyFeedbackIsNotSent() {
        val page = PageHost.open(SuggestFragmentFactory.newInstance())
        // The count before submitting is the baseline, because earlier tests may have sent
        // feedback already. An equal count after idling means the empty submit added none.
        val before = sent().size
        page.submit()
        PageHost.idle()
        assertEquals(before, sent().size)
        assertEquals(page.getString(R.string.suggest_empty), ShadowToast.getTextOfLatestToast())
    }
}
