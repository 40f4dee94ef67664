/*
 * Builds a RankFragment whose arguments carry rtype under "rtype", an empty string by default.
 */
package com.mi.earing.rank

import android.os.Bundle

object RankFragmentFactory {

    fun newInstance(rtype: String = ""): RankFragment {
        val fragment = RankFragment()
        val bundle = Bundle()
        bundle.putString("rtype", rtype)
        fragment.arguments = bundle
        return fragment
    }

}
