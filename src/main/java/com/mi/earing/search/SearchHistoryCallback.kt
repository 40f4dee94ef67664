/*
 * Renders a loaded search history list into the fragment. A non-empty list switches the fragment
 * to its SEARCH_KEY state, fills the history view and shows the layout. An empty list only hides
 * the layout.
 */
package com.mi.earing.search

import android.view.View
import android.widget.RelativeLayout
import com.mi.earing.R
import com.mi.earing.ui.widget.SearchItemView
import rx.functions.Action1

class SearchHistoryCallback(private val fragment: SearchFragment) : Action1<List<String>> {
    override fun call(list: List<String>) {
        if (!list.isEmpty()) {
            fragment.showState(SearchFragment.STATE.SEARCH_KEY)
            val searchHistory = fragment.requireView().findViewById<SearchItemView>(R.id.search_history)
            // The second argument is always false here; what it controls is defined by
            // SearchItemView.
            searchHistory.setData(list, false)
            val searchHistoryLayout = fragment.requireView().findViewById<RelativeLayout>(R.id.search_history_layout)
            searchHistoryLayout.visibility = View.VISIBLE

        } else {
            val searchHistoryLayout = fragment.requireView().findViewById<RelativeLayout>(R.id.search_history_layout)
            searchHistoryLayout.visibility = View.GONE
        }
    }
}
