package com.mi.earing.search

import android.text.TextUtils
import com.mi.earing.R
import com.mi.earing.base.utils.ToastUtils
import rx.functions.Action1

class SearchSubmitAction(private val fragment: SearchFragment) : Action1<Boolean> {
  override fun call(b: Boolean) {
    val s = SearchFragment.getSearchEdit(fragment).text.toString()
    // Text made only of whitespace counts as empty.
    if (!s.trim().isEmpty()) {
      SearchFragment.searchOf(fragment)
    } else {
      // The hint is used as the query only when it differs from the default hint. It is copied
      // into the field first so the search reads it.
      if (!TextUtils.isEmpty(SearchFragment.getSearchEdit(fragment).hint)
          && fragment.requireContext().resources.getString(R.string.search_edit_hint) != SearchFragment.getSearchEdit(fragment).hint.toString()) {
        SearchFragment.getSearchEdit(fragment).setText(SearchFragment.getSearchEdit(fragment).hint.toString())
        SearchFragment.searchOf(fragment)
      } else {
        ToastUtils.show(fragment.requireContext().resources.getString(R.string.search_input_keyword))
      }
    }
  }
}
