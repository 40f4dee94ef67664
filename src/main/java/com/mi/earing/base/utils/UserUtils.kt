package com.mi.earing.base.utils

import android.annotation.SuppressLint
import android.provider.Settings
import java.util.UUID

/** Ids of this install, usable before anyone signs in. */
object UserUtils {

    private const val USER_ID_KEY = "install_user_id"

    @SuppressLint("HardwareIds")
    @JvmStatic
    fun getAndroidID(): String =
        Settings.Secure.getString(Utils.getApp().contentResolver, Settings.Secure.ANDROID_ID) ?: ""

    @JvmStatic
    fun getAndroidId(): String = getAndroidID()

    /** Made once per install and kept in the preferences. */
    @JvmStatic
    @Synchronized
    fun getUserId(): String {
        var id = PreferenceHelper.getString(USER_ID_KEY, "")
        if (id.isEmpty()) {
            id = UUID.randomUUID().toString()
            PreferenceHelper.putString(USER_ID_KEY, id)
        }
        return id
    }
}
