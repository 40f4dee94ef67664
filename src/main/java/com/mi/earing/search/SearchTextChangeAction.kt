/*
 * Reacts to each change of the search text. The delete icon follows the text, an empty box shows
 * the cancel label and disables searching, and non-empty text shows the search label and enables
 * it.
 */
package com.mi.earing.search

import android.widget.TextView
import com.mi.earing.R
import com.mi.earing.ui.widget.SearchItemView
import rx.functions.Action1

class SearchTextChangeAction(private val fragment: SearchFragment) : Action1<String> {
  override fun call(s: String) {
    fragment.showDeleteIcon(s.toString())
    if (s.isEmpty()) {
      // The keyword state is shown only when the history view holds entries, so clearing the text
      // never brings up an empty history.
      if (!fragment.requireView().findViewById<SearchItemView>(R.id.search_history).mData.isEmpty()) {
        fragment.showState(SearchFragment.STATE.SEARCH_KEY)
      }
      fragment.isSearchAble = false
      fragment.requireView().findViewById<TextView>(R.id.searchButton).text = fragment.requireContext().resources.getString(R.string.search_fragment_cancel)
    } else {
      fragment.isSearchAble = true
      fragment.requireView().findViewById<TextView>(R.id.searchButton).text = fragment.requireContext().resources.getString(R.string.search_fragment_button)
    }
  }
}
