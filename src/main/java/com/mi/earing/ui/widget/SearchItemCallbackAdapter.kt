/*
 * Adapts a (String) -> Unit lambda to SearchItemView.OnItemClickListener, passing each clicked
 * item through.
 */
package com.mi.earing.ui.widget

class SearchItemCallbackAdapter internal constructor(private val callback: (String) -> Unit)
    : SearchItemView.OnItemClickListener {

    override fun onItemClick(item: String) {
        callback.invoke(item)
    }

}
