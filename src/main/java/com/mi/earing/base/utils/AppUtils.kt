package com.mi.earing.base.utils

import android.app.Application
import android.content.Context

object AppUtils {

    fun getApp(): Application = Utils.getApp()

    fun getContext(): Context = Utils.getApp()

    /** The running Application, or null before the app has stored it. */
    fun getApplication(): Application? = try {
        Utils.getApp()
    } catch (e: UninitializedPropertyAccessException) {
        null
    }
}
