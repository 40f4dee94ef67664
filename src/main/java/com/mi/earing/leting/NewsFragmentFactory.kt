/*
 * Builds a NewsFragment whose arguments carry the tab's id as a string, the tab's name and the
 * whole serialized Tab.
 */
package com.mi.earing.leting

import android.os.Bundle
import com.mi.earing.home.container.data.Tab

fun newNewsFragment(tabItem: Tab): NewsFragment {
    val args = Bundle()
    val fragment = NewsFragment()
    args.putString("id", tabItem.id.toString())
    args.putString("name", tabItem.name)
    args.putSerializable("tab", tabItem)
    fragment.arguments = args
    return fragment
}
