package com.mi.earing.crash

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CrashHandlerTest {

    @Test
    fun uncaughtExceptionIsHandedOnToThePreviousHandler() {
        val caught = mutableListOf<Throwable>()
        Thread.setDefaultUncaughtExceptionHandler { _, e -> caught.add(e) }
        CrashHandler(RuntimeEnvironment.getApplication()).install()
        val thread = Thread { throw IllegalStateException("player thread died") }
        thread.start()
        thread.join()
        assertEquals(listOf("player thread died"), caught.map { it.message })
    }
}
