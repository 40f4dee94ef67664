/*
 * Sends three events through StatManager and checks the lines logged under the tag "StatService"
 * that start with "event", in order: a plain event, one with a label, and one with a parameter
 * map.
 */
package com.mi.earing.stat

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class StatManagerTest {

    @Test
    fun eventsReachTheAnalyticsServiceThatTheAppStarted() {
        // Drops earlier log lines so that only these three events are compared.
        ShadowLog.clear()
        StatManager.trackEvent(StatEvent.HOME_PAGE)
        StatManager.trackEvent(StatEvent.SEARCH, "rain")
        StatManager.trackEvent(StatEvent.RANK, hashMapOf("rtype" to 1))
        assertEquals(
            listOf("event home_page home page", "event search rain", "event rank rank 1 {rtype=1}"),
            ShadowLog.getLogsForTag("StatService").map { it.msg }.filter { it.startsWith("event") })
    }
}
