/*
 * Creates a HomeRecommendLineFragment with an arguments bundle that holds the id and name as
 * strings and the Tab as a serializable under "tab", the key the fragment's handleArguments reads
 * back.
 */
package com.mi.earing.home.recommend

import android.os.Bundle
import com.mi.earing.base.log.Logger
import com.mi.earing.home.container.data.Tab

fun createHomeRecommendLineFragment(
        tabId: String,
        tabName: String,
        tabItem: Tab
): HomeRecommendLineFragment {
    Logger.log(
            HomeRecommendLineFragment.TAG,
            "createHomeRecommendLineFragment() :  tabId =$tabId| tabName =$tabName"
    )
    val homeRecommendFragment = HomeRecommendLineFragment()
    val bundle = Bundle()
    bundle.putString("id", tabId)
    bundle.putString("name", tabName)
    // Tab must be Serializable for this call to compile.
    bundle.putSerializable("tab", tabItem)
    homeRecommendFragment.arguments = bundle
    return homeRecommendFragment
}
