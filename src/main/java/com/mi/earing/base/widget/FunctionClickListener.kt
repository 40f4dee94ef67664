/*
 * Adapts a Kotlin function that takes the clicked View into a View.OnClickListener.
 */
package com.mi.earing.base.widget

import android.view.View

class FunctionClickListener(private val function: (View) -> Unit) : View.OnClickListener {
    override fun onClick(v: View) {
        function.invoke(v)
    }
}
