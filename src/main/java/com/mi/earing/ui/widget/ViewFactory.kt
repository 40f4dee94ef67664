/*
 * Base for factories that build a view of type T from a context and parent.
 */
package com.mi.earing.ui.widget

import android.content.Context
import android.view.View
import android.view.ViewGroup

abstract class ViewFactory<T : View> {

    abstract fun createView(context: Context, parent: ViewGroup): T

}
