/*
 * Shows toasts from the application context, so no Activity is needed. Every variant except
 * bottomToast ends in toast(), and only the text and duration differ between them. Toast.makeText
 * needs a thread with a Looper, normally the main thread.
 */
package com.mi.earing.base.utils

import android.support.annotation.StringRes
import android.view.Gravity
import android.widget.Toast

/**
 * Toasts on the application context; `show`, `showToast` and `showShort` are short toasts.
 */
object ToastUtils {

    fun show(text: String) = toast(text, Toast.LENGTH_SHORT)

    fun show(@StringRes resId: Int) = show(Utils.getApp().getString(resId))

    fun showToast(text: String) = show(text)

    /**
     * The string resource is formatted with formatArgs, as Context.getString(resId, args) does,
     * and then shown short.
     */
    fun showToast(@StringRes resId: Int, vararg formatArgs: Any) = show(Utils.getApp().getString(resId, *formatArgs))

    fun showShort(text: String) = show(text)

    fun showShort(@StringRes resId: Int) = show(resId)

    /**
     * This is the only long-duration toast here.
     */
    fun showLongToast(@StringRes resId: Int) = toast(Utils.getApp().getString(resId), Toast.LENGTH_LONG)

    /**
     * This is a plain short toast, the same as show(text).
     */
    fun showErrorToast(text: String) = show(text)

    fun showFormattedToast(text: String) = show(text)

    /** A short toast at the bottom of the screen. */
    fun bottomToast(text: String) {
        val toast = Toast.makeText(Utils.getApp(), text, Toast.LENGTH_SHORT)
        toast.setGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0)
        toast.show()
    }

    /**
     * No reference to the toast is kept, so each call makes a new one and earlier toasts are not
     * cancelled.
     */
    private fun toast(text: String, duration: Int) = Toast.makeText(Utils.getApp(), text, duration).show()
}
