package com.mi.earing.util2

import android.os.Build

/**
 * Tells the vendor ROM the app runs on, from its system properties and build display id.
 */
object RomUtil {

    fun isMiui(): Boolean = !systemProperty("ro.miui.ui.version.name").isNullOrEmpty()

    fun isFlyme(): Boolean = Build.DISPLAY?.contains("flyme", ignoreCase = true) == true

    /** MIUI's picker answers ACTION_PICK on the audio media store; elsewhere a chooser is used. */
    fun supportsAudioPick(): Boolean = isMiui()

    private fun systemProperty(key: String): String? = try {
        Class.forName("android.os.SystemProperties").getMethod("get", String::class.java).invoke(null, key) as String?
    } catch (e: Exception) {
        null
    }
}
