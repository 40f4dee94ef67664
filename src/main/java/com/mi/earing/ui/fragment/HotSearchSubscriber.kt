/*
 * Keeps a successful hot-search result with data on HomeFragment and shows its hot_key in
 * hot_search, or empty text; other results change nothing.
 */
package com.mi.earing.ui.fragment

import android.widget.TextView
import com.mi.earing.R
import com.mi.earing.data.models.jsondata.HotSearchResult

internal class HotSearchSubscriber(private val fragment: HomeFragment) : rx.functions.Action1<HotSearchResult?> {

  override fun call(result: HotSearchResult?) {
    if (result?.data != null && result.success()) {
      fragment.run {
        hotSearch = result
        view!!.findViewById<TextView>(R.id.hot_search).text = result.data?.hot_key ?: ""
      }
    }
  }

}
