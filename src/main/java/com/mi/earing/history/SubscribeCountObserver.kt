/*
 * Logs each count and writes non-null values into the fragment's count TextView; a null count
 * leaves the text unchanged.
 */
package com.mi.earing.history

import android.arch.lifecycle.Observer
import android.widget.TextView
import com.mi.earing.R
import com.mi.earing.base.log.Logger

class SubscribeCountObserver(private val fragment: HistoryFragment): Observer<Int> {

    override fun onChanged(integer: Int?) {
        Logger.log("HistoryFragment", "subscribeUI: count is $integer")
        integer?.let {
            // view!! throws if the fragment's view is gone when the count arrives.
            val countTV = fragment.view!!.findViewById<TextView>(R.id.count)
            countTV.text = it.toString()
        }
    }
}
