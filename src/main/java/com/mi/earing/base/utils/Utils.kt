package com.mi.earing.base.utils

import android.app.Application
import app.context.getAppContext

object Utils {

    /** The running Application, as the app stored it in app.context at start. */
    @JvmStatic
    fun getApp(): Application = getAppContext() as Application
}
