/*
 * Handles a failed search history load by logging the error and hiding the history layout, so the
 * section does not show.
 */
package com.mi.earing.search

import android.view.View
import android.widget.RelativeLayout
import com.mi.earing.R
import timber.log.Timber
import rx.functions.Action1

class SearchHistoryErrorCallback(private val fragment: SearchFragment) : Action1<Throwable> {
    override fun call(e: Throwable) {
        Timber.e(e)
        val searchHistoryLayout = fragment.requireView().findViewById<RelativeLayout>(R.id.search_history_layout)
        searchHistoryLayout.visibility = View.GONE
    }
}
