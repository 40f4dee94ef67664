/*
 * Builds a SearchFragment whose arguments hold the caller's tag under "where" and, only when it is
 * non-null, the hot search result as a parcelable.
 */
package com.mi.earing.search

import android.os.Bundle
import com.mi.earing.data.models.jsondata.HotSearchResult

object SearchFragmentFactory{
    @JvmStatic
    fun newInstance(result: HotSearchResult?, where: String): SearchFragment {
        val fragment = SearchFragment()
        val bundle = Bundle()
        bundle.putString("where", where)
        // A null result leaves the "hot_search" key out of the bundle entirely.
        if (result != null) {
            bundle.putParcelable("hot_search", result)
        }
        fragment.arguments = bundle
        return fragment
    }
}
