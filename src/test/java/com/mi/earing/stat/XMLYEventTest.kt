/*
 * Sends a play record through XMLYEvent.sendRecord and waits for the response logged under the tag
 * "XMLYEvent", which must report success. It then checks that AppRoutes.XMLY_RECORDS kept the
 * record under the device key, which is EncryptUtils.encryptMD5ToString of the Android id with
 * "mifm".
 */
package com.mi.earing.stat

import com.mi.earing.MainLooper
import com.mi.earing.base.utils.EncryptUtils
import com.mi.earing.base.utils.UserUtils
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import stubserver.AppRoutes

/** J76: a play record goes signed to the collector (the setting points it at the stand-in), which checks and keeps it. */
@RunWith(RobolectricTestRunner::class)
class XMLYEventTest {

    @Test
    fun aSignedPlayRecordIsKeptForTheDevice() {
        val device = EncryptUtils.encryptMD5ToString(UserUtils.getAndroidID(), "mifm")
        // A clock-based track id below 100000, so that the last kept record can be told apart from
        // records of earlier runs.
        val trackId = (System.nanoTime() % 100000).toInt()
        XMLYEvent.sendRecord(XMLYEvent.TrackPlayRecord(trackId, 1767225600000L).apply { played_secs = 42 })
        // Waits for the first response line; the last line logged must then be the success
        // response.
        MainLooper.waitFor { ShadowLog.getLogsForTag("XMLYEvent").any { it.msg.startsWith("XMLYRecordResp(") } }
        assertEquals("XMLYRecordResp(ret=0, msg=success)", ShadowLog.getLogsForTag("XMLYEvent").last().msg)
        val kept = AppRoutes.XMLY_RECORDS[device]!!.last().asJsonObject
        assertEquals(trackId, kept["track_id"].asInt)
        assertEquals(42, kept["played_secs"].asInt)
    }
}
