/*
 * Installs CrashHandler on top of a recording default handler and lets a thread die with an
 * IllegalStateException. It then checks that the exception reached the earlier handler exactly
 * once, and that an ERROR entry under the CrashHandler tag names it.
 */
package com.mi.earing.crash

import android.util.Log
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class CrashHandlerTest {

    /** J80: the crash is written to the log (through the app's Timber tree) and handed on to the previous handler. */
    @Test
    fun uncaughtExceptionIsLoggedAndHandedOnToThePreviousHandler() {
        val caught = mutableListOf<Throwable>()
        // This handler is set before install, so it is the previous handler that CrashHandler
        // passes crashes on to.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> caught.add(e) }
        CrashHandler(RuntimeEnvironment.getApplication()).install()
        val thread = Thread { throw IllegalStateException("player thread died") }
        thread.start()
        // join returns only after the thread has died and its uncaught-exception handling has run,
        // so both checks see the results.
        thread.join()
        assertEquals(listOf("player thread died"), caught.map { it.message })
        assertTrue(ShadowLog.getLogsForTag("CrashHandler").any { it.type == Log.ERROR && it.msg.contains("IllegalStateException: player thread died") })
    }
}
