package com.mi.earing.base.utils

import android.support.annotation.StringRes
import android.text.TextUtils

object StringUtils {

    /** True when both are null or hold the same characters. */
    @JvmStatic
    fun isEqual(a: CharSequence?, b: CharSequence?): Boolean = TextUtils.equals(a, b)

    @JvmStatic
    fun isEquals(a: CharSequence?, b: CharSequence?): Boolean = isEqual(a, b)

    @JvmStatic
    fun equals(a: CharSequence?, b: CharSequence?): Boolean = isEqual(a, b)

    /** False when either is null. */
    @JvmStatic
    fun contains(text: CharSequence?, part: CharSequence?): Boolean =
        text != null && part != null && text.contains(part)

    @JvmStatic
    fun getString(@StringRes resId: Int): String = Utils.getApp().getString(resId)
}
