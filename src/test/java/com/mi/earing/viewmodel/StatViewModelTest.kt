/*
 * Checks the daily-use report sent after push registration. One report must go to /v1/stat/di
 * carrying the registration id, "android" and the device's Android id. A 36-character guid and
 * today's day of month must be saved, so a second registration on the same day sends nothing.
 */
package com.mi.earing.viewmodel

import android.os.Looper
import android.provider.Settings
import com.mi.earing.MainApp
import com.mi.earing.base.utils.PreferenceHelper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.AppRoutes
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class StatViewModelTest {

    @Test
    fun dailyUseIsReportedOnceADayAndTheServersGuidIsKept() {
        // a device has an Android id; Robolectric's starts without one
        Settings.Secure.putString(MainApp.instance.contentResolver, Settings.Secure.ANDROID_ID, "5a2b9c0d1e3f4a6b")
        // Reads the recorded requests afresh on each call; counting them before registering keeps
        // the check independent of reports from earlier tests.
        val reports = { AppRoutes.RECEIVED["/v1/stat/di"].orEmpty().toList() }
        val before = reports().size
        MainApp.registerPush("reg-1")
        val end = System.currentTimeMillis() + 5_000
        // The guid is saved once the report is answered, so its appearance ends the wait.
        while (PreferenceHelper.getString(StatViewModel.GUID_KEY, "").isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        val report = reports().last().asJsonObject
        assertEquals(before + 1, reports().size)
        assertEquals("reg-1", report["regId"].asString)
        assertEquals("android", report["os"].asString)
        assertEquals("5a2b9c0d1e3f4a6b", report["androidId"].asString)
        // 36 characters is the length of a UUID in its usual hyphenated form.
        assertEquals(36, PreferenceHelper.getString(StatViewModel.GUID_KEY, "").length)
        assertEquals(Calendar.getInstance().get(Calendar.DAY_OF_MONTH), PreferenceHelper.getInt(StatViewModel.TODAY_UV_KEY, -1))

        MainApp.registerPush("reg-1")
        shadowOf(Looper.getMainLooper()).idle()
        // The stored day equals today, so the second registration sends no report.
        assertEquals(before + 1, reports().size)
    }
}
