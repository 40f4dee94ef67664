/*
 * Single-method functional interface, so a Kotlin lambda taking a View can implement it.
 */
package com.mi.earing.ui.widget

import android.view.View

fun interface ViewClickCallback {

    fun onViewClick(v: View)

}
