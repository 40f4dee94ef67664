package com.mi.earing.base.utils

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

object ActivityUtils {

    /** True when the context's activity is finishing or destroyed; a non-activity context counts as alive. */
    @JvmStatic
    fun isActivityDestroy(context: Context?): Boolean {
        var c = context
        while (c is ContextWrapper && c !is Activity) c = c.baseContext
        val activity = c as? Activity ?: return context == null
        return activity.isFinishing || activity.isDestroyed
    }
}
