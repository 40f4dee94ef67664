/*
 * Sets the search button label and the isSearchAble flag from the Boolean and the edit box.
 */
package com.mi.earing.search

import android.text.TextUtils
import android.widget.TextView
import com.mi.earing.R
import rx.functions.Action1

class SearchButtonStateAction(private val fragment: SearchFragment) : Action1<Boolean> {
  override fun call(b: Boolean) {
    // Since && binds tighter than ||, this is true when b is false or the box is empty; the cancel
    // label then shows and searching is disabled.
    if (b && TextUtils.isEmpty(fragment.mSearchEdit.text.toString()) || !b) {
      fragment.isSearchAble = false
      fragment.requireView().findViewById<TextView>(R.id.searchButton).text = fragment.requireContext().resources.getString(R.string.search_fragment_cancel)
    } else {
      fragment.isSearchAble = true
      fragment.requireView().findViewById<TextView>(R.id.searchButton).text = fragment.requireContext().resources.getString(R.string.search_fragment_button)
    }
  }
}
