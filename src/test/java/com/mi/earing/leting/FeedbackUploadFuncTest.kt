package com.mi.earing.leting

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.PlayerRoutes

/** J46: feedback on a LeTing item goes, with a token, to the feedback endpoint under LeTing's base (the stand-in), which keeps it. */
@RunWith(RobolectricTestRunner::class)
class FeedbackUploadFuncTest {

    @Test
    fun feedbackReachesLeTing() {
        val content = "stops after a minute " + System.nanoTime()
        val answer = LeTingRepository.requestTokenIfInvalid()
                .flatMap(FeedbackUploadFunc(LeTingRepository.instance, LTFeedBackReq("lt-1", "1", content)))
                .toBlocking().single()
        assertEquals(PlayerRoutes.LT_OK, answer.code)
        val kept = PlayerRoutes.LT_FEEDBACK.last().asJsonObject
        assertEquals(listOf("lt-1", "1", content), listOf("sid", "type", "content").map { kept[it].asString })
    }
}
