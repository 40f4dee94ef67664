/*
 * Checks TimeUtil's clock strings: minutes and seconds under an hour, hours shown for 3725 seconds
 * (1 h 2 min 5 s gives "01:02:05"), and milliseconds truncated, so 1999 ms gives "00:01".
 */
package com.mi.earing.util2

import org.junit.Assert.assertEquals
import org.junit.Test

class TimeUtilTest {

    @Test
    fun formatsSecondsAsMinutesAndSecondsAndAddsHoursFromOneHour() {
        assertEquals("00:59", TimeUtil.formatSecondsToTime(59))
        assertEquals("01:02:05", TimeUtil.formatSecondsToTime(3725))
        assertEquals("10:00:00", TimeUtil.formatSecondsToTime(36000))
        assertEquals("00:01", TimeUtil.formatMillisToTime(1999))
    }
}
