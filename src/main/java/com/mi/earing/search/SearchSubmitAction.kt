/*
 * Submits the typed text and ignores the Boolean. With a blank box, it copies the hint into the
 * box and searches that instead. If the hint is empty or equal to the default hint string, it
 * shows a toast asking for a keyword.
 */
package com.mi.earing.search

import android.text.TextUtils
import com.mi.earing.R
import com.mi.earing.base.utils.ToastUtils
import rx.functions.Action1

class SearchSubmitAction(private val fragment: SearchFragment) : Action1<Boolean> {
  override fun call(b: Boolean) {
    val s = fragment.mSearchEdit.text.toString()
    // Whitespace-only input counts as blank.
    if (!s.trim().isEmpty()) {
      fragment.search()
    } else {
      if (!TextUtils.isEmpty(fragment.mSearchEdit.hint)
          && fragment.requireContext().resources.getString(R.string.search_edit_hint) != fragment.mSearchEdit.hint.toString()) {
        fragment.mSearchEdit.setText(fragment.mSearchEdit.hint.toString())
        fragment.search()
      } else {
        ToastUtils.show(fragment.requireContext().resources.getString(R.string.search_input_keyword))
      }
    }
  }
}
